/*
 * Shows recommended goods and appends each new page of results through addDataList. Each row shows
 * one of two price blocks. The "false price" block is used when mFalsePriceFlag is set and the
 * mall price is present and not "-1". Otherwise the true-price block is used, with the old price
 * struck through. Images load with Glide from a base_url read once in the constructor, and row
 * taps go to a single OnItemClickListener.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrinix.app.client.bean.RecommendGoodsBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {
    OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    private List<RecommendGoodsBean.ResultEntity> mDataList;
    /**
     * Starts true. setFalsePriceFlag does not refresh, so a change shows only when rows are next
     * bound.
     */
    private boolean mFalsePriceFlag;
    private String base_url;

    public RecommendGoodsAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
        // Read once here, so a base_url saved later is not seen by this adapter.
        base_url = SpUtils.getInstance(mContext).getString("base_url", null);
        mFalsePriceFlag=true;
    }

    public List<RecommendGoodsBean.ResultEntity> getDataList() {
        return mDataList;
    }

    /**
     * Appends only. A null or empty page is skipped with no refresh, and nothing here removes
     * items, so the list only grows.
     */
    public void addDataList(List<RecommendGoodsBean.ResultEntity> data) {
        if (data != null && data.size() != 0) {
            mDataList.addAll(data);
            notifyDataSetChanged();//刷新列表
        }
    }

    public boolean isFalsePriceFlag() {
        return mFalsePriceFlag;
    }

    public void setFalsePriceFlag(boolean falsePriceFlag) {
        mFalsePriceFlag = falsePriceFlag;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public RecommendGoodsBean.ResultEntity getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {// pos 当前滚动数据下标
        // A new row and holder are built on every call. The tag is set, but convertView is never
        // read, so the tag is not used here.
        final ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_client_gv, null);
        viewHolder.ivGood = (ImageView) view.findViewById(R.id.iv_goods);
        viewHolder.ivIntegral = (ImageView) view.findViewById(R.id.item_ivIntegral);
        viewHolder.mGoodName = (AdaptableTextView) view.findViewById(R.id.tv_goodname);
        viewHolder.tvNewPrice = (TextView) view.findViewById(R.id.tv_new_price);
        viewHolder.tvOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
        viewHolder.llTruePrice = (LinearLayout) view.findViewById(R.id.ll_true_price);
        viewHolder.llFalsePrice = (LinearLayout) view.findViewById(R.id.ll_false_price);
        viewHolder.tvFalseNewPrice = (TextView) view.findViewById(R.id.tv_false_new_price);
        viewHolder.tvFalseOldPrice = (TextView) view.findViewById(R.id.tv_false_old_price);
        view.setTag(viewHolder);

        RecommendGoodsBean.ResultEntity resultEntity= mDataList.get(pos);
        viewHolder.mGoodName.setText(TextUtils.isEmpty(resultEntity.getGoodsName()) ? "" : resultEntity.getGoodsName());
        //售价
        if(!(TextUtils.isEmpty(resultEntity.getPrice()))){
            // In the false-price branch this value stays in the hidden block. The true-price
            // branch sets it again.
            viewHolder.tvNewPrice.setText(resultEntity.getPrice().replace(",",""));
        }

        // With the flag on, a mall price of "1,200" picks the false-price block. A mall price that
        // is "-1" or empty, or the flag being off, falls to the true-price block.
        if(mFalsePriceFlag&&!(TextUtils.isEmpty(resultEntity.getMallPrice()))&&!"-1".equals(resultEntity.getMallPrice())){
            //虚设原价
            viewHolder.llFalsePrice.setVisibility(View.VISIBLE);
            viewHolder.llTruePrice.setVisibility(View.GONE);
            // With no old price, the mall price is shown as the current price and nothing is
            // struck through. With an old price, price "99" and mall price "150" show 99 with
            // "¥150" struck through. In that case the old price value itself is not displayed.
            if(TextUtils.isEmpty(resultEntity.getOldPrice()) ){
                viewHolder.tvFalseNewPrice.setText(resultEntity.getMallPrice().replace(",",""));
                viewHolder.tvFalseOldPrice.setVisibility(View.GONE);
            }else {
                viewHolder.tvFalseNewPrice.setText(TextUtils.isEmpty(resultEntity.getPrice()) ? "" : resultEntity.getPrice().replace(",",""));
                viewHolder.tvFalseOldPrice.setVisibility(View.VISIBLE);
                viewHolder.tvFalseOldPrice.setText("¥"+resultEntity.getMallPrice().replace(",",""));
                viewHolder.tvFalseOldPrice.setPaintFlags(viewHolder.tvFalseOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }else {
            //真实原价
            viewHolder.llTruePrice.setVisibility(View.VISIBLE);
            viewHolder.llFalsePrice.setVisibility(View.GONE);
            // Both branches set tvNewPrice the same way. The struck-through old price appears only
            // when one is present.
            if(TextUtils.isEmpty(resultEntity.getOldPrice()) ){
                viewHolder.tvNewPrice.setText(TextUtils.isEmpty(resultEntity.getPrice()) ? "" : resultEntity.getPrice().replace(",",""));
                viewHolder.tvOldPrice.setVisibility(View.GONE);
            }else {
                viewHolder.tvNewPrice.setText(TextUtils.isEmpty(resultEntity.getPrice()) ? "" : resultEntity.getPrice().replace(",",""));
                viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                viewHolder.tvOldPrice.setText("¥"+resultEntity.getOldPrice().replace(",",""));
                viewHolder.tvOldPrice.setPaintFlags(viewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // The listener is read at click time, so a listener set after binding still gets
                  // the tap.
                  if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });
        // newImgSrc is used when it is non-empty, otherwise imgSrc. No token is added, unlike the
        // other adapters. DiskCacheStrategy.ALL makes Glide cache both the source and the resized
        // image.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(resultEntity.getNewImgSrc())?(base_url+"/"+resultEntity.getImgSrc()):
                        (base_url+"/"+resultEntity.getNewImgSrc()))
                .placeholder(R.drawable.loading_normal)
                .error(R.drawable.loading_normal)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(viewHolder.ivGood);
        return view;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public class ViewHolder {
        ImageView ivGood;
        TextView tvNewPrice;
        AdaptableTextView mGoodName;
        ImageView ivIntegral;
        LinearLayout llTruePrice;
        TextView tvOldPrice;
        LinearLayout llFalsePrice;
        TextView tvFalseNewPrice;
        TextView tvFalseOldPrice;
    }
}
