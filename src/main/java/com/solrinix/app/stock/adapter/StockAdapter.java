/*
 * Keeps its own list of order entries, which callers grow with addAll (as for each fetched page)
 * and empty with clear; both redraw at once. Rows are inflated once, then reused and rebound on
 * every call. A tap hands the row's position and view to the listener set last, and the caller
 * reads the entry back with getItem.
 */
package com.solrinix.app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.stock.bean.StockBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking orders: number, client and date per row. A row tap goes to the OnItemClickListener.
 */
public class StockAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter and never reassigned; addAll copies entries in, so the caller's list is
     * not kept.
     */
    private List<StockBean.DataEntity> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public StockAdapter(Context context) {
        mContext = context;
    }

    public void addAll(List<StockBean.DataEntity> dataList) {
        // Appends rather than replaces: pages of 10 and then 10 give 20 rows, so a reload must
        // call clear first.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public StockBean.DataEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused view skips inflation but still has all three labels and its click listener
        // rebound below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_stock, null);
        }
        StockBean.DataEntity entity = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvNumber)).setText("单号：" + entity.getNumber());
        ((TextView) convertView.findViewById(R.id.item_tvClient)).setText("客户：" + entity.getClientName());
        ((TextView) convertView.findViewById(R.id.item_tvDate)).setText("日期：" + entity.getDates());
        // The final position is captured per bind, so a recycled view reports the row it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
