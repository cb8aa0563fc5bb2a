/*
 * Shows the goods added to a visit, one row per bean with type, tag, use, quantity and money. A
 * tap on a row's delete view is forwarded with that row's position to the registered listener. The
 * adapter removes nothing itself: the listener edits the list, reachable through getDataList, and
 * then refreshes the view.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows of a visit: type, brand, use, quantity and money, with a delete button that reports
 * to the OnDelteInterface.
 */
public class VisitGoodsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getDataList returns a list the caller can add to before any
     * setDataList.
     */
    private List<AddVisitGoodsBean> mDataList = new ArrayList<>();
    private OnDelteInterface mOnDelteItem;

    public VisitGoodsListAdapter(Context context) {
        mContext = context;
    }

    public List<AddVisitGoodsBean> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the list reference without notifying the view, so the caller calls
     * notifyDataSetChanged afterwards.
     */
    public void setDataList(List<AddVisitGoodsBean> dataList) {
        mDataList = dataList;
    }

    public void setOnDelteItem(OnDelteInterface onDelteItem) {
        mOnDelteItem = onDelteItem;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public AddVisitGoodsBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_visit_goods, null);
        }
        AddVisitGoodsBean bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvType)).setText(bean.getTypeName());
        ((TextView) convertView.findViewById(R.id.item_tvTag)).setText(bean.getTagName());
        ((TextView) convertView.findViewById(R.id.item_tvUse)).setText(bean.getUseName());
        ((TextView) convertView.findViewById(R.id.item_tvNum)).setText(bean.getNum());
        ((TextView) convertView.findViewById(R.id.item_tvMoney)).setText(bean.getMoney());
        // The listener is set again on every bind, so a recycled row reports its current position,
        // not the one it was first made for. With no listener set, a tap does nothing.
        convertView.findViewById(R.id.item_tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelteItem != null) {
                    mOnDelteItem.onDelteItem(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDelteInterface {
        void onDelteItem(int position);
    }
}
