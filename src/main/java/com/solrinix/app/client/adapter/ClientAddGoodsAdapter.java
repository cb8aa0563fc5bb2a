/*
 * Binds a list of goods records to list rows, inflating one item layout per row and reusing it
 * through a cached holder. For each row, getView chooses among three price displays: points only,
 * a layout built on the mall price, or the plain price with a struck-through old price. It adds
 * unit suffixes, loads the goods image with Picasso and shows or hides the quantity and
 * other-store sections. Taps on the cart icon and on the image go to two optional listeners set by
 * the host. The base address and token are read from preferences once, in the constructor.
 */
package com.solrinix.app.client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solrinix.app.client.bean.GoodsBean.GoodBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.List;

public class ClientAddGoodsAdapter extends BaseAdapter {

	protected static final String TAG = ClientAddGoodsAdapter.class
			.getSimpleName();
	/**
	 * Held by reference, not copied; the host changes rows by changing this list, and visible rows
	 * show the change only after they are bound again.
	 */
	private List<GoodBean> goodsList;
	// 用来判断是否显示原价
	private boolean mFalsePriceFlag = true;
	private LayoutInflater inflater;
	private Activity mActivity;
	ClientCarSelectListener clientCarSelectListener = null;

	private OnClickImageListener mOnClickImageListener = null;
	/**
	 * Read once at construction, so later changes to the stored value are not seen by this
	 * adapter.
	 */
	private String base_url;
	private String tokenId;
	private boolean isDiyId0115;

	public boolean isFalsePriceFlag() {
		return mFalsePriceFlag;
	}

	/**
	 * Only rows bound after this call use the new flag; rows already on screen keep their layout
	 * until they are bound again, for example after notifyDataSetChanged.
	 */
	public void setFalsePriceFlag(boolean mFalsePriceFlag) {
		this.mFalsePriceFlag = mFalsePriceFlag;
	}

	/**
	 * Switches rows between single stock labels and the local-plus-other-store layout; like the
	 * price flag, it takes effect only on the next bind.
	 */
	public void setDiyId(boolean isDiyId0115) {
		this.isDiyId0115 = isDiyId0115;
	}

	/**
	 * Both preference values are read here; a missing token becomes an empty string, so the
	 * tokenId parameter is still appended to old-style image addresses.
	 */
	public ClientAddGoodsAdapter(Activity activity, List<GoodBean> goodsList) {
		this.mActivity = activity;
		this.goodsList = goodsList;
		inflater = LayoutInflater.from(activity);
		base_url = SpUtils.getInstance(mActivity)
				.getString("base_url", null);
		tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
	}



	public ClientCarSelectListener getClientCarSelectListener() {
		return clientCarSelectListener;
	}

	public void setCarSelectListener(ClientCarSelectListener clientCarSelectListener) {
		this.clientCarSelectListener = clientCarSelectListener;
	}

	/**
	 * Receives the row position of a tapped cart icon; the adapter does no cart work itself.
	 */
	public interface ClientCarSelectListener {
		public void clientCarSelect(int index);
	}

	public void setOnClickImageListener(OnClickImageListener listener) {
		mOnClickImageListener = listener;
	}

	/**
	 * Receives the row position and the same image address that was passed to Picasso for that
	 * row.
	 */
	public interface OnClickImageListener {
		public void onClick(int index, String imageUrl);
	}

	/**
	 * A null list gives zero rows, so the list never asks getItem or getView for a position.
	 */
	@Override
	public int getCount() {
		if (goodsList != null) {
			return goodsList.size();
		}
		return 0;
	}

	@Override
	public GoodBean getItem(int position) {
		return goodsList.get(position);
	}

	/**
	 * Every row reports id 0, so callers cannot use ids to tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates without a parent, which the lint warning above is suppressed for; the item root's
	 * layout parameters are therefore not resolved against the list.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A new row looks up each view once and stores the holder in the view's tag; a recycled
		// row reads the holder back and skips these lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_clientgoods, null);

			viewHolder.ivGoods = (ImageView) convertView
					.findViewById(R.id.iv_clientgoods);

			viewHolder.textViewName = (AdaptableTextView) convertView
					.findViewById(R.id.tv_clientgoodName);

			viewHolder.textViewStatus = (TextView) convertView
					.findViewById(R.id.tv_clientreserve);

			viewHolder.textViewPrice = (TextView) convertView
					.findViewById(R.id.tv_clientnewprice);

			viewHolder.imageViewCar = (ImageView) convertView
					.findViewById(R.id.iv_clientshopcar);

			viewHolder.textViewOldPrice = (TextView) convertView
					.findViewById(R.id.tv_clientoldprice);

			viewHolder.llGoodsNum = (LinearLayout) convertView
					.findViewById(R.id.ll_clientgoodsNum);

			viewHolder.ll_weidenumber = (LinearLayout) convertView
					.findViewById(R.id.ll_weidenumber);

			viewHolder.textViewGoodsNum = (TextView) convertView
					.findViewById(R.id.tv_clientgoodNum);

			viewHolder.llTruePrice = (LinearLayout) convertView
					.findViewById(R.id.ll_true_price);
			viewHolder.llFalsePrice = (LinearLayout) convertView
					.findViewById(R.id.ll_false_price);
			viewHolder.tvFalsePrice = (TextView) convertView
					.findViewById(R.id.tv_false_clientnewprice);
			viewHolder.tvFalseOldPrice = (TextView) convertView
					.findViewById(R.id.tv_false_clientoldprice);
			viewHolder.tvIntegral = (TextView) convertView
					.findViewById(R.id.item_tvIntegral);
			viewHolder.ivIntegral = (ImageView) convertView
					.findViewById(R.id.item_ivIntegral);



			// 外地与本地库存
			viewHolder.tv_waidikucun = (TextView) convertView
					.findViewById(R.id.tv_waidikucun);
			viewHolder.tv_waidiNum = (TextView) convertView
					.findViewById(R.id.tv_waidiNum);


			viewHolder.txt_bendikucun = (TextView) convertView
					.findViewById(R.id.txt_bendikucun);
			viewHolder.txt_bendiNum = (TextView) convertView
					.findViewById(R.id.txt_bendiNum);

			viewHolder.ll_waidi=(LinearLayout)convertView.findViewById(R.id.ll_waidi);

			//会员零售价
			viewHolder.item_retailPrice = (LinearLayout) convertView
					.findViewById(R.id.item_retailPrice);
			viewHolder.tv_retailPrice = (TextView) convertView
					.findViewById(R.id.tv_retailPrice);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Clears the recycled texts because name, status, prices and counts below are only set
			// when non-empty; without this, a row would keep the previous item's values.
			initView(viewHolder);
		}

		GoodBean goodBean = goodsList.get(position);

		// 商品名称
		if (!TextUtils.isEmpty(goodBean.getGoodsName())) {
			viewHolder.textViewName.setText(goodBean.getGoodsName());
		}

		// 商品库存
		if (!TextUtils.isEmpty(goodBean.getStoreState())) {
			viewHolder.textViewStatus.setText(goodBean.getStoreState());
		}

		// The points icon is shown only when the sign is exactly "1"; any other value, including
		// null, hides it.
		if ("1".equals(goodBean.getIntegralSign())) {
			viewHolder.ivIntegral.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivIntegral.setVisibility(View.GONE);
		}

		// Built once for both price styles; with unit name "箱" and price "12.5" the label becomes
		// "12.5元/箱". With no unit name, both suffixes stay empty.
		String goodsPriceUnit = "";
		String integralUnit = "";
		if (!TextUtils.isEmpty(goodBean.getGoodsUnitName())) {
			goodsPriceUnit = "元/" + goodBean.getGoodsUnitName();
			integralUnit = "分/" + goodBean.getGoodsUnitName();
		}

		//是否为积分专款
		if (!TextUtils.isEmpty(goodBean.getIsUseIntegralPaySign()) && "2".equals(goodBean.getIsUseIntegralPaySign())) {
			// A sign of "2" marks a points-only item, so every money price, the retail line and
			// the cart icon are hidden.
			viewHolder.llTruePrice.setVisibility(View.GONE);
			viewHolder.llFalsePrice.setVisibility(View.GONE);
			viewHolder.imageViewCar.setVisibility(View.GONE);
			viewHolder.item_retailPrice.setVisibility(View.GONE);
			viewHolder.tvIntegral.setVisibility(View.VISIBLE);

			// With points "300" and unit "箱" this shows "积分: 300分/箱"; with no points it shows only
			// "积分: ".
			viewHolder.tvIntegral.setText("积分: " + (TextUtils.isEmpty(goodBean.getPoints()) ? "" : (goodBean.getPoints() + integralUnit)));
		} else {
			//会员零售价
			if(TextUtils.isEmpty(goodBean.getRetailPrice())||goodBean.getRetailPrice().equals("-1")) {
				viewHolder.item_retailPrice.setVisibility(View.GONE);
			}else {
				// Both an empty value and "-1" hide the member retail line; any other text is
				// shown as given.
				viewHolder.item_retailPrice.setVisibility(View.VISIBLE);
				viewHolder.tv_retailPrice.setText(goodBean.getRetailPrice());
			}
			viewHolder.tvIntegral.setVisibility(View.GONE);
			viewHolder.imageViewCar.setVisibility(View.VISIBLE);
			//这里需要判断是真价还是假价
			if (mFalsePriceFlag) {
				// The mall-price layout is used only when the flag is on and the mall price is
				// neither empty nor "-1".
				if (!TextUtils.isEmpty(goodBean.getMallPrice())&&!"-1".equals(goodBean.getMallPrice())) { //如果有假价
					viewHolder.llTruePrice.setVisibility(View.GONE);
					viewHolder.llFalsePrice.setVisibility(View.VISIBLE);

					// With an old price, the current price is the main text and the mall price is
					// struck through, e.g. "¥20元/箱".
					if (!TextUtils.isEmpty(goodBean.getOldPrice())) { //如果有原价
						if (!TextUtils.isEmpty(goodBean.getPrice())) {
							viewHolder.tvFalsePrice.setText(goodBean.getPrice() + goodsPriceUnit);
						}

						viewHolder.tvFalseOldPrice.setVisibility(View.VISIBLE);
						viewHolder.tvFalseOldPrice.setText("¥" + goodBean.getMallPrice() + goodsPriceUnit);
						viewHolder.tvFalseOldPrice.setPaintFlags(viewHolder.tvFalseOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						// Without an old price, the mall price becomes the main text; the struck
						// line is made visible without new text here, so it shows whatever text
						// the view already holds.
						viewHolder.tvFalsePrice.setText(goodBean.getMallPrice() + goodsPriceUnit);
						viewHolder.tvFalseOldPrice.setVisibility(View.VISIBLE);
					}
				} else { // 如果没有假价
					// Same display as the branch where the flag is off: the price, plus the old
					// price struck through when present.
					viewHolder.llTruePrice.setVisibility(View.VISIBLE);
					viewHolder.llFalsePrice.setVisibility(View.GONE);

					// 商品价格
					if (!TextUtils.isEmpty(goodBean.getPrice())) {
						viewHolder.textViewPrice.setText(goodBean.getPrice() + goodsPriceUnit);
					}

					// 商品原价处理
					if (!TextUtils.isEmpty(goodBean.getOldPrice())) {
						viewHolder.textViewOldPrice.setVisibility(View.VISIBLE);
						// Commas are removed before display, so "1,200" with unit "箱" shows as
						// "¥1200元/箱".
						viewHolder.textViewOldPrice.setText("¥" + goodBean.getOldPrice().replace(",", "") + goodsPriceUnit);
						viewHolder.textViewOldPrice.setPaintFlags(viewHolder.textViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						viewHolder.textViewOldPrice.setVisibility(View.GONE);
					}
				}
			} else { //如果不是真价的话
				// With the flag off, any mall price is ignored and the plain price layout is
				// always used.
				viewHolder.llTruePrice.setVisibility(View.VISIBLE);
				viewHolder.llFalsePrice.setVisibility(View.GONE);

				// 商品价格
				if (!TextUtils.isEmpty(goodBean.getPrice())) {
					viewHolder.textViewPrice.setText(goodBean.getPrice() + goodsPriceUnit);
				}

				// 商品原价处理
				if (!TextUtils.isEmpty(goodBean.getOldPrice())) {
					viewHolder.textViewOldPrice.setVisibility(View.VISIBLE);
					viewHolder.textViewOldPrice.setText("¥" + goodBean.getOldPrice().replace(",", "") + goodsPriceUnit);
					viewHolder.textViewOldPrice.setPaintFlags(viewHolder.textViewOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					viewHolder.textViewOldPrice.setVisibility(View.GONE);
				}
			}
		}

		// 加入购物车接口回调
		viewHolder.imageViewCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so one set after binding still receives taps.
				if (clientCarSelectListener != null) {
					clientCarSelectListener.clientCarSelect(position);
				}
			}
		});

		// 将图片的url取出来
		final String url;
		// A null new image source uses the old address form with the token appended, giving base +
		// "/" + source + "&tokenId=" + token. An empty one loads a fixed string, and any other
		// value is joined to the base address without the token.
		if (goodBean.getNewImgSrc() == null) {
			url = base_url + "/" + goodBean.getImgSrc() + "&tokenId="
					+ tokenId;
		} else if(TextUtils.isEmpty(goodBean.getNewImgSrc())){
			url="a";
		}else{
			url = base_url + "/" + goodBean.getNewImgSrc();
		}

		// The loading drawable serves as both placeholder and error image, so a failed load looks
		// the same as a load still running.
		Picasso.with(mActivity).load(url).placeholder(R.drawable.loading_small).error(R.drawable.loading_small)
				.into(viewHolder.ivGoods);

		viewHolder.ivGoods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 接口回调
				if (null != mOnClickImageListener) {
					// Each bind makes a new listener that captures this row's position and
					// address, so a recycled view reports its current item.
					mOnClickImageListener.onClick(position, url);
				}

			}
		});

		// 显示商品数量
		if ("1".equals(goodBean.getShowNumSign())) {
			// The quantity line appears only when the sign is exactly "1", and its number is
			// filled only when present.
			viewHolder.llGoodsNum.setVisibility(View.VISIBLE);
			// 商品数量
			if (!TextUtils.isEmpty(goodBean.getGoodsNum())) {
				viewHolder.textViewGoodsNum.setText(goodBean.getGoodsNum());
			}
		} else {
			viewHolder.llGoodsNum.setVisibility(View.GONE);
		}


		// Labels are written on every bind in both branches because initView empties them on
		// recycled rows.
		if(isDiyId0115){
			viewHolder.txt_bendikucun.setText("本地库存: ");
			viewHolder.txt_bendiNum.setText("本地数量: ");

			viewHolder.ll_waidi.setVisibility(View.VISIBLE);
//			是否显示外地数量
			if("1".equals(goodBean.getShowNumSign1())){

				viewHolder.ll_weidenumber.setVisibility(View.VISIBLE);
			}else{

				viewHolder.ll_weidenumber.setVisibility(View.GONE);
			}
			// Other-store texts are set even when their number line is hidden; only that line
			// depends on the second show sign.
			viewHolder.tv_waidikucun.setText(goodBean.getOtherStoreState());
			viewHolder.tv_waidiNum.setText(goodBean.getOtherGoodsNum());

		}else{
			// In the single-store layout the whole other-store section is hidden and the labels
			// drop the "local" wording.
			viewHolder.ll_waidi.setVisibility(View.GONE);

			viewHolder.txt_bendikucun.setText("库存: ");
			viewHolder.txt_bendiNum.setText("数量: ");
		}



		return convertView;
	}

	/**
	 * Caches the row's views so binding avoids repeated findViewById calls; it lives in each row
	 * view's tag.
	 */
	class ViewHolder {
		public ImageView ivGoods;
		public AdaptableTextView textViewName;
		public TextView textViewStatus;
		public TextView textViewPrice;
		public TextView textViewOldPrice;
		public ImageView imageViewCar;
		public LinearLayout llGoodsNum;
		public TextView textViewGoodsNum;

		public LinearLayout llTruePrice;
		public LinearLayout llFalsePrice;
		public TextView tvFalsePrice;
		public TextView tvFalseOldPrice;

		public TextView tvIntegral;

		public TextView tv_waidikucun;
		public TextView tv_waidiNum;
		public TextView txt_bendikucun;
		public TextView txt_bendiNum;
		public LinearLayout ll_weidenumber;

		private ImageView ivIntegral;
		public LinearLayout ll_waidi;

		//会员零售价
		LinearLayout item_retailPrice;
		TextView tv_retailPrice;
	}

	/**
	 * Resets only texts; visibility, paint flags and images are left to the binding code in
	 * getView.
	 */
	private void initView(ViewHolder holder) {

		holder.textViewName.setText("");
		holder.textViewStatus.setText("");
		holder.textViewPrice.setText("");
		holder.textViewOldPrice.setText("");
		holder.textViewGoodsNum.setText("");
		holder.tvFalsePrice.setText("");
		holder.tvFalseOldPrice.setText("");

		holder.tv_waidikucun.setText("");
		holder.tv_waidiNum.setText("");
		holder.txt_bendikucun.setText("");
		holder.txt_bendiNum.setText("");
	}
}
