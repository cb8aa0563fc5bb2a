/*
 * Collects outbound lines that can be invoiced into a list of its own. addDataList appends each
 * batch and clear empties the list, so the caller can add batch after batch or start over. A row
 * tap only reports its position to the OnItemClickListener, and the caller reads the line with
 * getItem.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.InvoicesAddDetailBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Outbound lines that can be invoiced: source, order number, goods, quantity, price and money. A
 * row tap goes to the OnItemClickListener.
 */
public class InvoicesAddDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This list belongs to the adapter and is only filled by copying elements in, so the caller's
     * lists are not kept.
     */
    private List<InvoicesAddDetailBean.ResultBean> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public InvoicesAddDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so adding the same batch twice shows its rows twice. A null
     * dataList throws NullPointerException in addAll.
     */
    public void addDataList(List<InvoicesAddDetailBean.ResultBean> dataList) {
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
    public InvoicesAddDetailBean.ResultBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, and all six fields are set on every bind, so no text from
            // a previous line stays.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_out_detail, null);
        }
        InvoicesAddDetailBean.ResultBean bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvSource)).setText(bean.getSource());
        ((TextView) convertView.findViewById(R.id.item_tvOrderNumber)).setText(bean.getNumber());
        ((TextView) convertView.findViewById(R.id.item_tvGoodsName)).setText(bean.getGoodsName());
        ((TextView) convertView.findViewById(R.id.item_tvNumber)).setText(bean.getNum());
        ((TextView) convertView.findViewById(R.id.item_tvPrice)).setText(bean.getPrice());
        ((TextView) convertView.findViewById(R.id.item_tvMoney)).setText(bean.getMoney());
        // The listener is set on each bind with this bind's position, so a recycled row reports
        // the line it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
