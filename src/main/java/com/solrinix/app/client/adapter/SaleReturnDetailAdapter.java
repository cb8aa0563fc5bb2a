/*
 * Shows the goods lines of a return order: name, quantity, amount and an image for each. A null
 * list counts as no rows. Rows are reused through convertView with the ViewHolder kept as the tag.
 * A line whose amount is exactly "0.00" also shows the prompt view.
 */
package com.solrinix.app.client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.app.client.bean.SaleReturnDetailBean;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * 退货订单详情的适配器
 */
public class SaleReturnDetailAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<SaleReturnDetailBean.ResultEntity.DetailEntity> goodsList;
    private String baseUrl;
    private String tokenId;

    public SaleReturnDetailAdapter(Activity activity, List<SaleReturnDetailBean.ResultEntity.DetailEntity> goodsList) {
        this.mActivity = activity;
        this.goodsList = goodsList;
        baseUrl = SpUtils.getInstance(mActivity).getString("base_url", null);
        tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for an item.
        if (goodsList != null) {
            return goodsList.size();
        } else{
            return 0;
        }
    }

    @Override
    public SaleReturnDetailBean.ResultEntity.DetailEntity getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * The lint warning is suppressed because rows are inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_goodslist, null);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tv_goods_number);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            holder.ivGoodsIcon = (ImageView) convertView.findViewById(R.id.iv_order_deta);
            holder.tvPrompt = (TextView) convertView.findViewById(R.id.tv_prompt);
            // 设置tag
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleReturnDetailBean.ResultEntity.DetailEntity detailEntity = goodsList.get(position);
        // 显示数据
        holder.tvGoodsName.setText(goodsList.get(position).getGoodsName() + "");// 名称
        holder.tvGoodsNum.setText("X" + goodsList.get(position).getNum());// 合计数量
        // This is an exact string match, so "0" or "0.0" will not show the prompt. getMoney must
        // be non-null, or equals throws. Both visibility states are set because the row may be
        // reused.
        if(detailEntity.getMoney().equals("0.00")){
            holder.tvPrompt.setVisibility(View.VISIBLE);
        }else{
            holder.tvPrompt.setVisibility(View.GONE);
        }
        holder.tvGoodsPrice.setText(goodsList.get(position).getMoney());// 合计金额
        // Built the same way as in SaleAdapter: the token is appended with "&tokenId=" after
        // imgSrc, and a missing base_url gives the text "null" at the start.
        String url = baseUrl + "/" + goodsList.get(position).getImgSrc() + "&tokenId=" + tokenId;
        PicassoUtils.loadImage(mActivity, url, holder.ivGoodsIcon, 120, 120, R.drawable.loading_small);
        return convertView;
    }

    class ViewHolder {
        ImageView ivGoodsIcon;// 商品图标
        TextView tvGoodsName;// 商品名称
        TextView tvGoodsNum;// 商品数量
        TextView tvGoodsPrice;// 商品价格
        TextView tvPrompt;
    }


}
