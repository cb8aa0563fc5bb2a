/*
 * Shows the rated points of one evaluation item. Each star change is written straight into the
 * caller's detail beans and then reported to the listener. The list is held by reference, so the
 * caller can read the chosen values back from its own beans.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrinix.app.client.bean.GoodsEvaluateBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rated points of one evaluation item: a name and a star bar each (at least one star). A
 * change is stored in the detail and reported with its position.
 */
public class OtherEvaluateChildAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GoodsEvaluateBean.OtherEvaluate.DetailsBean> mDataList = new ArrayList<>();
    private OnStartChangeListener mListener;

    public OtherEvaluateChildAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<GoodsEvaluateBean.OtherEvaluate.DetailsBean> dataList) {
        // A null list shows nothing instead of failing in getCount.
        mDataList = dataList == null ? new ArrayList<GoodsEvaluateBean.OtherEvaluate.DetailsBean>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public GoodsEvaluateBean.OtherEvaluate.DetailsBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating a new view on each bind means no earlier row's rating listener can fire when
        // the rating is set below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate_detail, parent, false);
        final GoodsEvaluateBean.OtherEvaluate.DetailsBean bean = mDataList.get(position);
        ((TextView) view.findViewById(R.id.tv_evaluate_name)).setText(bean.getName());
        RatingBar rbValue = (RatingBar) view.findViewById(R.id.rb_evaluate_value);
        // A stored 0 shows one star, but the bean keeps 0 until the user changes it. The listener
        // isn't attached yet, so this call reports nothing.
        rbValue.setRating(Math.max(1, bean.getEvaluateValue()));
        rbValue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1) {
                    // setRating calls this listener again with 1, which then stores 1 and reports
                    // it. A drag down to zero therefore ends at one star in the bean too.
                    ratingBar.setRating(1);
                    return;
                }
                // The cast drops any fraction: 3.5 is stored as 3, while the listener still
                // receives 3.5.
                bean.setEvaluateValue((int) rating);
                if (mListener != null) {
                    mListener.startChanged(position, rating);
                }
            }
        });
        return view;
    }

    public void setOnStartChangeListener(OnStartChangeListener listener) {
        mListener = listener;
    }

    public interface OnStartChangeListener {
        void startChanged(int position, float value);
    }
}
