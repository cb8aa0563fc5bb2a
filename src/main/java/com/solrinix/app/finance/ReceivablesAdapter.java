/*
 * Feeds a ListView from a list of statement rows, one inflated item per entry. A null list counts
 * as zero rows. Each row shows date and summary as given, the three amounts after fixed Chinese
 * labels, and a remark line only when there is remark text.
 */
package com.solrinix.app.finance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.ReceivablesBackBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Rows of a statement of account: date and summary, amount owed, amount received, balance and
 * remark. Tag 1 is the statement of a client; the rows show the same columns for every tag.
 */
public class ReceivablesAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReceivablesBackBean.ResultEntity> mDataList;
    private int mTag;

    public ReceivablesAdapter(Context context, List<ReceivablesBackBean.ResultEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    @Override
    public int getCount() {
        // The null check lets an adapter built without data show an empty list instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ReceivablesBackBean.ResultEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused and only refilled, so every field, including the remark's
            // visibility, is set on each call.
            convertView = View.inflate(mContext, R.layout.item_receivables, null);
        }
        ReceivablesBackBean.ResultEntity entity = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvDate)).setText(entity.getDate());
        ((TextView) convertView.findViewById(R.id.item_tvSummary)).setText(entity.getSummary());
        ((TextView) convertView.findViewById(R.id.item_tvArrearageMoney)).setText("应收：" + entity.getArrearageMoney());
        ((TextView) convertView.findViewById(R.id.item_tvIncomeMoney)).setText("已收：" + entity.getIncomeMoney());
        ((TextView) convertView.findViewById(R.id.item_tvRemainMoney)).setText("余额：" + entity.getRemainArrearageMoney());
        TextView tvRemark = (TextView) convertView.findViewById(R.id.item_tvRemark);
        // Both null and empty remarks hide the line, so a recycled row never shows a stale remark.
        tvRemark.setVisibility(TextUtils.isEmpty(entity.getRemark()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(entity.getRemark());
        return convertView;
    }
}
