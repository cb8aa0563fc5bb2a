/*
 * Builds one home-page row per goods module and routes three kinds of tap to the listener: the row
 * itself, its "更多" label and each goods cell inside it. The flash-sale row's timer carries a tag
 * so setDate can find and update it in place. mTime keeps the value for rows drawn later. Each row
 * draws its goods by asking a HomeGoodAdapter for every cell and adding the views to a linear
 * layout.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods modules of the home page, one row per module: its name, "更多", the countdown of the
 * flash-sale module, and a scrolling row of its goods.
 */
public class GoodsModuleAdapter extends BaseAdapter {

    private static final String LIMITED = "限时促销";
    private final Activity mActivity;
    private final List<GoodsBean.GoodBean> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Seconds left on the flash-sale timer. Kept so a flash-sale row drawn after the last tick
     * still shows the current value.
     */
    private int mTime;
    /**
     * The list view that last drew the flash-sale row, used only to look up the timer by its tag.
     */
    private ViewGroup mParent;

    public GoodsModuleAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setDataList(List<GoodsBean.GoodBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * @param time seconds left on the flash-sale countdown
     */
    public void setDate(int time) {
        mTime = time;
        // If no flash-sale row is on screen the lookup finds nothing and only mTime changes. The
        // next getView applies the new value.
        TextView tvTime = mParent == null ? null : (TextView) mParent.findViewWithTag(LIMITED);
        if (tvTime != null) {
            tvTime.setText(formatTime(mTime));
        }
    }

    private static String formatTime(int time) {
        // Splits a seconds count into hours, minutes and seconds. For 3725: 3725/3600 = 1,
        // 3725%3600 = 125, 125/60 = 2 and 3725%60 = 5, giving "01:02:05". Hours above 99 take more
        // than two digits.
        return String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public GoodsBean.GoodBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating a fresh view every time means the goods layout starts empty. The cells added
        // below therefore never pile up on a recycled row.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_module, parent, false);
        final GoodsBean.GoodBean module = mDataList.get(position);
        final String type = module.getProperty();
        ((TextView) view.findViewById(R.id.tv_module_title)).setText(type);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_module_time);
        if (LIMITED.equals(type)) {
            mParent = parent;
            // setDate searches for this tag, and only the flash-sale row carries it.
            tvTime.setTag(LIMITED);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(formatTime(mTime));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_module_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreClick(v, position, type);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position, type);
                }
            }
        });
        LinearLayout llGoods = (LinearLayout) view.findViewById(R.id.ll_module_goods);
        // The module's goods are drawn with HomeGoodAdapter's cell layout and binding, one new
        // view per item with no recycling.
        HomeGoodAdapter goodsAdapter = new HomeGoodAdapter(mActivity, module.getDetails());
        for (int i = 0; i < goodsAdapter.getCount(); i++) {
            final int childPosition = i;
            View child = goodsAdapter.getView(i, null, llGoods);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the row position, the module name and the index of the goods
                        // inside that module.
                        mOnItemClickListener.onChildClick(v, position, type, childPosition);
                    }
                }
            });
            llGoods.addView(child);
        }
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onMoreClick(View view, int position, String type);

        void onClick(View view, int position, String type);

        void onChildClick(View view, int position, String type, int childPosition);
    }
}
