/*
 * Shows the goods lines of one order. setDataList swaps in the caller's list by reference and
 * redraws, so later changes to that list show on the next refresh. Rows are inflated once, reused
 * and rebound each time.
 */
package com.solrinix.app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.stock.bean.StockDetailsBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods lines of one picking order: goods name and quantity.
 */
public class StockDetailsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so the adapter can be attached before any data arrives.
     */
    private List<StockDetailsBean.ResultEntity> mDataList = new ArrayList<>();

    public StockDetailsAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<StockDetailsBean.ResultEntity> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public StockDetailsBean.ResultEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_stock_details, null);
        }
        // Both labels are rebound from this entry on every call, so a reused row never keeps
        // another line's text.
        StockDetailsBean.ResultEntity entity = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvGoodsName)).setText(entity.getGoodsName());
        ((TextView) convertView.findViewById(R.id.item_tvNumber)).setText(entity.getNum());
        return convertView;
    }
}
