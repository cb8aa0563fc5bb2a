/*
 * Binds each stock-alarm entry to a row showing company, goods, quantity, upper and lower limits,
 * alarm text and warehouse name. The list is the same object the activity fills and clears, and
 * the activity calls notifyDataSetChanged after each change. Rows are reused through a ViewHolder
 * kept in the view's tag.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.bean.ReserveEarlyWareBean;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * 库存预警适配器
 */
public class ReserveEarlyWareAdapter extends BaseAdapter {
    private List<ReserveEarlyWareBean.WareBean> reserveEarlyWareList;
    private Activity mActivity;

    /**
     * Stores the caller's list reference rather than a copy, so items the caller adds later appear
     * after a notify.
     */
    public ReserveEarlyWareAdapter(Activity mActivity,List<ReserveEarlyWareBean.WareBean> reserveEarlyWareList) {
        this.mActivity=mActivity;
        this.reserveEarlyWareList=reserveEarlyWareList;
    }
    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        if (reserveEarlyWareList!=null) {
            return reserveEarlyWareList.size();
        }
        return 0;
    }

    @Override
    public ReserveEarlyWareBean.WareBean getItem(int position) {
        // Throws if position is outside the list; the list view asks only for positions below
        // getCount.
        return reserveEarlyWareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated. Recycled rows take the
        // holder from their tag, which is why the tag must be set below.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(mActivity, R.layout.item_reserveearlyware, null);
            //初始化控件
            viewHolder.tvComName=(TextView) convertView.findViewById(R.id.tv_comName);
            viewHolder.tvGoodsName=(AdaptableTextView) convertView.findViewById(R.id.tv_goodsName);
            viewHolder.tvNum=(TextView) convertView.findViewById(R.id.tv_goodsNum);
            viewHolder.tvUpperlimit=(TextView) convertView.findViewById(R.id.tv_goodsNumTop);
            viewHolder.tvLowerlimit=(TextView) convertView.findViewById(R.id.tv_goodsNumBottom);
            viewHolder.tvAlarmInfo=(TextView) convertView.findViewById(R.id.tv_wareNum);
            viewHolder.llCompany = (LinearLayout) convertView.findViewById(R.id.ll_company);
            viewHolder.llDepot = (LinearLayout) convertView.findViewById(R.id.ll_depot);
            viewHolder.tvDepotName = (TextView) convertView.findViewById(R.id.tv_depotName);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        //根据位置得到bean对象
        ReserveEarlyWareBean.WareBean wareBean=getItem(position);
        //赋值
        viewHolder.tvComName.setText(wareBean.getComName());
        viewHolder.tvGoodsName.setText(wareBean.getGoodsName());
        viewHolder.tvNum.setText(wareBean.getNum());
        viewHolder.tvUpperlimit.setText(wareBean.getUpperlimit());
        viewHolder.tvLowerlimit.setText(wareBean.getLowerlimit());
        viewHolder.tvAlarmInfo.setText(wareBean.getAlarmInfo());
        viewHolder.tvDepotName.setText(wareBean.getComWarehouseName());
        // Set picks which block to reveal: 1 shows the company row and 2 shows the warehouse row.
        // Both blocks are first hidden, as the layout has them, so 0 or any other value shows
        // neither.
        viewHolder.llCompany.setVisibility(View.GONE);
        viewHolder.llDepot.setVisibility(View.GONE);
        if (wareBean.getSet()!=0) {
            if (wareBean.getSet() == 1) {
                viewHolder.llCompany.setVisibility(View.VISIBLE);
            }else if (wareBean.getSet()==2) {
                viewHolder.llDepot.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    /**
     * Holds the looked-up child views of one row so a recycled row needs no findViewById calls.
     */
    static class ViewHolder
    {
        TextView tvComName;  //公司名称
        AdaptableTextView tvGoodsName;  //商品名称
        TextView tvNum;  //数量
        TextView tvUpperlimit;  //库存上限
        TextView tvLowerlimit;  //库存下限
        TextView tvAlarmInfo;   //预警信息
        LinearLayout llCompany;//公司
        LinearLayout llDepot;//仓库
        TextView tvDepotName;//仓库名称
    }
}
