/*
 * Serves one row per application line from a list held by reference. Row views are recycled, and
 * their four TextViews are cached in a ViewHolder kept in the view's tag. Each value is written to
 * its view exactly as the bean returns it.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.TeJIaGoodsDetails;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Lines of one special-price application (SpecialApplicationDetailsActivity): goods, quantity,
 * the usual price and the price applied for.
 */
public class TeJiaGoodsDetailsAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Held by reference, not copied. A null list is shown as an empty list.
     */
    private List<TeJIaGoodsDetails.ResultBean> mList;

    public TeJiaGoodsDetailsAdapter(Activity activity, List<TeJIaGoodsDetails.ResultBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is never reached for it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public TeJIaGoodsDetails.ResultBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. The lookups below then run
        // once per row view.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_tejia_goods_details, null);
            holder = new ViewHolder();
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvApplyPrice = (TextView) convertView.findViewById(R.id.tv_apply_price);
            convertView.setTag(holder);
        } else {
            // A recycled view carries its holder in the tag, so no findViewById runs on this path.
            holder = (ViewHolder) convertView.getTag();
        }
        TeJIaGoodsDetails.ResultBean bean = getItem(position);
        holder.tvGoodsName.setText(bean.getGoodsName());
        holder.tvNum.setText(bean.getNum());
        holder.tvPrice.setText(bean.getPrice());
        holder.tvApplyPrice.setText(bean.getApplyPrice());
        return convertView;
    }

    /**
     * The four TextViews of one row, filled in getView.
     */
    static class ViewHolder {
        TextView tvGoodsName;
        TextView tvNum;
        TextView tvPrice;
        TextView tvApplyPrice;
    }
}
