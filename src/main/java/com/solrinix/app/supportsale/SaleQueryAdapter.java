/*
 * Serves rows from a list held by reference, so additions the caller makes appear after the
 * caller's notifyDataSetChanged. Each row view is inflated once and then reused. Its TextViews are
 * cached in a ViewHolder stored in the view's tag, so binding a recycled row skips the
 * findViewById lookups.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.SaleListBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Rows of the sales list in client.StockQueryActivity: date, document number, client, goods,
 * quantity and total of one sale. The list is the activity's own, which it clears and appends to.
 */
public class SaleQueryAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Not copied, only referenced. A null list counts as empty.
     */
    private List<SaleListBean.SaleInfoEntity> mList;

    public SaleQueryAdapter(Activity activity, List<SaleListBean.SaleInfoEntity> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position in
        // it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public SaleListBean.SaleInfoEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered. The null parent means the row
        // is not attached here; the ListView attaches it.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_sale_query, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvClient = (TextView) convertView.findViewById(R.id.tv_client);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleListBean.SaleInfoEntity entity = getItem(position);
        holder.tvDate.setText(entity.getDates());
        holder.tvNumber.setText(entity.getNumber());
        // The client name is preferred. Only when it is null does the row fall back to the client
        // field, so an empty name is shown as empty.
        holder.tvClient.setText(entity.getClientName() != null ? entity.getClientName() : entity.getClient());
        holder.tvGoodsName.setText(entity.getGoodsName());
        // Concatenation hands setText a String. If getNum returns an int, passing it directly
        // would select setText(int), which reads the number as a resource id.
        holder.tvNum.setText("" + entity.getNum());
        holder.tvTotal.setText(entity.getTotal());
        return convertView;
    }

    /**
     * Caches one row's TextViews. It is stored as the row view's tag and fetched from there when
     * the view is recycled.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tvNumber;
        TextView tvClient;
        TextView tvGoodsName;
        TextView tvNum;
        TextView tvTotal;
    }
}
