/*
 * Feeds the home page's category grid from its own copy of the categories. getCount and getView
 * both ask hasMore, which depends on the list size and the show-all flag. Each setter therefore
 * refreshes the grid after changing either one. Every cell gets a click listener that reports
 * either a category position or a tap on the "更多" cell. Category images load through Glide from
 * the stored base URL with the stored token appended.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrinix.app.client.bean.HomeFirstRequestBackBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The category grid of the home page. With more than MAX_CELLS categories the last cell is
 * "更多", which reports onItemMoreClick instead of a category; setShowAll(true) lists them all.
 */
public class CategoryAdapter extends BaseAdapter {

    private static final int MAX_CELLS = 8;
    private final Activity mActivity;
    private final List<HomeFirstRequestBackBean.ClassResultBean> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mShowAll;

    public CategoryAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Copies the given items, so later changes to the caller's list don't reach the grid. dataList
     * must not be null, since addAll would throw.
     */
    public void setDataList(List<HomeFirstRequestBackBean.ClassResultBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
        notifyDataSetChanged();
    }

    /**
     * True only when the grid is capped. With 10 categories and show-all off, getCount is 8: cells
     * 0 to 6 show categories and cell 7 shows "更多". With exactly 8 categories nothing is capped
     * and all 8 are shown.
     */
    private boolean hasMore() {
        return !mShowAll && mDataList.size() > MAX_CELLS;
    }

    @Override
    public int getCount() {
        return hasMore() ? MAX_CELLS : mDataList.size();
    }

    @Override
    public HomeFirstRequestBackBean.ClassResultBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_category, parent, false);
        }
        ImageView ivCategory = (ImageView) convertView.findViewById(R.id.iv_category);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_category_name);
        // Decided on each bind and captured by the click listener below, so a recycled cell
        // reports the role of its current position.
        final boolean more = hasMore() && position == MAX_CELLS - 1;
        if (more) {
            tvName.setText("更多");
            ivCategory.setImageResource(R.drawable.more_menu_right);
        } else {
            HomeFirstRequestBackBean.ClassResultBean bean = mDataList.get(position);
            tvName.setText(bean.getName());
            // Read on every bind, so a changed base URL or token shows up on the next scroll.
            String base_url = SpUtils.getInstance(mActivity).getString("base_url", "");
            String tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
            // An empty image path loads null instead of a URL built from the base and the token
            // alone.
            Glide.with(mActivity).load(TextUtils.isEmpty(bean.getImgSrc()) ? null
                    : base_url + "/" + bean.getImgSrc() + "&tokenId=" + tokenId)
                    .placeholder(R.drawable.iv_good_defult).error(R.drawable.iv_good_defult).into(ivCategory);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so one set after the cells were drawn
                // still receives taps.
                if (mOnItemClickListener == null) {
                    return;
                }
                if (more) {
                    mOnItemClickListener.onItemMoreClick(position, v);
                } else {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

        void onItemMoreClick(int position, View view);
    }
}
