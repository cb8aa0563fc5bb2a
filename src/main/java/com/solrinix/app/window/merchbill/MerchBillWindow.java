/*
 * Shows a full-width drop-down list of picked goods, each row with name, price and buy count. A
 * row's "-" and "+" change the count on that row's GoodBean itself, then redraw the list.
 * setDataList keeps the caller's list by reference, so the caller sees the new counts through its
 * own list or getDataList. setDataList also shows an empty-state text when the list has no rows.
 */
package com.solrinix.app.window.merchbill;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill of the goods picked for the quick order: name, price and quantity, which "-"/"+"
 * change; the caller reads the quantities back when the window closes.
 */
public class MerchBillWindow extends PopupWindow {

    private final Context mContext;
    /**
     * The inner adapter reads mDataList directly, so setDataList only has to replace the field and
     * call notifyDataSetChanged.
     */
    private final BillAdapter mAdapter = new BillAdapter();
    private final TextView mTvEmpty;
    private List<GoodsBean.GoodBean> mDataList = new ArrayList<>();

    public MerchBillWindow(Context context) {
        // The window is as wide as its parent and as tall as its rows, and it is focusable (the
        // last argument is true).
        super(LayoutInflater.from(context).inflate(R.layout.window_merch_bill, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        ListView listView = (ListView) getContentView().findViewById(R.id.lv_merch_bill);
        mTvEmpty = (TextView) getContentView().findViewById(R.id.tv_merch_bill_empty);
        listView.setAdapter(mAdapter);
        // Gives the window an opaque white background and, with setOutsideTouchable, lets a touch
        // outside the window reach it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public List<GoodsBean.GoodBean> getDataList() {
        return mDataList;
    }

    public void setDataList(List<GoodsBean.GoodBean> dataList) {
        // A null argument becomes a new empty list, so getCount and getDataList never meet null. A
        // non-null list is stored as given, not copied.
        mDataList = dataList == null ? new ArrayList<GoodsBean.GoodBean>() : dataList;
        // The empty text shows only for a list with no rows.
        mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    public void show(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }

    private class BillAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, but every bind sets the texts and both click listeners again, so
            // a reused row acts on the bean at its new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merch_bill, parent, false);
            }
            // Declared final so the two button listeners below capture this row's bean.
            final GoodsBean.GoodBean bean = mDataList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_merch_bill_name)).setText(bean.getGoodsName());
            ((TextView) convertView.findViewById(R.id.tv_merch_bill_price)).setText("¥" + bean.getPrice());
            ((TextView) convertView.findViewById(R.id.tv_merch_bill_num)).setText(String.valueOf(bean.getBuyNumber()));
            convertView.findViewById(R.id.tv_merch_bill_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "-" stops at 1: a count of 2 becomes 1, and a count of 1 stays 1. Nothing in
                    // this window removes a row.
                    if (bean.getBuyNumber() > 1) {
                        bean.setBuyNumber(bean.getBuyNumber() - 1);
                        notifyDataSetChanged();
                    }
                }
            });
            convertView.findViewById(R.id.tv_merch_bill_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "+" has no upper bound: 3 becomes 4, and notifyDataSetChanged redraws the
                    // shown count.
                    bean.setBuyNumber(bean.getBuyNumber() + 1);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
