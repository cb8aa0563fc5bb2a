/*
 * Extends the plain goods-cell adapter with a list it owns, to which pages of goods are appended.
 * It also adds a click listener on every cell.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solrinix.app.client.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged "recommended goods" grid of the home page: pages are appended, and a tap on a cell is
 * reported with its position.
 */
public class HomeGood2Adapter extends HomeGoodAdapter {

    private OnItemClickListener mOnItemClickListener;

    public HomeGood2Adapter(Activity activity) {
        // Starts from an empty list of its own, which addDataList and clear then change in place.
        super(activity, new ArrayList<GoodsBean.GoodBean>());
    }

    public void addDataList(List<GoodsBean.GoodBean> data) {
        // A null page adds nothing but still refreshes the grid.
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set again on every bind because recycled cells change position. The listener field is
        // read only when the cell is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
