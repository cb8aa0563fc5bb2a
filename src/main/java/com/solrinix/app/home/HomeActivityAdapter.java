/*
 * Supplies a grid with one cell per shortcut menu entry, showing only the entry's title; a null
 * menu list yields an empty grid.
 */
package com.solrinix.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.LoginBackBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * One home grid: a cell per shortcut menu, showing its title.
 */
public class HomeActivityAdapter extends BaseAdapter {

    private HomeActivity mActivity;
    /**
     * Position in this list serves as both the cell index and the item id.
     */
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> mMenus;

    public HomeActivityAdapter(HomeActivity activity, List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> menus) {
        mActivity = activity;
        mMenus = menus;
    }

    @Override
    public int getCount() {
        return mMenus == null ? 0 : mMenus.size();
    }

    @Override
    public LoginBackBean.DataEntity.MenuEntity.ChildrenEntity getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated with the activity as context only when no recycled view is
            // offered; otherwise the old cell just gets the new title.
            convertView = View.inflate(mActivity, R.layout.gridview_item_home, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_home_item_title);
        title.setText(getItem(position).getTitle());
        return convertView;
    }
}
