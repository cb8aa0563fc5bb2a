/*
 * Shows a list of goods the user can tick and set quantities for, and works out totals over the
 * ticked rows. Each row's state is the check flag and buy count stored on its GoodBean in
 * mDataList. The setters write into the bean and then call notifyDataSetChanged so the list binds
 * again. getCheckDataList, getCheckNumber and getCheckPrice read those flags back. getView builds
 * each row and passes every tap to one OnItemClickListener along with the row position. The
 * listener decides what changes, usually by calling setBuyNumber or setCheck.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solrinix.app.client.bean.GoodsBean.GoodBean;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class QuickOrederAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list. setDataList replaces it as a whole and does not refresh, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    private List<GoodBean> mDataList;
    private OnItemClickListener mItemListener = null;
    public QuickOrederAdapter(Context mContext) {
        this.mContext = mContext;
        mDataList = new ArrayList<>();
    }

    public List<GoodBean> getDataList() {
        return mDataList;
    }


    /**
     * Keeps the caller's list reference rather than a copy, so edits made through either reference
     * show up in both. The list must not be null, or getCount and the other loops throw
     * NullPointerException.
     */
    public void setDataList(List<GoodBean> data) {
        this.mDataList = data;
    }

    /**
     * 获取已选购商品列表
     */
    public List<GoodBean> getCheckDataList() {
        // The returned list is new, but it holds the same bean objects, so changing a returned
        // bean also changes that row in the adapter.
        List<GoodBean> checkDataList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isCheckFlag()) {
                checkDataList.add(mDataList.get(i));
            }
        }
        return checkDataList;
    }

    /**
     * Unlike setBuyNumber, this stores any number, including 0 or negatives. A pos outside the
     * list throws IndexOutOfBoundsException.
     */
    public void updateItem(int pos, int number) {
        mDataList.get(pos).setBuyNumber(number);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();//刷新列表
    }

    public void remove(int pos) {
        mDataList.remove(pos);//删除数据
        notifyDataSetChanged();//刷新列表
    }

    /**
     * For an empty list the loop never runs, so this returns true.
     */
    public boolean isCheckAll() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (!mDataList.get(i).isCheckFlag()) {
                return false;
            }
        }
        return true;
    }

    public void setCheckAll(boolean checkAll) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setCheckFlag(checkAll);
        }
        notifyDataSetChanged();
    }
    public void setCheck(int position,boolean isCheck) {
        mDataList.get(position).setCheckFlag(isCheck);
        notifyDataSetChanged();
    }

    public boolean getCheck(int position) {
       return mDataList.get(position).isCheckFlag();
    }

    /**
     * A number below 1 returns without storing or refreshing, so the count can never go under 1
     * through this method.
     */
    public void setBuyNumber(int position,int number) {
        if(number<1){
            return;
        }
        mDataList.get(position).setBuyNumber(number);
        notifyDataSetChanged();
    }

    public int getBuyNumber(int position) {
        return mDataList.get(position).getBuyNumber();
    }

    /**
     * Adds up the buy counts of ticked rows only. For example, ticked rows with 2 and 3, plus an
     * unticked row with 4, give 5.
     */
    public int getCheckNumber() {
        int number = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isCheckFlag()) {
                number = number + mDataList.get(i).getBuyNumber();
            }
        }
        return number;
    }

    /**
     * Each ticked row's count is multiplied by its String price through ComputeUtil.mul. The
     * results are summed with ComputeUtil.add, and the running total is turned back into a String
     * for every call.
     */
    public double getCheckPrice() {
        //商品数*单价
        double price = 0.00;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isCheckFlag()) {
                double subPrice=ComputeUtil.mul(String.valueOf(mDataList.get(i).getBuyNumber()),mDataList.get(i).getPrice());
                price=ComputeUtil.add(String.valueOf(price),String.valueOf(subPrice));
            }
        }
        return price;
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
        // The id is just the position, so ids move to other items after remove(pos).
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each binding
        // starts from the layout's own defaults.
        ViewHolder viewHolder=new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quick_order, null);
        viewHolder.ivIcon= (ImageView) view.findViewById(R.id.item_ivIcon);
        viewHolder.tvName= (TextView) view.findViewById(R.id.item_tvName);
        viewHolder.tvStockNumber= (TextView) view.findViewById(R.id.item_tvStockNumber);
        viewHolder.tvPrice= (TextView) view.findViewById(R.id.item_tvPrice);
        viewHolder.tvOldPrice= (TextView) view.findViewById(R.id.item_tvOldPrice);
        viewHolder.tvReduce= (TextView) view.findViewById(R.id.item_tvReduce);
        viewHolder.tvGoodsNmuber= (TextView) view.findViewById(R.id.item_tvGoodsNmuber);
        viewHolder.tvAdd= (TextView) view.findViewById(R.id.item_tvAdd);
        viewHolder.cbCheck= (CheckBox) view.findViewById(R.id.item_cbCheck);

        GoodBean goodBean = mDataList.get(position);
        // A missing base_url preference gives null, which string concatenation turns into the text
        // "null" at the front of the path.
        String base_url = SpUtils.getInstance(mContext).getString("base_url", null);
        String url;
        // When newImgSrc is null, the old imgSrc path is used with the token appended as a tokenId
        // parameter. Otherwise newImgSrc is used without a token, and an empty newImgSrc is
        // replaced by a fixed string instead of a base_url path.
        if(goodBean.getNewImgSrc()==null){
            url = base_url + "/" + goodBean.getImgSrc() + "&tokenId=" +
                    SpUtils.getInstance(mContext).getString("token_id", "");
        }else{
            url = TextUtils.isEmpty(goodBean.getNewImgSrc()) ? "a" : base_url + "/" + goodBean.getNewImgSrc();
        }
        Picasso.with(mContext).load(url)
                .placeholder(R.drawable.loading_small)
                .error(R.drawable.loading_small)
                .into(viewHolder.ivIcon);
        viewHolder.tvName.setText(goodBean.getGoodsName());
        viewHolder.tvStockNumber.setText(goodBean.getStoreState());
        // Adding "" turns the int into a String. Passing the int itself would call setText(int),
        // which treats it as a string resource id.
        viewHolder.tvGoodsNmuber.setText(goodBean.getBuyNumber()+"");
        viewHolder.tvPrice.setText("¥"+goodBean.getPrice());
        //商品原价
        if(!(TextUtils.isEmpty(goodBean.getOldPrice()))){
            viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
            // Commas are stripped before display, so "1,299.00" shows as "¥1299.00".
            viewHolder.tvOldPrice.setText("¥"+goodBean.getOldPrice().replace(",",""));
            // Strike-through is added to the existing paint flags, which are kept.
            viewHolder.tvOldPrice.setPaintFlags(viewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            viewHolder.tvOldPrice.setVisibility(View.GONE);
        }

        viewHolder.cbCheck.setChecked(goodBean.isCheckFlag());

        // Each click handler captures the final position and reads mItemListener at click time.
        // Taps do nothing while no listener is set, and the adapter itself changes no count or
        // flag here.
        viewHolder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onReduce(v, position);
                }
            }
        });
        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onAdd(v, position);
                }
            }
        });
        viewHolder.tvGoodsNmuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onClickNumber(v, position);
                }
            }
        });
        viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onAdd(v, position);
                }
            }
        });
        viewHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onCheck(v, position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onClick(v, position);
                }
            }
        });
        return view;
    }
    /**
     * The holder only groups the views looked up within one getView call. It is never stored as a
     * tag.
     */
    class ViewHolder{
        ImageView ivIcon;//商品图标
        TextView tvName;//商品名称
        TextView tvStockNumber;//商品库存
        TextView tvPrice;//商品价格
        TextView tvOldPrice;//商品原价
        TextView tvReduce;//减少商品数量
        TextView tvGoodsNmuber;//商品数量
        TextView tvAdd;//增加商品数量
        CheckBox cbCheck;//是否选中
    }

    public OnItemClickListener getItemListener() {
        return mItemListener;
    }

    /**
     * Each callback gets the tapped view and its row position. onClick is for a tap on the row
     * outside the child views that have their own handlers.
     */
    public interface OnItemClickListener{
        void onReduce(View view, int position);
        void onClickNumber(View view, int position);
        void onAdd(View view, int position);
        void onCheck(View view, int position);
        void onClick(View view, int position);
    }

    /**
     * The handlers read this field when a click happens, so a replaced listener applies at once,
     * even to rows already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener mItemListener) {
        this.mItemListener = mItemListener;
    }
}
