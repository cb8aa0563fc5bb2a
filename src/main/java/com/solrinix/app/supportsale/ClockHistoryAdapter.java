/*
 * Binds one row per ClockHistoryBean.ResultEntity: the date, the weekday, the in-time and the
 * out-time, plus the staff name when the records shown are the team's. The caller picks that mode
 * with setTag before the rows are drawn. Rows reuse inflated item_clock_history views through a
 * ViewHolder kept in the view's tag.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.ClockHistoryBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Rows of ClockHistoryActivity: date and weekday, clock-in and clock-out time of one day. setTag
 * tells whose records are shown (1 mine, 2 the team); only team rows show the staff name.
 */
public class ClockHistoryAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ClockHistoryBean.ResultEntity> mList;
    /**
     * 0 until setTag is called; only the value 2 shows the name column, and any other value hides
     * it.
     */
    private int tag = 0;

    public ClockHistoryAdapter(Activity activity, List<ClockHistoryBean.ResultEntity> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Takes effect on rows bound after this call; rows already on screen keep their name
     * visibility until they are redrawn.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ClockHistoryBean.ResultEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated and its five TextViews are looked up only when there is none to
        // recycle.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_clock_history, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tvInTime = (TextView) convertView.findViewById(R.id.tv_intime);
            holder.tvOutTime = (TextView) convertView.findViewById(R.id.tv_outtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClockHistoryBean.ResultEntity entity = getItem(position);
        // Both branches set the visibility because a recycled row keeps whatever visibility it was
        // last given, which may come from an earlier mode.
        if (tag == 2) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(entity.getComPersonnelName());
        } else {
            holder.tvName.setVisibility(View.GONE);
        }
        holder.tvDate.setText(entity.getDate());
        holder.tvWeek.setText(entity.getWeek());
        holder.tvInTime.setText(entity.getInTime());
        holder.tvOutTime.setText(entity.getOutTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvWeek;
        TextView tvInTime;
        TextView tvOutTime;
    }
}
