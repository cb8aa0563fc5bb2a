/*
 * Shows a plain list of CarBean.ResultBean names, one title per row, with a gray row background
 * when tp equals 1 and white otherwise.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.client.bean.CarBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

public class CarAdapter1 extends BaseAdapter {
	private Activity mActivity;
	List<CarBean.ResultBean> carList;

	public CarAdapter1(Activity activity,List<CarBean.ResultBean> carList) {
		this.mActivity = activity;
		this.carList= carList;
	}

	@Override
	public int getCount() {
		// carList must not be null; an empty list gives zero rows.
		if(carList.size()!=0){
			return carList.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// tp is read through Integer.valueOf before any view is reused or inflated.
		int tp=Integer.valueOf(carList.get(position).getTp());
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate
					(mActivity, R.layout.item_clientcar, null);
			holder.tvName=(TextView)convertView.findViewById(R.id.tv_item_menu_title);
			holder.ll_view=(LinearLayout) convertView.findViewById(R.id.ll_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		CarBean.ResultBean carGoods = (CarBean.ResultBean) getItem(position);
		holder.tvName.setText(carGoods.getName());
		// The background is set in both branches, so a recycled row never keeps the other row's
		// color.
		if(tp==1){
			holder.ll_view.setBackgroundResource(R.color.bg_gray);
		}else {
			holder.ll_view.setBackgroundResource(R.color.white);
		}
		return convertView;
	}
	public class ViewHolder{
		TextView tvName;
		LinearLayout ll_view;
	}
}
