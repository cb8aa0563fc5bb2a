/*
 * Shows a flash-sale goods list in which the first row also carries a shared header with the sale
 * state and a countdown. The state string and the day, hour, minute and second strings are
 * adapter-wide fields set by setState and setDate, and getView reads them only when binding
 * position 0. Each row shows the item's image, name, sold-versus-limit progress, current price and
 * struck-through old price, plus cart plus and minus buttons whose taps go to AddOrSubCartIterface
 * with the row position. Row taps reach OnItemClickListener only while the state equals "抢购中".
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrinix.app.client.bean.LimitedPromotionBean;
import com.solrinix.app.utils.DensityUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时特惠 商品列表Adapter
 */
public class PromotionGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private List<LimitedPromotionBean.DataBaen.DetailBaen> mDataList;
    /**
     * Read once from SpUtils in the constructor and prefixed to each item's image path.
     */
    private String base_url;
    /**
     * Two-digit countdown parts filled by setDate and shown only in row 0's header.
     */
    private String mDay = "00", mHour = "00", mMinutes = "00", mSeconds = "00";
    /**
     * getView compares this with "抢购中" and "即将开抢"; any other value, including empty, gets the
     * ended header text.
     */
    private String mState = "";//抢购状态
    /**
     * When false, the sold and limit texts are hidden.
     */
    private boolean mShow = true;
    /**
     * Chooses row 0's background only; every other row uses the rounded white shape.
     */
    private boolean mShowShape = true;
    private OnItemClickListener mItemListener = null;
    /**
     * Null until set; the plus and minus buttons do nothing while it is null.
     */
    public AddOrSubCartIterface addOrSubCartIterface;
    public PromotionGoodsAdapter(Context context){
        mContext=context;
        mDataList=new ArrayList<>();
        base_url = SpUtils.getInstance(mContext).getString("base_url",null);
    }

    public List<LimitedPromotionBean.DataBaen.DetailBaen> getDataList() {
        return mDataList;
    }

    public void setDataList(List<LimitedPromotionBean.DataBaen.DetailBaen> dataList){
        // The reference is stored, so a later clear() also empties the caller's list.
        mDataList=dataList;
        notifyDataSetChanged();
    }

    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }

    public boolean isShowShape() {
        return mShowShape;
    }

    /**
     * Like setIsShowNum, this requests no refresh and takes effect on the next getView.
     */
    public void setShowShape(boolean mShowShape) {
        this.mShowShape = mShowShape;
    }

    public void setIsShowNum(boolean isShow){
        this.mShow=isShow;
    }

    public void setDate(int time){
        // Splits a count of seconds into days, hours, minutes and seconds, each padded to two
        // digits. For 93784: hour 26, day 1, hour 26%24 = 2, minute (93784%3600)/60 = 184/60 = 3,
        // second 184%60 = 4, giving "01", "02", "03", "04". A day count over 99 prints all of its
        // digits.
        if(time >0){
            int hour = time / 3600;
            int day=hour/24;
            mDay = day > 9 ? day + "" : "0"+day;
            hour = hour%24;
            mHour = hour > 9 ?  hour + "" : "0"+hour;
            int minute = (time%3600) / 60;
            mMinutes = minute > 9 ? minute + "" : "0"+minute;
            int second = (time%3600) % 60;
            mSeconds = second > 9 ?  second + "" : "0"+second;
        }else{
            mDay = "00";
            mHour = "00";
            mMinutes = "00";
            mSeconds = "00";
            mState="抢购结束";
        }
        // Refreshes all rows so that row 0's header shows the new countdown.
        notifyDataSetChanged();
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        // Requests no refresh; the header picks up the new state on the next bind, for example
        // after setDate.
        this.mState = state;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View mMyView;
        // Views are looked up once per inflated row and cached in its tag, and recycled rows reuse
        // them.
        if(convertView == null){
            holder = new ViewHolder();
            mMyView = LayoutInflater.from(mContext).inflate(R.layout.item_promotion_goods,null);
            holder.llLayout = (LinearLayout) mMyView.findViewById(R.id.item_llLayout);
            holder.llHead = (LinearLayout) mMyView.findViewById(R.id.item_llHead);
            holder.tvState = (TextView) mMyView.findViewById(R.id.item_tvState);
            holder.tvDescribe = (TextView) mMyView.findViewById(R.id.item_tvDescribe);
            holder.tvDay = (TextView) mMyView.findViewById(R.id.item_tvDay);
            holder.tvTextDay = (TextView) mMyView.findViewById(R.id.item_tvTextDay);
            holder.tvHour = (TextView) mMyView.findViewById(R.id.item_tvHour);
            holder.tvMinutes = (TextView) mMyView.findViewById(R.id.item_tvMinutes);
            holder.tvSeconds = (TextView) mMyView.findViewById(R.id.item_tvSeconds);
            holder.ivIcon = (ImageView) mMyView.findViewById(R.id.item_ivIcon);
            holder.tvName = (TextView) mMyView.findViewById(R.id.item_tvName);
            holder.ivProgress = (ImageView) mMyView.findViewById(R.id.item_ivProgress);
            holder.pbProgress = (ProgressBar) mMyView.findViewById(R.id.pbProgress);
            holder.tvBuyNumber = (TextView) mMyView.findViewById(R.id.item_tvBuyNumber);
            holder.tvTotalNumber = (TextView) mMyView.findViewById(R.id.item_tvTotalNumber);
            holder.tvPrice = (TextView) mMyView.findViewById(R.id.item_tvPrice);
            holder.tvOldPrice = (TextView) mMyView.findViewById(R.id.item_tvOldPrice);
            holder.tvImmediatePurchase = (TextView) mMyView.findViewById(R.id.item_tvImmediatePurchase);
            //加减
            holder.rl_subtractAmount_cart = (RelativeLayout) mMyView.findViewById(R.id.rl_subtractAmount_cart);
            holder.rl_goodsNum = (RelativeLayout) mMyView.findViewById(R.id.rl_goodsNum);
            holder.et_goodsNum = (EditText) mMyView.findViewById(R.id.et_goodsNum);
            holder.rl_add_cart = (RelativeLayout) mMyView.findViewById(R.id.rl_add_cart);

            mMyView.setTag(holder);
        }else{
            mMyView = convertView;
            holder = (ViewHolder)mMyView.getTag();
        }
        //加减购物车
        holder.rl_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOrSubCartIterface != null) {
                    addOrSubCartIterface.addCard(position);
                }
            }
        });

        holder.rl_subtractAmount_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOrSubCartIterface != null) {
                    addOrSubCartIterface.subCat(position);
                }
            }
        });
        LimitedPromotionBean.DataBaen.DetailBaen temp=mDataList.get(position);
        // An empty cart count is treated as 0. At 0 or below, the minus button and the count box
        // are hidden, leaving only the plus button.
        int tmp = TextUtils.isEmpty(temp.getCartNum()) ? 0 : Integer.valueOf(temp.getCartNum());
        if (tmp<= 0) {
            holder.rl_subtractAmount_cart.setVisibility(View.GONE);
            holder.rl_goodsNum.setVisibility(View.GONE);
        } else {
            holder.rl_subtractAmount_cart.setVisibility(View.VISIBLE);
            holder.rl_goodsNum.setVisibility(View.VISIBLE);
        }

        holder.et_goodsNum.setText(temp.getCartNum());

        Glide.with(mContext)
                .load((TextUtils.isEmpty(temp.getNewImgSrc())?"a":base_url + "/" + temp.getNewImgSrc()))
                .placeholder(R.drawable.loading_normal)
                .error(R.drawable.loading_normal)//异常时候显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .fitCenter()
                .into(holder.ivIcon);
        holder.tvName.setText(temp.getGoodsName());
        // Empty counts are written back to the bean as "0" before the parses below read them.
        if(TextUtils.isEmpty(temp.getFinishNum()))
            temp.setFinishNum("0");
        if(TextUtils.isEmpty(temp.getStoreNum()))
            temp.setStoreNum("0");
        // Only the first row carries the sale header and countdown; the other rows hide it.
        if(position==0){
            holder.llHead.setVisibility(View.VISIBLE);
            if("抢购中".equals(mState)){
                holder.tvState.setText("抢购中 先下单先得哦");
                holder.tvDescribe.setText("距结束");
            }else if("即将开抢".equals(mState)){
                holder.tvState.setText("即将开抢 先下单先得哦");
                holder.tvDescribe.setText("距开始");
            }else{
                holder.tvState.setText("抢购结束 先下单先得哦");
                holder.tvDescribe.setText("距结束");
            }


            // A zero day count hides both the day number and its label, leaving hours, minutes and
            // seconds.
            if("00".equals(mDay)){
                holder.tvDay.setVisibility(View.GONE);
                holder.tvTextDay.setVisibility(View.GONE);
            }else{
                holder.tvDay.setText(mDay);
                holder.tvDay.setVisibility(View.VISIBLE);
                holder.tvTextDay.setVisibility(View.VISIBLE);
            }
            holder.tvHour.setText(mHour);
            holder.tvMinutes.setText(mMinutes);
            holder.tvSeconds.setText(mSeconds);
            if(mShowShape)
                holder.llLayout.setBackgroundResource(R.drawable.bg_shape_fillet_white);
            else
                holder.llLayout.setBackgroundResource(R.drawable.bg_shape_bottom_white);
        }else{
            holder.llHead.setVisibility(View.GONE);
            holder.llLayout.setBackgroundResource(R.drawable.bg_shape_fillet_white);
        }
        int num1=Integer.valueOf(temp.getFinishNum());
        int num2=Integer.valueOf(temp.getStoreNum());
        ViewGroup.LayoutParams layoutParams=holder.ivProgress.getLayoutParams();
        // The bar is sized in dp out of a full 160. None sold gives 0, and one sold gives 1dp.
        // Otherwise the width is finish*160/store with integer division, so 30 of 120 gives 40dp.
        // When the sold count reaches or passes the limit, including both being 0, the bar is full
        // width. The division runs only when finish is at least 2 and store exceeds it, so store
        // is never 0 there.
        if(num1<num2)
            if(num1<=1)
                if(num1==0)
                    layoutParams.width = 0;
                else
                    layoutParams.width = DensityUtil.dp2dx(mContext,1);
            else
                layoutParams.width = DensityUtil.dp2dx(mContext,(num1*160)/num2);//进度条的宽度
        else
            layoutParams.width = DensityUtil.dp2dx(mContext,160);//进度条的宽度
        layoutParams.height = DensityUtil.dp2dx(mContext,16);//进度条的高度
        holder.ivProgress.setLayoutParams(layoutParams);
        // The ProgressBar is scaled with the limit as its max and the sold count as its progress.
        if(mShow){
            holder.tvBuyNumber.setText("已抢"+temp.getFinishNum()+"件");
            holder.pbProgress.setMax(Integer.parseInt(temp.getStoreNum()));
            holder.pbProgress.setProgress(Integer.parseInt(temp.getFinishNum()));
            holder.tvTotalNumber.setText("限量"+temp.getStoreNum());

        }else{
            holder.tvBuyNumber.setVisibility(View.GONE);
            holder.tvTotalNumber.setVisibility(View.GONE);
        }
        // Commas are stripped, so "1,299.00" shows as "¥1299.00". The old price also gets the
        // strikethrough flag added to its existing paint flags.
        holder.tvPrice.setText("¥"+temp.getPrice().replace(",",""));
        holder.tvOldPrice.setText("¥"+temp.getOldPrice().replace(",",""));
        holder.tvOldPrice.setPaintFlags(holder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Taps are forwarded only while the state equals "抢购中"; before the start or after the end
        // they do nothing.
        mMyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemListener!=null) {
                    if ("抢购中".equals(mState))
                        mItemListener.onClick(v, position);
                }
            }
        });

        return mMyView;
    }

    public OnItemClickListener getItemListener() {
        return mItemListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemListener=listener;
    }

    public void setAddOrSubCartIterface(AddOrSubCartIterface addOrSubCartIterface) {
        this.addOrSubCartIterface = addOrSubCartIterface;
    }

    class ViewHolder{
        LinearLayout llLayout;
        LinearLayout llHead;
        TextView tvState, tvDescribe;
        TextView tvDay, tvTextDay, tvHour, tvMinutes, tvSeconds;
        ImageView ivIcon;
        TextView tvName;
        ImageView ivProgress;
        ProgressBar pbProgress;
        TextView tvBuyNumber, tvTotalNumber, tvPrice, tvOldPrice, tvImmediatePurchase;
        //加减
        RelativeLayout rl_subtractAmount_cart, rl_add_cart, rl_goodsNum;
        EditText et_goodsNum;
    }
    public interface OnItemClickListener{
        void onClick(View v, int position);
    }
    /*加减购物车回调接口*/
    public interface AddOrSubCartIterface {
        /**
         * Both methods receive the adapter position of the row whose plus or minus button was
         * tapped.
         */
        void addCard(int groupPosition);
        void subCat(int groupPosition);
    }

}
