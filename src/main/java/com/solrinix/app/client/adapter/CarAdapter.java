/*
 * Renders shopping-cart rows from a list of ShopCar items. Each row can show a flash-sale
 * countdown header, a company-name header on the first row of each run of same-company items,
 * stock and batch notes, current and struck-through old prices, a gift line and a product image.
 * Taps on the minus, plus, checkbox, quantity and goods area are filtered through
 * ZCUtils.isFastClick and passed by position to a NumClickListener or GoodsClickListener; the
 * adapter itself never changes quantities or check state. The countdown strings, limit and state
 * are shared fields that setDate, setLimit and setmState write and getView reads, and setDate
 * triggers the redraw.
 */
package com.solrinix.app.client.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.app.client.bean.ShopCarBean.ShopCar;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.AdaptableTextView;
import com.solrinix.zhichengsoft.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarAdapter extends BaseAdapter{

	private Activity mActivity;
	private List<ShopCar> shopCarList;
	private Map<String, List<ShopCar>> map = new HashMap<>();
	/**
	 * These four countdown fields hold two-digit, zero-padded strings written by setDate and read
	 * by getView; a day value of exactly "00" hides the day cells.
	 */
	private String mDay = "00";
	private String mHour = "00";
	private String mMinutes = "00";
	private String mSeconds = "00";
	/**
	 * getView matches this by substring, testing "抢购中" and then "即将开抢"; any other value, including
	 * the empty default, gets the ended header text.
	 */
	private String mState = "";
	private String baseUrl;
	private String tokenId;
	/**
	 * Any non-zero value shows the countdown header on every row, not only the first; zero hides
	 * it.
	 */
	private int limit = 0;
	NumClickListener numClickListener = null;
	GoodsClickListener goodClickListener = null;

	public CarAdapter(Activity mActivity,
					  List<ShopCar> shopCarList) {
		this.mActivity = mActivity;
		this.shopCarList = shopCarList;

		// Both values are read once here, so a stored base URL or token that changes later only
		// reaches a newly built adapter; a missing base_url gives null, and string concatenation
		// then starts image URLs with "null".
		baseUrl = SpUtils.getInstance(mActivity).getString("base_url", null);
		tokenId = SpUtils.getInstance(mActivity).getString("token_id", "");
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Splits a remaining time in seconds into padded fields, e.g. 90061 gives sum 25 hours, day 1
	 * → "01", hour 25 % 24 = 1 → "01", minutes 61 / 60 = 1 → "01", seconds 1 → "01". Days above 9
	 * are not padded, so 100 days prints "100". Zero or a negative value resets every field to
	 * "00" and overwrites mState with "抢购结束", which switches the header text. Each call redraws
	 * the list.
	 */
	public void setDate(int date){
		if(date>0){
		int sum = date / 3600;
		int day = sum / 24;
		if (day > 9) {
			mDay = day + "";
		} else {
			mDay = "0" + day;
		}
		int h = sum % 24;
		if (h > 9) {
			mHour = h + "";
		} else {
			mHour = "0" + h;
		}
		// % and / have equal precedence and run left to right, so this takes the seconds left over
		// after whole hours, then divides them into minutes.
		int m = date % 3600 / 60;
		if (m > 9) {
			mMinutes = m + "";
		} else {
			mMinutes = "0" + m;
		}
		int s = date % 60;
		if (s > 9) {
			mSeconds = s + "";
		} else {
			mSeconds = "0" + s;
		}}else{
			mDay = "00";
			mHour = "00";
			mMinutes = "00";
			mSeconds = "00";
			mState = "抢购结束";
		}
		notifyDataSetChanged();
	}

	public String getState() {
		return mState;
	}


	@Override
	public int getCount() {
		if(shopCarList != null){
			// A null list reports zero rows, so getItem is never reached for it.
			return shopCarList.size();
		}else{
			return 0;
		}
	}

	@Override
	public ShopCar getItem(int position) {
		return shopCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the listener callbacks identify rows by position only.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity)
					.inflate(R.layout.item_cargoods, null);

			holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.tvGoodsName = (AdaptableTextView) convertView.findViewById(R.id.tv_goodsName);
			holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goodsPrice);
			holder.tvGoodsAmount = (TextView) convertView.findViewById(R.id.tv_goodsAmount);
			holder.tvSubtract = (TextView) convertView.findViewById(R.id.tv_subtractAmount);
			holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_addAmount);
			holder.tvCom = (TextView) convertView.findViewById(R.id.tv_comName);
			holder.view = convertView.findViewById(R.id.view_1);
			holder.viewTop = convertView.findViewById(R.id.view_top);
			holder.goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
			holder.imageview = (ImageView)convertView.findViewById(R.id.imageview);
			holder.tvGoodsOldPrice = (TextView)convertView.findViewById(R.id.tv_goodsOldPrice);
			holder.llCx = (LinearLayout)convertView.findViewById(R.id.ll_cx);
			holder.tvGift = (TextView)convertView.findViewById(R.id.tv_gift);

			// 缺货
			holder.llStoreState = (LinearLayout)convertView.findViewById(R.id.item_llStoreState);
			holder.tvStoreState = (TextView)convertView.findViewById(R.id.item_tvStoreState);

			holder.llHead = (LinearLayout) convertView.findViewById(R.id.item_llHead);
			holder.tvState = (TextView) convertView.findViewById(R.id.item_tvState);
			holder.tvDescribe = (TextView) convertView.findViewById(R.id.item_tvDescribe);
			holder.tvDay = (TextView) convertView.findViewById(R.id.item_tvDay);
			holder.tvTextDay = (TextView) convertView.findViewById(R.id.item_tvTextDay);
			holder.tvHour = (TextView) convertView.findViewById(R.id.item_tvHour);
			holder.tvMinutes = (TextView) convertView.findViewById(R.id.item_tvMinutes);
			holder.tvSeconds = (TextView) convertView.findViewById(R.id.item_tvSeconds);
			holder.item_llpc = (LinearLayout) convertView.findViewById(R.id.item_llpc);
			holder.item_tvpc = (TextView) convertView.findViewById(R.id.item_tvpc);

			// Views are recycled, so every branch below sets visibility and text both ways; a
			// reused row would otherwise keep the previous item's state.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		// 抢购倒计时头部
		if (getLimit() != 0){
			holder.llHead.setVisibility(View.VISIBLE);

			// State is tested with contains, so a value holding both phrases is treated as "抢购中"
			// because that test comes first.
			if (getmState().contains("抢购中")){
				holder.tvState.setText("抢购中 先下单先得哦");
				holder.tvDescribe.setText("距结束");
			}else if (getmState().contains("即将开抢")){
				holder.tvState.setText("即将开抢 先下单先得哦");
				holder.tvDescribe.setText("距开始");
			}else {
				holder.tvState.setText("抢购结束 先下单先得哦");
				holder.tvDescribe.setText("距结束");
			}

			// Only the day cells can hide; hours, minutes and seconds are always shown, even when
			// they are "00".
			if ("00".equals(mDay)){
				holder.tvDay.setVisibility(View.GONE);
				holder.tvTextDay.setVisibility(View.GONE);
			}else {
				holder.tvDay.setText(mDay);
				holder.tvDay.setVisibility(View.VISIBLE);
				holder.tvTextDay.setVisibility(View.VISIBLE);
			}
			holder.tvHour.setText(mHour);
			holder.tvMinutes.setText(mMinutes);
			holder.tvSeconds.setText(mSeconds);
		}else {
			holder.llHead.setVisibility(View.GONE);
		}
		final ShopCar carGoods = getItem(position);
		if(needComName(position)){ 
			//需要显示厂商名
			holder.tvCom.setVisibility(View.VISIBLE);
			holder.view.setVisibility(View.VISIBLE);
			holder.viewTop.setVisibility(View.VISIBLE);
			holder.tvCom.setText(carGoods.getComName());
		}else{
			holder.tvCom.setVisibility(View.GONE);
			holder.view.setVisibility(View.GONE);
			holder.viewTop.setVisibility(View.GONE);
		}

		// 缺货
		if(!TextUtils.isEmpty(carGoods.getStoreState())) {
			holder.llStoreState.setVisibility(View.VISIBLE);
			holder.tvStoreState.setText(carGoods.getStoreState());
		}else{
			holder.llStoreState.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(carGoods.getGoodsBatchSort())){
			holder.item_llpc.setVisibility(View.VISIBLE);
			holder.item_tvpc.setText(carGoods.getGoodsBatchSort());
		}else {
			holder.item_llpc.setVisibility(View.GONE);
		}

		holder.tvGoodsName.setText(carGoods.getGoodsName());
		Log.i("zxc", carGoods.getGoodsId() + "--getGoodsId");
		// Commas are removed from the price, e.g. "1,280.00" becomes "1280.00".
		holder.tvGoodsPrice.setText(carGoods.getPrice().replace(",", ""));
		holder.tvGoodsAmount.setText(carGoods.getNum()+"");

		// The old price is shown with a strike-through only when both the sales-policy id and the
		// old price are non-empty.
		if (!TextUtils.isEmpty(carGoods.getClientSalesPolicyGoodsNewId()) && !TextUtils.isEmpty(carGoods.getOldPrice())) {
			holder.tvGoodsOldPrice.setVisibility(View.VISIBLE);
			holder.tvGoodsOldPrice.setText("¥" + carGoods.getOldPrice());
			holder.tvGoodsOldPrice.setPaintFlags(holder.tvGoodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}else {
			holder.tvGoodsOldPrice.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(carGoods.getGiftId())) {
			holder.llCx.setVisibility(View.VISIBLE);
			// For example, a gift named "Cup" with a count of 2 shows as "Cup   2件".
			holder.tvGift.setText(carGoods.getGiftName() + "   " + carGoods.getGiftNum() + "件");
		}else {
			holder.llCx.setVisibility(View.GONE);
		}


		// A null new image source falls back to the old imgSrc with the token appended as
		// "&tokenId="; an empty one passes the literal "a"; otherwise the new source is used with
		// no token.
		String url="a";
		if (getItem(position).getNewImgSrc() == null) {
			url = baseUrl + "/" + getItem(position).getImgSrc() + "&tokenId=" + tokenId;
		} else if (TextUtils.isEmpty(getItem(position).getNewImgSrc())) {
			url = "a";
		} else {
			url = baseUrl + "/" + getItem(position).getNewImgSrc();
		}
		PicassoUtils.loadImage(mActivity, url, 140, 140, holder.imageview, R.drawable.loading_small);
		//根据购买数量判断减号是否可以点击
		if(carGoods.getNum() == 1){
			holder.tvSubtract.setTextColor(mActivity.getResources().getColor(R.color.content_bg));
			holder.tvSubtract.setClickable(false);
		}else{
			holder.tvSubtract.setTextColor(mActivity.getResources().getColor(R.color.black));
			holder.tvSubtract.setClickable(true);
		}
		
		//根据勾选状态判断CheckBox显示
		if(carGoods.isCheck()){
			holder.cbCheck.setChecked(true);
		}else{
			holder.cbCheck.setChecked(false);
		}
		
		// Listeners are replaced on every bind, so a recycled view always reports the position it
		// currently shows.
		final ViewHolder temp = holder;
		final int positionTemp = position;
		//点击减号监听
		temp.tvSubtract.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The tap is dropped when ZCUtils.isFastClick reports true, which keeps rapid
				// repeated taps from firing the callback several times.
				if (ZCUtils.isFastClick()) {
					return;
				}
				if(numClickListener != null){
					numClickListener.subtractNum(positionTemp);
				}
			}
		});
		// setOnClickListener makes a view clickable again, so the quantity rule from above must be
		// applied once more after the listener is attached.
		temp.tvSubtract.setClickable(carGoods.getNum() != 1);

		//点击加号监听
		temp.tvAdd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (ZCUtils.isFastClick()) {
					return;
				}
				if(numClickListener != null){
					numClickListener.addNum(positionTemp);
				}
			}
		});

		
		//点击CheckBox监听
		temp.cbCheck.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (ZCUtils.isFastClick()) {
					return;
				}
				if(numClickListener != null){
					numClickListener.checked(positionTemp);
				}
			}
		});

		//点击商品区域
		temp.goods.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				if (ZCUtils.isFastClick()) {
					return;
				}
				if(goodClickListener != null){
					goodClickListener.goodsClick(positionTemp);
				}
			}
		});
		
		
		//点击购物车商品数量
		temp.tvGoodsAmount.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (ZCUtils.isFastClick()) {
					return;
				}
				if(numClickListener != null){
					numClickListener.editNum(positionTemp);
				}
			}
		});
		
		return convertView;
	}
	
	//判断是否该下标位的商品是否需要显示厂商
	private  boolean needComName(int position){
		
		boolean result = false;
		if(position == 0){
			result = true;
		}else if(position < 0){
			result = false;
		}else{
			ShopCar goods1 = getItem(position);
			ShopCar goods2 = getItem(position-1);
			
			if(goods1 != null && goods2 != null){
				String str1 = goods1.getComName();
				String str2 = goods2.getComName();
				if(str1 != null && str2 != null){
					if(!str1.equals(str2)){
						result = true;
					}else{
						result = false;
					}
				}else {
					result = false;
				}
			}else{
				result = false;
			}
		}
		return result;
	}
	
	public NumClickListener getNumClickListener() {
		return numClickListener;
	}

	/**
	 * With no listener set, taps on minus, plus, checkbox and quantity are ignored.
	 */
	public void setNumClickListener(NumClickListener numClickListener) {
		this.numClickListener = numClickListener;
	}

	public GoodsClickListener getGoodClickListener() {
		return goodClickListener;
	}

	public void setGoodClickListener(GoodsClickListener goodClickListener) {
		this.goodClickListener = goodClickListener;
	}

	/**
	 * 点击商品数量监听
	 */
	public interface NumClickListener{
		//添加数量
		public void addNum(int position);
		//减少数量
		public void subtractNum(int position);
		//选中
		public void checked(int position);
		//编辑数量
		public void editNum(int position);
	}
	
	public interface GoodsClickListener{
		//点击商品
		public void goodsClick(int position);
	}
	
	
	/**
	 * Holds the views looked up once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder {
		CheckBox cbCheck;
		ImageView imageview;
		AdaptableTextView tvGoodsName;
		TextView tvGoodsPrice;
		TextView tvGoodsAmount;
		TextView tvSubtract;
		TextView tvAdd;
		TextView tvCom;
		View view;
		View viewTop;
		LinearLayout goods;
		TextView tvGoodsOldPrice;
		LinearLayout llCx;
		TextView tvGift;

		// 缺货
		LinearLayout llStoreState;
		TextView tvStoreState;

		LinearLayout llHead;
		TextView tvState;
		TextView tvDescribe;
		TextView tvDay;
		TextView tvTextDay;
		TextView tvHour;
		TextView tvMinutes;
		TextView tvSeconds;
		LinearLayout item_llpc;
		TextView item_tvpc;
	}

}
