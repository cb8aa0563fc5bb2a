/*
 * Binds a list of special-application results to rows of item_special_application. Each row shows
 * the application id, the summed quantity and a finished or unfinished label. The list is held by
 * reference from the constructor, so the caller changes it and calls notifyDataSetChanged to
 * refresh.
 */
package com.solrinix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinix.app.bean.SpecialApplicationBean;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Special applications: number, quantity and whether the application is finished, per row.
 */
public class SpecialApplicationAdapter extends BaseAdapter {

    private Context mContext;
    private List<SpecialApplicationBean.ResultBean> mDataList;

    public SpecialApplicationAdapter(Context context, List<SpecialApplicationBean.ResultBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows and getItem and
        // getView, which index the list unchecked, are not reached.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public SpecialApplicationBean.ResultBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and all three texts are rewritten below, so no text from an
        // earlier position stays.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_special_application, null);
        }
        // Only a finishSign of exactly "1" reads as 已完成; null, "0" or any other value shows 未完成.
        SpecialApplicationBean.ResultBean bean = mDataList.get(position);
        ((TextView) convertView.findViewById(R.id.item_tvApplyId)).setText("申请单：" + bean.getApplyId());
        ((TextView) convertView.findViewById(R.id.item_tvSumNum)).setText("数量：" + bean.getSumNum());
        ((TextView) convertView.findViewById(R.id.item_tvFinish)).setText("1".equals(bean.getFinishSign()) ? "已完成" : "未完成");
        return convertView;
    }
}
