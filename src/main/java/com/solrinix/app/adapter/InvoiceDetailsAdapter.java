/*
 * Shows one invoice's detail lines without editing: setDataList replaces the whole list and
 * redraws. Each row binds the source, order number, goods, quantity, prices, money and tax values
 * of one line. The remark block appears only for lines that have a remark.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * Read-only detail lines of one invoice, in the same rows as the invoice audit details.
 */
public class InvoiceDetailsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so the list shows no rows before setDataList is called.
     */
    private List<InvoicesDetailBean.DetailsEntity> mDataList = new ArrayList<>();

    public InvoiceDetailsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself; it must not be null, because getCount reads its size.
     */
    public void setDataList(List<InvoicesDetailBean.DetailsEntity> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_details, null);
        }
        InvoicesDetailBean.DetailsEntity entity = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvSource)).setText(entity.getSource());
        ((TextView) convertView.findViewById(R.id.item_tvOrderNumber)).setText(entity.getNumber());
        ((TextView) convertView.findViewById(R.id.item_tvGoodsName)).setText(entity.getGoodsName());
        ((TextView) convertView.findViewById(R.id.item_tvNumber)).setText(entity.getNum());
        ((TextView) convertView.findViewById(R.id.item_tvPrice)).setText(entity.getPrice());
        ((TextView) convertView.findViewById(R.id.item_tvMoney)).setText(entity.getMoney());
        ((TextView) convertView.findViewById(R.id.item_tvTaxRate)).setText(entity.getDutyRate());
        ((TextView) convertView.findViewById(R.id.item_tvNoTaxPrice)).setText(entity.getRmtPrice());
        ((TextView) convertView.findViewById(R.id.item_tvNoTaxMoney)).setText(entity.getRmtMoney());
        ((TextView) convertView.findViewById(R.id.item_tvTaxMoney)).setText(entity.getDutyMoney());
        View llRemark = convertView.findViewById(R.id.item_llRemark);
        // TextUtils.isEmpty is true for null and for "", so both hide the remark. Visibility is
        // set in both branches because rows are recycled: otherwise a row hidden for one line
        // would stay hidden for a later line that has a remark, and the reverse.
        if (TextUtils.isEmpty(entity.getRemark())) {
            llRemark.setVisibility(View.GONE);
        } else {
            // The remark text is only written when shown; a hidden block may keep an old text, but
            // it is not visible.
            llRemark.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.item_tvRemark)).setText(entity.getRemark());
        }
        return convertView;
    }
}
