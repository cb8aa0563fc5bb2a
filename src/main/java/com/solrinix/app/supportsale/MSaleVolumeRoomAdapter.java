package com.solrinix.app.supportsale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.MonthSallBackBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Rows under the yearly chart of YSaleVolume_Room1: the month (name) and its value (num, a
 * quantity or an amount). The list is the activity's own. setTag keeps the flag the activity
 * hands over after each load; the rows look the same either way.
 */
public class MSaleVolumeRoomAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<MonthSallBackBean.ResultEntity> mList;
    private boolean tag = false;

    public MSaleVolumeRoomAdapter(Activity activity, List<MonthSallBackBean.ResultEntity> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public MonthSallBackBean.ResultEntity getItem(int position) {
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
            convertView = View.inflate(mActivity, R.layout.item_msalevolume_room, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MonthSallBackBean.ResultEntity entity = getItem(position);
        holder.tvName.setText(entity.getName());
        holder.tvNum.setText(entity.getNum());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvNum;
    }
}
