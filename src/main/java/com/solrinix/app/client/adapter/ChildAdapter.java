/*
 * Serves the second level of the vehicle picker to an ExpandableListView. Groups come from the
 * list given at construction, and children come from each group's items. Both levels reuse one
 * text-row layout through textRow, with children set apart by a leading indent. The list is held
 * by reference and ids are plain positions, so any change to the list needs notifyDataSetChanged.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsCarTypeBean1;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * The nested level of the vehicle picker: each group is a series (tagName) whose children are
 * its models.
 */
public class ChildAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<GoodsCarTypeBean1.ResultBean.ItemsBeanX> mDataList;

    public ChildAdapter(Context context, List<GoodsCarTypeBean1.ResultBean.ItemsBeanX> dataList, int parentPosition) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getGroupCount() {
        return mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose items are null counts as having no children, so getChild is never asked
        // for them.
        List<GoodsCarTypeBean1.ResultBean.ItemsBeanX.ItemsBean> items = mDataList.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public GoodsCarTypeBean1.ResultBean.ItemsBeanX getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public GoodsCarTypeBean1.ResultBean.ItemsBeanX.ItemsBean getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the list changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(getGroup(groupPosition).getTagName(), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The four spaces of indent are the only thing that sets a model row apart from a series
        // row, since both use the same layout.
        return textRow("    " + getChild(groupPosition, childPosition).getTagName(), convertView, parent);
    }

    private View textRow(String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_line, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_text_line)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps model rows enabled, so a child click listener on the list receives
        // them.
        return true;
    }
}
