/*
 * Binds goods cells from a list it shares with its caller. Each cell shows a name, a price with
 * "¥" and an image loaded by Glide. The base URL and token are read from stored preferences once,
 * at construction, and joined with each goods image path. HomeGood2Adapter and GoodsModuleAdapter
 * reuse getView for their own cells.
 */
package com.solrinix.app.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * Goods grid cell: picture, name and price. The adapter shows the list object it is given, so the
 * caller changes that list and then calls notifyDataSetChanged.
 */
public class HomeGoodAdapter extends BaseAdapter {

    /**
     * Protected so subclasses can change the shown list in place.
     */
    protected final Context mContext;
    protected final List<GoodsBean.GoodBean> mDataList;
    private final String base_url;
    private final String tokenId;

    public HomeGoodAdapter(Context context, List<GoodsBean.GoodBean> dataList) {
        mContext = context;
        mDataList = dataList;
        // Read only once, so an adapter built before the base URL or token changes keeps the old
        // values.
        base_url = SpUtils.getInstance(context).getString("base_url", "");
        tokenId = SpUtils.getInstance(context).getString("token_id", "");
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_good, parent, false);
        }
        // Every field of the cell is set again from the bean at this position, so a recycled cell
        // takes on the new goods fully.
        GoodsBean.GoodBean bean = mDataList.get(position);
        ImageView ivGoods = (ImageView) convertView.findViewById(R.id.iv_goods);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(bean.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(
                TextUtils.isEmpty(bean.getPrice()) ? "" : "¥" + bean.getPrice());
        // New image paths are used as they are; old ones carry the token after "&".
        String url = TextUtils.isEmpty(bean.getNewImgSrc())
                ? base_url + "/" + bean.getImgSrc() + "&tokenId=" + tokenId
                : base_url + "/" + bean.getNewImgSrc();
        // The same loading picture is shown while the image loads and when it fails.
        Glide.with(mContext).load(url).placeholder(R.drawable.loading_normal)
                .error(R.drawable.loading_normal).into(ivGoods);
        return convertView;
    }
}
