/*
 * Lists promotions from the list passed in at construction, reusing rows through convertView and a
 * ViewHolder stored as the view's tag. Each row shows an optional image, which Glide loads from
 * base_url plus imgSrc with the stored token added. It also shows an optional company name, a
 * title, and start and stop dates.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrinix.app.client.bean.SalesBean.SalesDetailBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

public class SaleAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * This is the caller's list, not a copy. It must not be null, because getCount calls size()
	 * without a check.
	 */
	private List<SalesDetailBean> beans;
	private String baseUrl;
	private String tokenId;

	public SaleAdapter(Activity activity, List<SalesDetailBean> results) {
		this.mActivity = activity;
		this.beans = results;
		// Both values are read once, so a token saved after construction is not used.
		baseUrl = SpUtils.getInstance(mActivity).getString("base_url", null);
		tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public SalesDetailBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate and look up their views. Reused rows get their holder back from
		// the tag.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_sales_details, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.iv_sale_icon);
			holder.tvComName = (TextView) convertView.findViewById(R.id.tv_comname);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_starttime);
			holder.tvStopTime = (TextView) convertView.findViewById(R.id.tv_stoptime);
			//设置tag
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		SalesDetailBean salesDetailBean = getItem(position);
		// Visibility is set in both branches because a reused row may still carry the state of the
		// item it showed before.
		if (!TextUtils.isEmpty(beans.get(position).getImgSrc())) {
			//实现下载图片并显示
			holder.imageview.setVisibility(View.VISIBLE);
			// The token is appended with "&" rather than "?", so the imgSrc is joined as given,
			// with no separator added.
			String url = baseUrl + "/" + beans.get(position).getImgSrc() + "&tokenId=" + tokenId;
			Glide.with(mActivity)
					.load(url)
					.placeholder(R.drawable.load_so_big)
					.error(R.drawable.load_so_big)
					.into(holder.imageview);
		} else {
			holder.imageview.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(salesDetailBean.getComName())) {
			holder.tvComName.setVisibility(View.VISIBLE);
			holder.tvComName.setText(salesDetailBean.getComName());
		} else{
			holder.tvComName.setVisibility(View.GONE);
		}
		
		// The dates are shown exactly as the bean holds them, without formatting.
		holder.tvTitle.setText(salesDetailBean.getName());
		holder.tvStartTime.setText(salesDetailBean.getStartDate());
		holder.tvStopTime.setText(salesDetailBean.getStopDate());
		return convertView;
	}

	class ViewHolder {
		ImageView imageview;// 图片
		TextView tvComName;// 代理商名称
		TextView tvTitle;// 标题
		TextView tvStartTime;// 促销开始时间
		TextView tvStopTime;// 促销结束时间
	}
}
