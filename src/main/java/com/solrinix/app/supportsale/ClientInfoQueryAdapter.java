/*
 * Shows one text row per ClientListBean.ResultEntity, its name, for a list the caller owns.
 * getView inflates item_clientinfo_query only when there is no view to recycle and keeps the row's
 * TextView in a ViewHolder in the view's tag, so later binds only set the text.
 */
package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.ClientListBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Rows of ClientInfoQueryActivity: the name of each picked record (client, company, department,
 * staff, ...). The list is the activity's own, which it clears and appends to.
 */
public class ClientInfoQueryAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ClientListBean.ResultEntity> mList;

    public ClientInfoQueryAdapter(Activity activity, List<ClientListBean.ResultEntity> list) {
        this.mActivity = activity;
        // Keeps the caller's list itself, not a copy, so items the caller adds or clears show up
        // once the adapter is told the data changed.
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is not reached.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ClientListBean.ResultEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_clientinfo_query, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(getItem(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
