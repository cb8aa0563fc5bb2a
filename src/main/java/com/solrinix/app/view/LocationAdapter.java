/*
 * Binds a list owned by the caller to item_location rows. Each row shows a place's name and
 * address, and a tick appears on the one row whose position equals the selected position.
 */
package com.solrinix.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * The places near the map's point; the picked one is ticked.
 */
public class LocationAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<LocationBean> mList;
    /**
     * The value -1 ticks no row.
     */
    private int mSelectPosition = -1;

    public LocationAdapter(Context context, List<LocationBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Rows change only on the next getView, so the caller refreshes the list after calling this.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is fully rebound below, tick included, so a recycled view carries over no
        // earlier state.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_location, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_location_name);
        TextView address = (TextView) convertView.findViewById(R.id.tv_location_address);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_location_check);
        LocationBean bean = mList.get(position);
        name.setText(bean.getLocation());
        address.setText(bean.getLocDesc());
        // INVISIBLE rather than GONE keeps the tick's space in every row.
        check.setVisibility(position == mSelectPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
