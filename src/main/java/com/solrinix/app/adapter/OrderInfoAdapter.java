/*
 * Shows region order rows sorted by money. setDataList copies the rows and the total, and sort
 * orders the copy and redraws. setSortType changes the direction and sorts again. Each row's share
 * is computed against the stored total with ChartLableAdapter.percent.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.AnalysisRegionBean;
import com.solrinix.zhichengsoft.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Order detail rows of the region statistics: name, money with its share of the total, order count
 * and quantity. Sort type 1 orders by money from high to low, 2 from low to high.
 */
public class OrderInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnalysisRegionBean.DetailResultBean> mDataList = new ArrayList<>();
    private String mSumMoney;
    /**
     * Only 1 sorts from high to low; every other value, not just 2, sorts from low to high.
     */
    private int mSortType = 1;

    public OrderInfoAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<AnalysisRegionBean.DetailResultBean> dataList, String sumMoney) {
        // The rows are copied so that sorting never reorders the caller's list. Null gives an
        // empty list.
        mDataList = dataList == null ? new ArrayList<AnalysisRegionBean.DetailResultBean>() : new ArrayList<>(dataList);
        mSumMoney = sumMoney;
        // sort also calls notifyDataSetChanged, so no separate redraw is needed.
        sort();
    }

    public int getSortType() {
        return mSortType;
    }

    public void setSortType(int sortType) {
        mSortType = sortType;
        sort();
    }

    private void sort() {
        Collections.sort(mDataList, new Comparator<AnalysisRegionBean.DetailResultBean>() {
            @Override
            public int compare(AnalysisRegionBean.DetailResultBean a, AnalysisRegionBean.DetailResultBean b) {
                // Example: "1,200.50" and "300" parse to 1200.50 and 300, so c is 1. With sort
                // type 1 the result is -1, and 1,200.50 comes first. Collections.sort keeps rows
                // with equal money in their incoming order.
                int c = money(a.getMoney()).compareTo(money(b.getMoney()));
                return mSortType == 1 ? -c : c;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Thousands commas are dropped before parsing. A null or non-numeric value becomes ZERO,
     * including the NullPointerException that replaceAll throws on null, so such rows sort as
     * zero.
     */
    private static BigDecimal money(String value) {
        try {
            return new BigDecimal(value.replaceAll(",", ""));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public AnalysisRegionBean.DetailResultBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_info, null);
        }
        AnalysisRegionBean.DetailResultBean bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvName)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_tvMoney)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.item_tvPercent)).setText(ChartLableAdapter.percent(bean.getMoney(), mSumMoney));
        ((TextView) convertView.findViewById(R.id.item_tvOrderNum)).setText(bean.getOrderNum());
        ((TextView) convertView.findViewById(R.id.item_tvNum)).setText(bean.getNum());
        return convertView;
    }
}
