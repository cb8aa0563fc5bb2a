/*
 * Binds a list of saved server entries to ListView rows, recycling each row view through a
 * ViewHolder kept in its tag. The list is held by reference, so edits the activity makes to it
 * appear on the next refresh of the adapter. Edit taps go to whichever editHistory listener was
 * set last.
 */
package com.solrinix.app.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Server history of the settings dialog: company name, IP and port per row, with an edit button
 * that hands the row to the editHistory listener.
 */
public class IPAdapter extends BaseAdapter {

    private List<IPOrPortBean> mList;
    private LoginActivity mActivity;
    private editHistory mEdithis;

    public IPAdapter(List<IPOrPortBean> list, LoginActivity activity) {
        mList = list;
        mActivity = activity;
    }

    public void setEdithis(editHistory edithis) {
        mEdithis = edithis;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of calling size on
        // null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public IPOrPortBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row view: inflate it and cache its three labels in the tag, so reused
        // views skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.listitem_ip_history, null);
            holder = new ViewHolder();
            holder.tvCom = (TextView) convertView.findViewById(R.id.tv_ip_com);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_ip_address);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_ip_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IPOrPortBean bean = getItem(position);
        holder.tvCom.setText(bean.getComName());
        // Host and port join with a colon, e.g. host "srv" and port 8080 show "srv:8080".
        holder.tvAddress.setText(bean.getIp() + ":" + bean.getPort());
        // A fresh listener on each bind captures this position's bean, so a recycled row edits the
        // entry it now shows, not the one it was first bound to.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives taps, and
                // taps are dropped while none is set.
                if (mEdithis != null) {
                    mEdithis.toEdit(bean);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvCom;
        TextView tvAddress;
        TextView tvEdit;
    }

    public interface editHistory {
        void toEdit(IPOrPortBean ipOrPortBean);
    }
}
