/*
 * Lists statement rows, each an id plus a year and a month, with a check flag kept in a parallel
 * list. addData adds to both lists together and removeCheckItem removes from both, so index i in
 * one list matches index i in the other. A row click is only passed to the registered listener
 * with its position. The flag changes only through setCheck or setCheckStateAll, which also
 * refresh the view. Bulk helpers report whether all rows are checked, set every flag at once, and
 * collect the checked ids.
 */
package com.solrinix.app.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.app.client.StatementNumberInfoActivity;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The unconfirmed statements (year and month of each) with a check box per row.
 */
public class StatementInfoAdapter extends BaseAdapter {

    private final StatementNumberInfoActivity mActivity;
    /**
     * Each entry is {id, year, month}. getView reads indexes 1 and 2, and getCheckIds reads index
     * 0.
     */
    private final List<String[]> mDataList = new ArrayList<>();
    /**
     * Parallel to mDataList: the check flag of the row at the same index.
     */
    private final List<Boolean> mChecks = new ArrayList<>();
    private OnItemCheckClickListener mListener;

    public StatementInfoAdapter(StatementNumberInfoActivity activity) {
        mActivity = activity;
    }

    public void addData(String id, String year, String month) {
        mDataList.add(new String[]{id, year, month});
        mChecks.add(false);
        notifyDataSetChanged();
    }

    public boolean getCheck(int position) {
        return mChecks.get(position);
    }

    public void setCheck(int position, boolean check) {
        mChecks.set(position, check);
        notifyDataSetChanged();
    }

    public boolean isCheckAll() {
        // An empty list counts as not all checked, even though no row is unchecked.
        return !mChecks.isEmpty() && !mChecks.contains(false);
    }

    public void setCheckStateAll(boolean check) {
        for (int i = 0; i < mChecks.size(); i++) {
            mChecks.set(i, check);
        }
        notifyDataSetChanged();
    }

    /** The ids of the checked rows joined by commas. */
    public String getCheckIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mChecks.get(i)) {
                // A comma goes only between ids. Checked rows with ids "7" and "9" give "7,9", and
                // no checked rows give an empty string.
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(mDataList.get(i)[0]);
            }
        }
        return ids.toString();
    }

    public void removeCheckItem() {
        // Walks from the end so that removing index i does not shift the rows still to be visited.
        // Both lists drop the same index, so they stay aligned.
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (mChecks.get(i)) {
                mDataList.remove(i);
                mChecks.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String[] getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_statement_info, parent, false);
        }
        String[] data = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_statement_date)).setText(data[1] + "年" + data[2] + "月对账单");
        ((ImageView) convertView.findViewById(R.id.iv_statement_check)).setImageResource(
                mChecks.get(position) ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
        // A new listener is set on every bind, because a recycled view would otherwise report the
        // position it was last bound to.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCheckClick(v, position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener listener) {
        mListener = listener;
    }

    public interface OnItemCheckClickListener {
        void onCheckClick(View v, int position);
    }
}
