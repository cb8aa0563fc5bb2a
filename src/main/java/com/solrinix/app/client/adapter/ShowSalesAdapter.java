/*
 * Fills a list view with one text row for each sales policy entry. Each row's text is the entry's
 * name. The adapter keeps the caller's list as given, so the count and the rows always match
 * whatever that list holds when the view asks.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsMessgeBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * The sales policies of a goods item, one line each.
 */
public class ShowSalesAdapter extends BaseAdapter {

    /**
     * Serves only as the context for inflating new rows.
     */
    private final Activity mActivity;
    private final List<GoodsMessgeBean.SalesPolicyEntity> mDataList;

    public ShowSalesAdapter(Activity activity, List<GoodsMessgeBean.SalesPolicyEntity> dataList) {
        mActivity = activity;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public GoodsMessgeBean.SalesPolicyEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. A recycled row keeps its
            // layout and only gets new text.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_text_line, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_text_line)).setText(mDataList.get(position).getName());
        return convertView;
    }
}
