/*
 * Shows stock categories as cells built from items appended one at a time with addItem, and
 * emptied with clear. A null item gives a blank cell. Every cell, including a blank one, reports
 * its position to the OnItemClickListener when tapped.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.ReserveTypePojo;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category cells of the stock query: name and count per category. A null item is a blank padding
 * cell. A tap goes to the OnItemClickListener.
 */
public class ReserveTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReserveTypePojo> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ReserveTypeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Accepts null, which adds a blank cell.
     */
    public void addItem(ReserveTypePojo item) {
        mDataList.add(item);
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
    public ReserveTypePojo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reserve_type, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_tvName);
        TextView tvNum = (TextView) convertView.findViewById(R.id.item_tvNum);
        ReserveTypePojo item = mDataList.get(position);
        // The null check avoids a NullPointerException, and setting "" also clears any text left
        // in a recycled cell.
        tvName.setText(item == null ? "" : item.getName());
        tvNum.setText(item == null ? "" : item.getNum());
        // The listener is attached even to blank cells, so a tap can report a position whose
        // getItem is null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
