/*
 * Shows flash-sale slots. Each row has a start time, a state worked out by comparing the slot's
 * now, start and stop date strings, and an orange background when it is the selected index, gray
 * otherwise. setDataList takes the caller's list and resets the selection to 0 if the old index
 * would fall past the end. setSelectItemIndex stores its value as given. Row clicks go to the
 * listener with their position, and the selection changes only through setSelectItemIndex.
 * getSelectItemState returns the selected slot's state, or "" when there is no data.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.client.bean.PromotionBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The time slots of the flash sale: each shows its start time and its state, "即将开抢" before the
 * start, "抢购中" until the stop, then "抢购结束". Dates are compared as strings of one format.
 */
public class TimeSlotAdapter extends BaseAdapter {

    private final Context mContext;
    private List<PromotionBean> mDataList = new ArrayList<>();
    /**
     * Index into mDataList of the highlighted slot. It starts at 0.
     */
    private int mSelectItemIndex;
    private OnItemClickListener mOnItemClickListener;

    public TimeSlotAdapter(Context context) {
        mContext = context;
    }

    public List<PromotionBean> getDataList() {
        return mDataList;
    }

    public void setDataList(List<PromotionBean> dataList) {
        mDataList = dataList;
        // Keeps the index inside a shorter new list: an index of 3 with a new list of size 2
        // becomes 0.
        if (mSelectItemIndex >= dataList.size()) {
            mSelectItemIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void setSelectItemIndex(int selectItemIndex) {
        mSelectItemIndex = selectItemIndex;
        notifyDataSetChanged();
    }

    public String getSelectItemState() {
        return mDataList.isEmpty() ? "" : getState(mDataList.get(mSelectItemIndex));
    }

    private static String getState(PromotionBean bean) {
        // Uses lexicographic comparison, which orders times correctly only when all three strings
        // share one fixed-width format. A now equal to start counts as in progress, and so does a
        // now equal to stop.
        if (bean.getNowDate().compareTo(bean.getStartDate()) < 0) {
            return "即将开抢";
        } else if (bean.getNowDate().compareTo(bean.getStopDate()) <= 0) {
            return "抢购中";
        }
        return "抢购结束";
    }

    /** "2024-05-01 10:00:00" gives "10:00". */
    private static String getStartTime(PromotionBean bean) {
        String start = bean.getStartDate();
        int blank = start.indexOf(' ');
        // A string with no space, or with fewer than five characters after the space, is returned
        // whole. For example, "x 9:00" has its blank at 1 and a length of 6, which is less than 7,
        // so it comes back unchanged.
        return blank < 0 || start.length() < blank + 6 ? start : start.substring(blank + 1, blank + 6);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public PromotionBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_time_slot, parent, false);
        }
        PromotionBean bean = mDataList.get(position);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_slot_time);
        TextView tvState = (TextView) convertView.findViewById(R.id.tv_slot_state);
        tvTime.setText(getStartTime(bean));
        tvState.setText(getState(bean));
        // The background is set again on every bind so that a recycled row drops a stale
        // highlight.
        convertView.setBackgroundResource(position == mSelectItemIndex ? R.color.home_orange : R.color.home_gray);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }
}
