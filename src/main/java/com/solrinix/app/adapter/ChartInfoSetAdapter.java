/*
 * Holds the title and shown state of each chart in two lists kept at the same index, filled by
 * addItem. Rows display both, and a tap only reports the position to the registered listener. The
 * caller can flip the state with updateCheckState and read each row back with getTitle and
 * getChackState.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart settings list: one row per chart with a check box telling whether it is shown. A row tap
 * goes to the OnItemClickListener, which toggles it through updateCheckState.
 */
public class ChartInfoSetAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * mTitles and mStates are parallel: index i of each is row i. Only addItem grows them, and it
     * adds to both, so their sizes stay equal.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Boolean> mStates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ChartInfoSetAdapter(Context context) {
        mContext = context;
    }

    public void addItem(String title, boolean check) {
        mTitles.add(title);
        mStates.add(check);
        notifyDataSetChanged();
    }

    public String getTitle(int position) {
        return mTitles.get(position);
    }

    public boolean getChackState(int position) {
        return mStates.get(position);
    }

    public void updateCheckState(int position) {
        // Stores the opposite value and redraws, so the row's check box follows; for example, true
        // at position 2 becomes false.
        mStates.set(position, !mStates.get(position));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public String getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the title and check state below are set on every
        // bind to avoid showing another row's values.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chart_info_set, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.item_tvChartTitle);
        CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.item_cbChartCheck);
        tvTitle.setText(mTitles.get(position));
        cbCheck.setChecked(mStates.get(position));
        // The listener is set again on each bind with this bind's position, so a recycled view
        // reports the row it now shows. With no listener set, a tap does nothing.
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
