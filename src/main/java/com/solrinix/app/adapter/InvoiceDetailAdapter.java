/*
 * Holds the editable invoice detail lines, which the caller replaces as a whole, appends to,
 * overwrites at a position or removes one by one. Every change redraws the list. The delete text
 * only reports the row's position to the OnItemClickListener; removing the line is left to the
 * caller, for example through remove.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail lines of the invoice form: goods, quantity, money, tax rate and remark per line, with a
 * delete button that reports to the OnItemClickListener.
 */
public class InvoiceDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * After setDataList this field is the caller's list itself, so addData, updateDate, remove and
     * clear change that list as well.
     */
    private List<InvoicesDetailBean.DetailsEntity> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public InvoiceDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * dataList must not be null, because getCount reads its size.
     */
    public void setDataList(List<InvoicesDetailBean.DetailsEntity> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(InvoicesDetailBean.DetailsEntity entity) {
        mDataList.add(entity);
        notifyDataSetChanged();
    }

    /**
     * Replaces the line at an existing position instead of inserting one; an index outside the
     * list throws.
     */
    public void updateDate(int position, InvoicesDetailBean.DetailsEntity entity) {
        mDataList.set(position, entity);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mDataList.remove(position);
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
    public InvoicesDetailBean.DetailsEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and all five fields below are set on every bind so no text
            // from an earlier line remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_add_detail, null);
        }
        InvoicesDetailBean.DetailsEntity entity = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvGoodsName)).setText(entity.getGoodsName());
        ((TextView) convertView.findViewById(R.id.item_tvNumber)).setText(entity.getNum());
        ((TextView) convertView.findViewById(R.id.item_tvMoney)).setText(entity.getMoney());
        ((TextView) convertView.findViewById(R.id.item_tvTaxRate)).setText(entity.getDutyRate());
        ((TextView) convertView.findViewById(R.id.item_tvRemark)).setText(entity.getRemark());
        // The click is set on each bind so the captured position matches the line this view now
        // shows. With no listener set, the tap is ignored.
        convertView.findViewById(R.id.item_tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onDeleteClick(View view, int position);
    }
}
