/*
 * Shows a list of search texts, each with a delete icon. The constructor keeps the caller's list
 * itself, so remove and clear change that list too. A tap on the icon only reports the position
 * through SetResult; the caller decides whether to call remove.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history: one searched text per row, with a delete button that reports the row to SetResult.
 */
public class GoodsHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataList;
    private SetResult mResult;

    public GoodsHistoryAdapter(Context context, List<String> dataList) {
        mContext = context;
        // A null list becomes an empty list of the adapter's own, so getCount returns 0 instead of
        // failing.
        mDataList = dataList == null ? new ArrayList<String>() : dataList;
    }

    public void setMresult(SetResult result) {
        mResult = result;
    }

    /**
     * The position must be an existing index; anything else throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_history, null);
        }
        ((TextView) convertView.findViewById(R.id.item_tvHistory)).setText(mDataList.get(position));
        // The listener is set on each bind so it carries the position the recycled view currently
        // shows.
        convertView.findViewById(R.id.item_ivDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult != null) {
                    mResult.onResult(position);
                }
            }
        });
        return convertView;
    }

    public interface SetResult {
        void onResult(int position);
    }
}
