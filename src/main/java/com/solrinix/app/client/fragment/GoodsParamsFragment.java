/*
 * Shows a product's detail page: a goods-info request fills the image carousel, prices, sales
 * policies, coupons, specs and batch chips, and then reports price data to the host activity
 * through FragmentInteraction.process. Both request kinds share one NetUtil listener, and the
 * field condition, set just before each request, picks the parsing branch: 1 for goods detail, 2
 * for recommended goods. A successful detail reply requests the first recommended page, and later
 * pages load when the scroll view is touched at its bottom. In promotion mode, set through the
 * long constructor, the detail URL changes, a Timer counts mPromotionTime down each second through
 * the handler, and the +/- buttons keep the quantity within the min/max limits. The host activity
 * must implement FragmentInteraction, or onAttach throws.
 */
package com.solrinix.app.client.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.GoodsDetailFragmentActivity;
import com.solrinix.app.client.GoodsPhotoActivity;
import com.solrinix.app.client.RedPacketActivity;
import com.solrinix.app.client.adapter.GoodsViewPagerAdapter;
import com.solrinix.app.client.adapter.RecommendGoodsAdapter;
import com.solrinix.app.client.adapter.ShowSalesAdapter;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.GoodsMessgeBean;
import com.solrinix.app.client.bean.RecommendGoodsBean;
import com.solrinix.app.client.view.ChildViewPager;
import com.solrinix.app.utils.AutoFlowLayout;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.HeaderGridView;
import com.solrinix.app.view.MyListview;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 商品参数
 */

@SuppressLint("ValidFragment")
public class GoodsParamsFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Returned by getFragmentName.
	 */
	private static final String TAG = "GoodsParamsFragment";
	/**
	 * Created in initEvents and installed on netUtil, so detail and recommended replies both
	 * arrive here.
	 */
	private MyOnResponseListener myOnResponseListenr = null;

	/**
	 * Bundle key under which onSaveInstanceState stores the current carousel page;
	 * onActivityCreated reads it back into pagerPosition.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	int pagerPosition = 0;
	/**
	 * Set from each non-empty recommended page when pageNo < totalPage; the scroll-view touch
	 * handler fetches another page only while this is true.
	 */
	private boolean isMore;
	HashMap<String, Integer> payCallMap;
	/**
	 * Zero means not loaded yet; getGoodsDetail stamps the request time, and setUserVisibleHint
	 * reloads when this is zero or older than 30 minutes.
	 */
	private long refreshTime = 0;// 初始化刷新时间
	private TextView tv_coupon_desc_1;
	private LinearLayout ll_couponInfo;
	private TextView tv_coupon_desc;
	/**
	 * Backing list of showSalesAdapter: it holds either only the first policy (collapsed) or every
	 * entry of salesPolicy (expanded), and the iv_more click checks whether its size is 1 to
	 * decide which way to toggle.
	 */
	private List<GoodsMessgeBean.SalesPolicyEntity> showSalesPolicy = new ArrayList<GoodsMessgeBean.SalesPolicyEntity>();
	private ShowSalesAdapter showSalesAdapter;
	/**
	 * Forwarded to the next detail activity when a recommended item is opened.
	 */
	private boolean showStore = true;
	ImageView ivMore;
	/**
	 * Full sales-policy list from the last detail reply; showSalesPolicy is filled from it.
	 */
	private List<GoodsMessgeBean.SalesPolicyEntity> salesPolicy;
	private LinearLayout ll_pici_category;

	/**
	 * Host activity, set in onAttach and cleared in onDetach, so callbacks that use it assume the
	 * fragment is attached.
	 */
	FragmentInteraction listterner;

	/**
	 * showAddWindow is called when the batch area or any batch chip is clicked; process receives
	 * price, name, image and count data after each successful detail reply.
	 */
	public interface FragmentInteraction {
		void showAddWindow();
		void process(String oldPrice, String price, String priceType,
				 String priceTypeInfo, String salesPolicyGoodsId, String goodsName, String  imgUrl,
				 boolean showFlag, String points, String showNumSign, String surplusNum);
	}

	private ScrollView scContent;
	private LinearLayout item_retailPrice;
	private TextView tv_retailPrice;
	private HeaderGridView mGvRecommendGoods;
	private LinearLayout mLlRecommend;
	private LinearLayout mLlTruePrice;
	/**
	 * Also passed to the recommend adapter and to the next detail activity; when it is true, there
	 * is no promotion and the reply's mall price is usable, the mall price is shown instead of the
	 * price.
	 */
	private boolean mFalsePriceFlag = false;//false不显示原价，否则显示原价
	TextView tvTotalImgNum;// 轮播图所有数量
	TextView tvCurrentNum;// 当前所在轮播图位置
	TextView tvGoodsComName;
	TextView tvGoodsName;
	TextView tvGoodsPattern;// 包装
	/**
	 * A single tap opens GoodsPhotoActivity on the current page; page changes update the "current
	 * / total" counter.
	 */
	private ChildViewPager viewPager;
	//报价
	TextView tvGoodsPrive;
	TextView tvSubtract;// 减
	TextView tvAdd;// 加
	/**
	 * Quantity field. The +/- buttons parse its text as an int, and MyTextWatcher enables or
	 * disables the minus button from its value.
	 */
	EditText etGoodsNum;//商品数量
	TextView tvGoodsField;// 厂家
	TextView tvGoodsType;// 种类
	TextView tvGoodsTag;// 品种
	TextView tvStand;// 规格
	TextView tvGoodsPatternTitle;
	TextView tvStoreState;//库存状态
	TextView tv_pc;//批次分类
	TextView tvGoodsMouthTitle;
	TextView tvGoodsMouth;// 口径
	TextView tvSpeedLevelTitle;
	TextView tvSpeedLevel;// 速效
	LinearLayout llSale;// 销售政策
	MyListview myListViewSale;
	ImageView mIvIntegral;// 积分
	ImageView ivCollect;// 收藏
	TextView tvCollect;//收藏文字
	LinearLayout oldPricell;
	TextView oldPriceTv;
	TextView tvAddShopCar;// 加入购物车
	TextView tvBuyNow;// 立即购买
	LinearLayout mLlBatchSelect;//批次选择
	LinearLayout mLlGoodsNum;//商品数量
	LinearLayout mLlPromotion;//促销

	TextView mTvPrice;//促销价格
	TextView mTvOldPrice;//原价
	TextView mTvBuyNum;//抢购
	TextView mTvIntegral;//积分兑换
	TextView mTvMsg;//加载更多

	//日 时 分 秒
	private TextView mTvDay;
	private TextView mTvTextDay;
	TextView mTvHour;
	TextView mTvMinutes;
	TextView mTvSeconds;

	TextView mTvDot;

	private boolean mPromotionFlag = false;//促销flag 默认非促销
	private int mBuyNum = 0;//购买数量
	private int mMaxNum = 0;//最大数量
	private int mMinNum = 0;//最小数量
	/**
	 * Decremented by the Timer thread once per second; the handler formats it as days, hours,
	 * minutes and seconds.
	 */
	private int mPromotionTime = 0;//促销剩余时间(秒)
	/**
	 * Sent as clientSalesPolicyGoodsNewId in the detail request; replaced in initViews when the
	 * arguments hold exactly one batch bean.
	 */
	private String mPromotionId = "";//促销id

	private String goodsId;
	/**
	 * Taken from the batch beans in the arguments; when no chips came from there, it is taken from
	 * the detail reply.
	 */
	private String goodsNum;

	/**
	 * Incremented before each recommended request, so the first request asks for page 1.
	 */
	private int pageNo = 0;//推荐商品列表第几页

	private String mTypeId = "";//商品小类
	private String mStandardId = "";//商品规格
	private RecommendGoodsAdapter mAdapter;
	/**
	 * False until the first recommended request. On first load the dialog shown by getGoodsDetail
	 * stays open through the detail reply, because this is still false then. getRecommendGoods
	 * then sets it true without showing a second dialog, and the recommended reply closes the
	 * dialog.
	 */
	private boolean isImplement = false;//第一次初始化不显示加载弹框
	/**
	 * The value "shopCar" hides the batch selector when a batch sort is preset, and it stops chips
	 * from being rebuilt from the reply.
	 */
	private String from;//入口来源
	/**
	 * Set only when entering from "shopCar" with a batch sort. It is shown in tv_pc, and while it
	 * is set, chips are not built from the reply.
	 */
	private String goodsBatchSort;
	private Timer mTimer;
	private TimerTask mTimerTask;
	AutoFlowLayout mFlowLayout;
	/**
	 * True when batch chips were built from the arguments bundle. It then keeps goodsNum from the
	 * bundle and stops the reply from rebuilding the chips. After the loop it reflects only the
	 * last bean processed.
	 */
	private boolean showOldPC;
	private String goodsName;//商品名称
	/**
	 * Carousel URLs. Each is passed to the photo activity as url_0..url_n-1, and the first is sent
	 * to process; the detail reply adds a "null" placeholder if it yields no URL.
	 */
	List<String> imgUrls = new ArrayList<String>();// 轮播图地址
	/**
	 * True only when the reply's getItegralAndCouponShowSign is "1"; forwarded to process.
	 */
	private boolean showFlag = false;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the fragment. The Timer thread therefore only posts message 0, and the view updates happen
	 * here.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Once the countdown reaches zero or below, the day field is hidden and 00:00:00
				// is shown.
				if (mPromotionTime <= 0) {
					mTvDay.setVisibility(View.GONE);
					mTvTextDay.setVisibility(View.GONE);
					mTvHour.setText("00");
					mTvMinutes.setText("00");
					mTvSeconds.setText("00");
				} else {
					// Example: mPromotionTime = 93784 gives 93784/3600 = 26 hours, so days = 26/24
					// = 1 → "01" and hours = 26%24 = 2 → "02"; 93784%3600 = 184 gives minutes 3 →
					// "03" and seconds 4 → "04". Values above 9 are printed without padding.
					String day = "";
					if ((mPromotionTime / 3600) / 24 > 9) {
						day = mPromotionTime / 3600 / 24 + "";
					} else {
						day = "0" + mPromotionTime / 3600 / 24;
					}
					String hour = "";
					if ((mPromotionTime / 3600) % 24 > 9) {
						hour = (mPromotionTime / 3600) % 24 + "";
					} else {
						hour = "0" + (mPromotionTime / 3600) % 24;
					}
					String minutes = "";
					if (((mPromotionTime % 3600) / 60) > 9) {
						minutes = ((mPromotionTime % 3600) / 60) + "";
					} else {
						minutes = "0" + ((mPromotionTime % 3600) / 60);
					}
					String seconds = "";
					if (((mPromotionTime % 3600) % 60) > 9) {
						seconds = ((mPromotionTime % 3600) % 60) + "";
					} else {
						seconds = "0" + ((mPromotionTime % 3600) % 60);
					}

					// With less than one day left, the day number and its label are hidden.
					if ("00".equals(day)) {
						mTvDay.setVisibility(View.GONE);
						mTvTextDay.setVisibility(View.GONE);
					} else {
						mTvDay.setText(day);
						mTvDay.setVisibility(View.VISIBLE);
						mTvTextDay.setVisibility(View.VISIBLE);
					}
					mTvHour.setText(hour);
					mTvMinutes.setText(minutes);
					mTvSeconds.setText(seconds);
				}

			}
		}
	};

	/**
	 * @param promotionTime 促销商品剩余时间
	 * @param showOldPrice   是否显示原价
	 */
	public GoodsParamsFragment(boolean showStore, String goodsId, String comId,
							   int buyNum, int maxNum, int minNum ,boolean showOldPrice, boolean promotionFlag,
							   String promotionId, int promotionTime, boolean showSales) {
		// Only stores the arguments; initViews reads these fields later to set up the promotion
		// section, the timer and the minimum quantity.
		this.showStore = showStore;
		this.goodsId = goodsId;
		this.comId = comId;
		this.mFalsePriceFlag = showOldPrice;
		this.mPromotionFlag = promotionFlag;
		this.mBuyNum = buyNum;
		this.mMaxNum = maxNum;
		this.mMinNum = minNum;
		this.mPromotionId = promotionId;
		this.mPromotionTime = promotionTime;
		this.mIsShow = showSales;
	}

	/**
	 * Leaves every field at its default: no promotion, an empty promotion id and null
	 * goodsId/comId.
	 */
	public GoodsParamsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast, because the listeners and the reply handler call the host through
		// listterner.
		if(!(activity instanceof FragmentInteraction)){
			throw new IllegalArgumentException("activity must implements FragmentInteraction");
		}
		listterner = (FragmentInteraction) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listterner = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A newly created view counts as not loaded, so the next visible hint fetches again.
		refreshTime = 0;// 达到刷新的效果
		return inflater.inflate(R.layout.fragment_goodsparams, container, false);
	}

	private String comId;
	private boolean mIsShow;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		// Before the view is shown, isVisible() is false and nothing loads here; onActivityCreated
		// covers that first load. The window is 1000*60*30 = 1,800,000 ms.
		if (isVisibleToUser && isVisible()) {
			if ((refreshTime) == 0
					|| (refreshTime != 0 && System.currentTimeMillis()
							- refreshTime > 1000 * 60 * 30))// 超过30分钟就刷新
			{
				if (isConnected) {
					getGoodsDetail();
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	int allLength = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first, because initEvents attaches listeners to the views and to
		// mAdapter, which initViews creates.
		initViews(view);
		initEvents();
	}

	private void initEvents() {
		tvSubtract.setOnClickListener(this);
		mLlBatchSelect.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		mFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
					// Any chip opens the same add window; the clicked position is not used.
					listterner.showAddWindow();
			}
		});
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch(View view) {
				// The photo screen gets the current index, the count and each URL under its own
				// url_i key.
				Intent intent = new Intent(mActivity, GoodsPhotoActivity.class);
				intent.putExtra("index", viewPager.getCurrentItem());
				intent.putExtra("size", imgUrls.size());
				if (imgUrls.size() != 0) {
					for (int i = 0; i < imgUrls.size(); i++) {
						intent.putExtra("url_" + i, imgUrls.get(i));
					}
				}
				startActivity(intent);
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页时允许父控件拦截滑动
				if (position == Integer.parseInt(tvTotalImgNum.getText()
						.toString()) - 1) {
					viewPager.getParent().requestDisallowInterceptTouchEvent(
							false);
				} else {
					viewPager.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// The counter is 1-based.
				tvCurrentNum.setText(position + 1 + "");
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		mAdapter.setOnItemClickListener(new RecommendGoodsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The tracking record is built from the current page's goodsId and comId, while
				// the intent carries the clicked item's ids.
				Intent intent = new Intent(mActivity, GoodsDetailFragmentActivity.class);

				/** 商品推荐*/
				TrackwareUtil trackwareUtil = new TrackwareUtil(mActivity);
				trackwareUtil.addList(2, "商品详情", "商品", goodsId + "",
						comId, 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
				intent.putExtra("comId", mAdapter.getItem(position).getComId());
				intent.putExtra("goodsId", mAdapter.getItem(position).getGoodsId());
				intent.putExtra("num", mAdapter.getItem(position).getGoodsNum());//商品数量
				intent.putExtra("falsePrice", mFalsePriceFlag);
				intent.putExtra("showStore", showStore);
				startActivity(intent);
			}
		});
		// Every reply from netUtil goes to this single listener, which tells detail from
		// recommended replies by condition.
		myOnResponseListenr = new MyOnResponseListener();
		netUtil.setmOnResponseNetFinishListener(myOnResponseListenr);

	}

	private void initViews(View view) {
		ll_couponInfo = (LinearLayout) view.findViewById(R.id.ll_couponInfo);
		tv_coupon_desc = (TextView) view.findViewById(R.id.tv_coupon_desc);
		tv_coupon_desc_1 = (TextView) view.findViewById(R.id.tv_coupon_desc_1);
		scContent = (ScrollView) view.findViewById(R.id.sc_content);//滚动视图
		ll_pici_category = (LinearLayout) view.findViewById(R.id.ll_pici_category);
		viewPager = (ChildViewPager) view.findViewById(R.id.goods_detail_pager);
		tvGoodsComName = (TextView) view.findViewById(R.id.tv_goodsComName);// 商城名称
		tvTotalImgNum = (TextView) view.findViewById(R.id.tv_totalNum);// 图片总数量
		tvCurrentNum = (TextView) view.findViewById(R.id.tv_num);// 当前图片位置
		tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);// 商品名称
		tvGoodsPrive = (TextView) view.findViewById(R.id.tv_goods_price);// 商品价格
		tvSubtract = (TextView) view.findViewById(R.id.tv_subtractAmount);// 减
		tvAdd = (TextView) view.findViewById(R.id.tv_addAmount);// 加
		etGoodsNum = (EditText) view.findViewById(R.id.et_goodsNum);// 商品数量
		tvGoodsField = (TextView) view.findViewById(R.id.tv_goods_field);// 厂家
		tvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type);// 种类
		tvGoodsTag = (TextView) view.findViewById(R.id.tv_goods_tag);// 品种
		tvStand = (TextView) view.findViewById(R.id.tv_goods_stand);// 规格
		tvGoodsPatternTitle = (TextView) view.findViewById(R.id.tv_goodsPatternTitle);// 包装
		tvGoodsPattern = (TextView) view.findViewById(R.id.tv_goods_pattern);// 包装
		tvStoreState = (TextView) view.findViewById(R.id.tv_storeState);// 库存状态
		tv_pc = (TextView) view.findViewById(R.id.tv_pc);// 批次分类

		item_retailPrice = (LinearLayout) view.findViewById(R.id.item_retailPrice);
		tv_retailPrice = (TextView) view.findViewById(R.id.tv_retailPrice);

		tvGoodsMouthTitle = (TextView) view.findViewById(R.id.tv_goodsMouthTitle);// 口径
		tvGoodsMouth = (TextView) view.findViewById(R.id.tv_goods_mouth);// 口径
		tvSpeedLevelTitle = (TextView) view.findViewById(R.id.tv_speedLevelTitle);// 速效
		tvSpeedLevel = (TextView) view.findViewById(R.id.tv_speedLevel);// 速效

		llSale = (LinearLayout) view.findViewById(R.id.ll_sale);// 销售政策
		myListViewSale = (MyListview) view.findViewById(R.id.lv_sale);// listview销售政策
		ivMore = (ImageView) view.findViewById(R.id.iv_more);//更多销售政策

		oldPricell = (LinearLayout) view.findViewById(R.id.ll_oldPrice);
		oldPriceTv = (TextView) view.findViewById(R.id.tv_oldPrice);// 原价
		mLlTruePrice = (LinearLayout) view.findViewById(R.id.ll_true_price);

		// These views are looked up in the host activity's layout, not the fragment's, so the host
		// layout must contain these ids.
		mIvIntegral = (ImageView) getActivity().findViewById(R.id.ivIntegral);// 积分
		ivCollect = (ImageView) getActivity().findViewById(R.id.iv_collect);// 收藏
		tvCollect = (TextView) getActivity().findViewById(R.id.tv_collect);// 收藏文字
		tvAddShopCar = (TextView) getActivity().findViewById(R.id.tv_join_shopp);// 加入购物车
		tvBuyNow = (TextView) getActivity().findViewById(R.id.tv_goods_buy);// 立即购买
		// The buy and cart buttons stay unclickable until a detail reply has reported prices
		// through process.
		tvAddShopCar.setClickable(false);//此处防止在获取数据之前点击
		tvBuyNow.setClickable(false);

		//----------------促销-------------------

		mLlPromotion = (LinearLayout) view.findViewById(R.id.llPromotion);//活动价格

		mTvPrice = (TextView) getActivity().findViewById(R.id.tvPrice);//活动产品
		mTvOldPrice = (TextView) getActivity().findViewById(R.id.tvOldPrice);
		mTvBuyNum = (TextView) getActivity().findViewById(R.id.tvBuyNum);//抢购

		mTvDay = (TextView) view.findViewById(R.id.tvDay);
		mTvTextDay = (TextView) view.findViewById(R.id.tvTextDay);

		mTvHour = (TextView) getActivity().findViewById(R.id.tvHour);
		mTvMinutes = (TextView) getActivity().findViewById(R.id.tvMinutes);
		mTvSeconds = (TextView) getActivity().findViewById(R.id.tvSeconds);
		
		mTvIntegral = (TextView) getActivity().findViewById(R.id.tvIntegral);//积分

		mTvMsg = (TextView) getActivity().findViewById(R.id.tvMsg);

		// The adapter shares the showSalesPolicy list, so changing that list plus
		// notifyDataSetChanged updates the display.
		showSalesAdapter = new ShowSalesAdapter(mActivity, showSalesPolicy);
		myListViewSale.setAdapter(showSalesAdapter);
		//---------------促销----------------


		mLlRecommend = (LinearLayout) view.findViewById(R.id.llRecommend);//推荐商品
		mGvRecommendGoods = (HeaderGridView) view.findViewById(R.id.gvRecommendGoods);
		mLlBatchSelect = (LinearLayout) view.findViewById(R.id.llBatchSelect);//批次选择
		mLlGoodsNum = (LinearLayout) view.findViewById(R.id.ll_goodsNum);//商品数量
		mFlowLayout = (AutoFlowLayout) view.findViewById(R.id.afl_cotent);//批次选择模块
		mFlowLayout.setSingleLine(true);
		mGvRecommendGoods.setFocusable(false);
		mAdapter = new RecommendGoodsAdapter(mActivity);
		mGvRecommendGoods.setAdapter(mAdapter);
		mAdapter.setFalsePriceFlag(mFalsePriceFlag);

		//滚动监听
			scContent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (isGetBottom2()) {
						if (isMore) {
							mTvMsg.setText("加载更多");
							if(!ZCUtils.isFastClick()) {
								getRecommendGoods();
							}
						} else {
							mTvMsg.setText("无更多数据");
						}
					}
					return false;
				}
			});
		scContent.smoothScrollTo(0,0);

			// A minimum above 1 pre-fills the quantity; otherwise the layout's default text stays.
			if (mMinNum > 1) {
				etGoodsNum.setText(mMinNum + "");
			}
		// Places the cursor after the existing digits.
		etGoodsNum.setSelection(etGoodsNum.getText().length());//设置光标

			etGoodsNum.addTextChangedListener(new MyTextWatcher());

		// 判断是否显示已抢数量
		if (mIsShow) {
			mTvBuyNum.setVisibility(View.VISIBLE);
		} else {
			mTvBuyNum.setVisibility(View.GONE);
		}

		payCallMap = new HashMap<>();
		
		// The first run is after 10 ms and then every 1000 ms; the task only decrements and posts,
		// so no views are touched off the looper thread. onDestroyView clears mTimerTask, so a
		// recreated view schedules a new task.
		if (mPromotionFlag) {
			mLlPromotion.setVisibility(View.VISIBLE);
			mTimer = new Timer();
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						mPromotionTime--;
						handler.sendEmptyMessage(0);
					}
				};
				mTimer.scheduleAtFixedRate(mTimerTask, 10, 1000);
			}

		} else {
			mLlPromotion.setVisibility(View.GONE);

		}

		// An arguments bundle is expected here: "size" and the entries
		// "detailsDetail_0".."detailsDetail_(size-1)" describe batch chips.
		Bundle bundle = getArguments();
		int size = bundle.getInt("size", 0);
		if (size != 0) {//有批次分类
			// With exactly one batch, its policy id replaces mPromotionId before the detail
			// request is sent.
			if(size == 1){
				DetailsDetailBean detailsDetailBean  = (DetailsDetailBean) bundle.getSerializable("detailsDetail_" + 0);
				mPromotionId = detailsDetailBean.getClientSalesPolicyGoodsNewId();
			}
			mLlBatchSelect.setVisibility(View.VISIBLE);
			showOldPC = true;
			mLlGoodsNum.setVisibility(View.GONE);
			// Each bean with a non-empty batch sort adds a gray chip. Visibility and showOldPC end
			// up set by the last bean, so a trailing bean with an empty sort hides the selector.
			for (int i = 0; i < size; i++) {
				DetailsDetailBean detailsDetailBean  = (DetailsDetailBean) bundle.getSerializable("detailsDetail_" + i);
				// goodsNum ends as the last bean's value.
				goodsNum = detailsDetailBean.getGoodsNum();//如果有批次号以批次号为准
				if (!TextUtils.isEmpty(detailsDetailBean.getGoodsBatchSort())) {
					mLlBatchSelect.setVisibility(View.VISIBLE);
					showOldPC = true;

					TextView textView = new TextView(mActivity);
					textView.setText(detailsDetailBean.getGoodsBatchSort());
					textView.setBackgroundResource(R.drawable.bg_shape_fillet_gray);
					textView.setTextColor(getResources().getColor(R.color.black));
					textView.setSelected(false);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(8,4,8,4);//设置边距
					textView.setLayoutParams(params);
					mFlowLayout.addView(textView);

				} else {
					mLlBatchSelect.setVisibility(View.GONE);
					showOldPC = false;
				}
			}

		} else {
			mLlBatchSelect.setVisibility(View.GONE);
			showOldPC = false;
		}

		String batchSort = bundle.getString("goodsBatchSort");//批次选择

		from = bundle.getString("from");//入口来源
		if (TextUtils.isEmpty(from)) {
			from = "";
		}

		// Coming from the shop car with a preset batch, the selector is hidden and the sort is
		// remembered; the reply later shows it as "批次分类:".
		if (!TextUtils.isEmpty(batchSort) && from.equals("shopCar")) {
			goodsBatchSort = batchSort;
			mLlBatchSelect.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the carousel page that the reply handler will select.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		// Together with setUserVisibleHint, this gives the first load when the fragment is already
		// visible as it is created.
		if(this.getUserVisibleHint() && isConnected){
			getGoodsDetail();
		}
	}

	/**
	 * Returns true when the grid is empty, or when its last item is laid out and that item's
	 * bottom lies within the grid height minus the bottom padding.
	 */
	public boolean isGetBottom(){

		int scrollY = mGvRecommendGoods.getFirstVisiblePosition();

		int position = mGvRecommendGoods.getLastVisiblePosition();

		int itemTotalCount = mGvRecommendGoods.getCount();

		if (itemTotalCount == 0) {
			return true;
		}
		int lastBottom = 0;
		if (position == itemTotalCount - 1) {
			// getChildAt takes an index among the visible children, so the first visible position
			// is subtracted.
			View child = mGvRecommendGoods.getChildAt(position - scrollY);
			if (child != null) {
				lastBottom = child.getBottom();
			}

			int aa = mGvRecommendGoods.getMeasuredHeight()
					- mGvRecommendGoods.getPaddingBottom();
			return child != null && lastBottom <= aa;
		}
		return false;
	}

	/**
	 * Example: content 2000 px tall in an 800 px viewport gives true once scrollY ≥ 1200. A scroll
	 * view with no child counts as at the bottom.
	 */
	public boolean isGetBottom2(){
		if(scContent.getChildCount()==0)
			return true;
		return  scContent.getScrollY() >= scContent.getChildAt(0).getHeight()
				- scContent.getMeasuredHeight();
	}

	private void getGoodsDetail() {
		// Must be set before the request so that the shared listener parses the reply as goods
		// detail.
		condition = 1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("goodsId", goodsId);
		params.addBodyParameter("comId", comId);
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("clientSalesPolicyGoodsNewId", mPromotionId);

		String url = base_url
				+ "/MobilePhoneAction.do?method=getGoodsInfo4App";

		//获取商品价格 - 促销
		if (mPromotionFlag) {
			url = base_url + "/MobilePhoneAction.do?method=getGoodsInfo4AppLimitTimeAndNum";
		}
		myProgressDialog.show();
		netUtil.getNetGetRequest(url, params);
		// Stamped when the request is sent, not when the reply arrives.
		refreshTime = System.currentTimeMillis();
	}

	/**
	 * 获取推荐商品
	 */
	private void getRecommendGoods() {
		// Incremented before sending, so the first call asks for page 1.
		pageNo++;
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("goodsId", goodsId);//当前商品id
		params.addBodyParameter("typeId", mTypeId);//商品小类
		params.addBodyParameter("standardId", mStandardId);//商品规格

		params.addBodyParameter("pageNo", pageNo + "");
		// Switches the shared listener to the recommended-goods branch.
		condition = 2;
		String url = base_url
				+ "/MobilePhoneAction.do?method=getrecommendGoods";

		// The first call skips the dialog, because the one shown by getGoodsDetail is still open.
		if (isImplement) {
			myProgressDialog.show();
		} else {
			isImplement = true;
		}
		netUtil.getNetGetRequest(url, params);
	}

	@Override
	public void onClick(View v) {
		//添加防抖动点击事件
		if(ZCUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_more:
			// Size 1 means the list is collapsed, so it expands to all policies; otherwise it
			// collapses back to the first. iv_more is shown only when there are at least two
			// policies.
			if (showSalesPolicy.size() == 1) {
				showSalesPolicy.clear();
				showSalesPolicy.addAll(salesPolicy);
				ivMore.setImageResource(R.drawable.more_menu_down);
			} else {
				showSalesPolicy.clear();
				showSalesPolicy.add(salesPolicy.get(0));
				ivMore.setImageResource(R.drawable.more_menu_right);
			}
			showSalesAdapter.notifyDataSetChanged();
			break;
		case R.id.llBatchSelect:
			listterner.showAddWindow();
			break;
		case R.id.tv_addAmount: {// 点击添加数量
			if (TextUtils.isEmpty(etGoodsNum.getText().toString())) {
				return;
			}
			// Example: with mMaxNum 5 and the field at 5, 6 > 5 shows a toast and leaves the value
			// as it is.
			if (mPromotionFlag && mMaxNum < (Integer.parseInt(etGoodsNum.getText().toString()) + 1)) {
				ToastUtil.showShortToast("抢购不能超过最大限购数量" + mMaxNum);
				return;
			}
			etGoodsNum.setText(""+(Integer.parseInt(etGoodsNum.getText().toString())+1));
			etGoodsNum.setSelection(etGoodsNum.getText().length());
			// Re-enables minus once the value reaches 2 or more.
			if (!(Integer.parseInt(etGoodsNum.getText().toString()) < 2)) {
				tvSubtract.setClickable(true);
				tvSubtract.setTextColor(getResources().getColor(R.color.black));//可以点击
			}
			break;
		}
		case R.id.tv_subtractAmount: {// 点击减少数量
			if (TextUtils.isEmpty(etGoodsNum.getText().toString())) {
				return;
			}
			// Example: with mMinNum 2 and the field at 2, 1 < 2 shows a toast and leaves the value
			// as it is.
			if (mPromotionFlag && mMinNum > (Integer.parseInt(etGoodsNum.getText().toString()) - 1)) {
				ToastUtil.showShortToast("抢购不能小于限购最小数量" + mMinNum);
				return;
			}
			etGoodsNum.setText(""+(Integer.parseInt(etGoodsNum.getText().toString())-1));
			etGoodsNum.setSelection(etGoodsNum.getText().length());
			// At 1, minus is disabled and greyed out, so outside promotions the quantity does not
			// go below 1 through this button.
			if (Integer.parseInt(etGoodsNum.getText().toString()) == 1) {
				tvSubtract.setClickable(false);
				tvSubtract.setTextColor(getResources().getColor(R.color.content_bg));
			}

			break;
		}

		// These buttons belong to the dialog shown when a promotion detail reply cannot be
		// handled.
		case R.id.btn_alert_no:
			alertDialog.dismiss();
			break;
		case R.id.btn_alert_ok: {
			// Its message text decides the action: this activity is closed for the limited-time
			// message, and every activity for any other message.
			if(mTextViewMsg.getText().toString().equals("当前商品不是限时商品,请返回刷新重试")){
				alertDialog.dismiss();
				getActivity().finish();
			}else{
				alertDialog.dismiss();
				activityManager.finishAllActivity();
			}
			break;
		}
			default:
				break;
		}

	}
	/**
	 * 显示优惠券信息
	 */
	private void initCoupData(GoodsMessgeBean bean) {
		// Shows at most two coupon names; tapping the row opens RedPacketActivity.
		if (bean.getCouponInfo() == null || bean.getCouponInfo().size() == 0) {
			ll_couponInfo.setVisibility(View.GONE);
		} else {
			ll_couponInfo.setVisibility(View.VISIBLE);
			if(bean.getCouponInfo().size()>=2){
				tv_coupon_desc_1.setVisibility(View.VISIBLE);
				tv_coupon_desc.setText(bean.getCouponInfo().get(0).getCouponsName());
				tv_coupon_desc_1.setText(bean.getCouponInfo().get(1).getCouponsName());
			}else{
				tv_coupon_desc_1.setVisibility(View.GONE);
				tv_coupon_desc.setText(bean.getCouponInfo().get(0).getCouponsName());
			}
			ll_couponInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), RedPacketActivity.class));
				}
			});
		}
	}

	/**
	 * 显示销售政策
	 */
	public void showSales(GoodsMessgeBean bean) {
		// Shows only the first policy at first. With a null or empty list, llSale's visibility is
		// left as the layout set it.
		salesPolicy = bean.getSalesPolicy();// 销售政策
		if (salesPolicy != null && salesPolicy.size() > 0) {
			llSale.setVisibility(View.VISIBLE);
			if (salesPolicy.size() >= 1) {// 显示一条销售政策，其余隐藏
				showSalesPolicy.clear();
				showSalesPolicy.add(salesPolicy.get(0));
				showSalesAdapter.notifyDataSetChanged();
				if (salesPolicy.size() > 1) {// 其余的销售政策能够展开显示
					ivMore.setVisibility(View.VISIBLE);
					ivMore.setOnClickListener(this);
					ivMore.setImageResource(R.drawable.more_menu_right);
				} else {
					ivMore.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onDestroyView() {
		// Stops the countdown and drops any pending tick, so the handler does not update views
		// after they are gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimerTask = null;
		handler.removeMessages(0);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myOnResponseListenr != null) {
			myOnResponseListenr = null;
		}


	}

	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String result, String reflashTag) {
			// Closes the dialog only after the first recommended request, so the first detail
			// reply leaves it open for the recommended load.
			if (isImplement) {
				myProgressDialog.dismiss();
			}
			try {
				// condition holds the type of the most recent request, so the branch follows
				// whichever request was sent last.
				if (condition == 1) {

					Log.i("商品详情", result);
					GoodsMessgeBean resultBean = ParseUtils.parseJson(result,
							GoodsMessgeBean.class);
					// State 1 is success; any other state shows the server's message.
					if (resultBean.getState() == 1) {
						initCoupData(resultBean);
						if("1".equals(resultBean.getItegralAndCouponShowSign())){
							showFlag = true;
						}else {
							showFlag = false;
						}
						// 判断是否显示积分兑换
						if ("1".equals(resultBean.getIntegralSign())) {// 积分商品
							mIvIntegral.setVisibility(View.VISIBLE);
						} else {
							mIvIntegral.setVisibility(View.GONE);
						}
						goodsName = resultBean.getGoodsName();//商品名称
						showSales(resultBean);// 显示销售政策
						List<GoodsMessgeBean.ImgsEntity> imgs = resultBean.getImgs();// 商品轮播图
						// The counter counts the imgs entries, while the URLs come from newImgs
						// when that list is usable.
						tvTotalImgNum.setText("" + imgs.size());
						tvCurrentNum.setText("" + (pagerPosition + 1));
						imgUrls.clear();
						// newImgs URLs are base_url/imgSrc; the fallback imgs URLs also get the
						// tokenId appended.
						if (Mutils.listNotNull(resultBean.getNewImgs())) {
							for (int i = 0; i < resultBean.getNewImgs().size(); i++) {
								imgUrls.add(base_url
										+ "/"
										+ resultBean.getNewImgs().get(i)
												.getImgSrc());
							}
						} else {
							if (Mutils.listNoEmpty(imgs)) {
								for (int i = 0; i < imgs.size(); i++) {
									imgUrls.add(base_url + "/"
											+ imgs.get(i).getImgSrc()
											+ "&tokenId=" + tokenId);
								}
							}
						}

						// The "null" placeholder gives the adapter one page, and it lets
						// imgUrls.get(0) below find an entry.
						if (imgUrls.size() <= 0) {
							imgUrls.add("null");
						}
						GoodsViewPagerAdapter adapter = new GoodsViewPagerAdapter(
								mActivity, imgUrls);
						viewPager.setAdapter(adapter);
						viewPager.setCurrentItem(pagerPosition);// 显示图片
						tvGoodsComName.setText(resultBean.getComName());
						tvGoodsName.setText(resultBean.getGoodsName());

						if(!TextUtils.isEmpty(resultBean.getStoreState())){
							tvStoreState.setText(resultBean.getStoreState());
						}

						if(!TextUtils.isEmpty(goodsBatchSort)){
							tv_pc.setText("批次分类:" + goodsBatchSort);
						}

						// 积分
						if (!TextUtils.isEmpty(resultBean.getIsUseIntegralPaySign()) && "2".equals(resultBean.getIsUseIntegralPaySign())) {
							mLlTruePrice.setVisibility(View.GONE);
							mTvIntegral.setVisibility(View.VISIBLE);
							mTvIntegral.setText("积分: " + (TextUtils.isEmpty(resultBean.getPoints()) ? "" : resultBean.getPoints()));
						} else {
							mTvIntegral.setVisibility(View.GONE);
							mLlTruePrice.setVisibility(View.VISIBLE);
							//零售价
							if(TextUtils.isEmpty(resultBean.getRetailPrice()) || resultBean.getRetailPrice().equals("-1") ){
								item_retailPrice.setVisibility(View.GONE);
							}else {
								item_retailPrice.setVisibility(View.VISIBLE);
								tv_retailPrice.setText(resultBean.getRetailPrice());
							}
							//显示价格
							if (mPromotionFlag || !mFalsePriceFlag || TextUtils.isEmpty(resultBean.getMallPrice()) || "-1".equals(resultBean.getMallPrice())){
								if (!TextUtils.isEmpty(resultBean.getOldPrice())) {//显示原价
									tvGoodsPrive.setText(resultBean.getPrice() + "元/" + resultBean.getGoodsUnit());
									oldPricell.setVisibility(View.VISIBLE);;
									oldPriceTv.setText("¥" + resultBean.getOldPrice().replace(",", "") + "元/" + resultBean.getGoodsUnit());
									oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								} else {
									tvGoodsPrive.setText(resultBean.getPrice() + "元/" + resultBean.getGoodsUnit());
									oldPriceTv.setVisibility(View.GONE);
								}
							}else {//显示商城价
								if (!TextUtils.isEmpty(resultBean.getOldPrice())) {
									tvGoodsPrive.setText(resultBean.getPrice() + "元/" + resultBean.getGoodsUnit());
									oldPricell.setVisibility(View.VISIBLE);
									oldPriceTv.setText("¥" + resultBean.getMallPrice() + "元/" + resultBean.getGoodsUnit());
									oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								} else {
									tvGoodsPrive.setText(resultBean.getMallPrice() + "元/" + resultBean.getGoodsUnit());
									oldPriceTv.setVisibility(View.GONE);
								}
							}
							//显示促销价 -- 数量上限显示
							if (mPromotionFlag) {
								Log.i("商品详情", mPromotionFlag + "  " + mFalsePriceFlag);
								mTvPrice.setText(resultBean.getPrice());
								mTvOldPrice.setText("¥" + resultBean.getOldPrice().replace(",", ""));
								mTvOldPrice.setPaintFlags(mTvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
								if (!TextUtils.isEmpty(resultBean.getFinishNum())){
									// The server's finished count replaces the buyNum passed to
									// the constructor.
									mBuyNum = Integer.valueOf(resultBean.getFinishNum());
								}
								mTvBuyNum.setText("已抢" + mBuyNum + resultBean.getGoodsUnit());
							}
						}

						//重新设置商品数量
						if (!showOldPC) {
							goodsNum = resultBean.getGoodsNum();
						}
						// The host receives the first carousel URL, which exists because of the
						// placeholder.
						listterner.process(  resultBean.getOldPrice(), resultBean.getPrice(),
								resultBean.getPriceType(), resultBean.getPriceTypeInfo(), resultBean.getClientSalesPolicyGoodsNewId(),
								resultBean.getGoodsName(),imgUrls.get(0),
								showFlag,  resultBean.getPoints(),  resultBean.getShowNumSign(),
								resultBean.getGoodsNum());
						tvBuyNow.setClickable(true);
						tvAddShopCar.setClickable(true);

						tvGoodsField.setText(resultBean.getFactoryName());//厂家
						tvGoodsType.setText(resultBean.getTypeName());//种类
						tvGoodsTag.setText(resultBean.getTagName());//品种
						tvStand.setText(resultBean.getStandardName());//规格

						// 包装
						if (!TextUtils.isEmpty(resultBean.getPatternName())) {
							tvGoodsPatternTitle.setVisibility(View.VISIBLE);
							tvGoodsPattern.setText(resultBean.getPatternName());// 包装
						} else {
							tvGoodsPatternTitle.setVisibility(View.GONE);
							tvGoodsPattern.setVisibility(View.GONE);
						}

						// 口径
						if (!TextUtils.isEmpty(resultBean.getMouthSizeName())) {
							tvGoodsMouthTitle.setVisibility(View.VISIBLE);
							tvGoodsMouth.setText(resultBean.getMouthSizeName());
						} else {
							tvGoodsMouthTitle.setVisibility(View.GONE);
							tvGoodsMouth.setVisibility(View.GONE);
						}

						// 速效
						if (!TextUtils.isEmpty(resultBean.getSpeedLevelName())) {
							tvSpeedLevelTitle.setVisibility(View.VISIBLE);
							tvSpeedLevel.setText(resultBean.getSpeedLevelName());
						} else {
							tvSpeedLevelTitle.setVisibility(View.GONE);
							tvSpeedLevel.setVisibility(View.GONE);
						}


						// The tag 0 or 1 on ivCollect records the collected state beside the icon.
						if (resultBean.getCollectSign().equals("0")) {// 0 :
																	// 没收藏
																	// 1:
																	// 已收藏
							ivCollect.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.collect_normal));
							tvCollect.setTextColor(getResources().getColor(R.color.wordcolor));
							tvCollect.setText("收藏");
							ivCollect.setTag(0);
						} else {
							ivCollect.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.collect_selected));
							ivCollect.setTag(1);
							tvCollect.setTextColor(getResources().getColor(R.color.home_orange));
							tvCollect.setText("已收藏");
						}

						// These ids feed the recommended request; getRecommendGoods also switches
						// condition to 2.
						mTypeId = resultBean.getTypeId();//商品品种id
						mStandardId = resultBean.getStandardId();//商品规格id
						getRecommendGoods();//推荐商品

						List<GoodsMessgeBean.GoodsBatchSortsBean> list = resultBean.getGoodsBatchSorts();
						// The shared Constant.goodsBatchSorts list is replaced with this reply's
						// batch sorts.
						Constant.goodsBatchSorts.clear();
						Constant.goodsBatchSorts.addAll(list);
						// Chips are rebuilt from the reply only when none came from the arguments,
						// no batch sort is preset and the entry is not "shopCar".
						if (!showOldPC && list.size() > 0 && TextUtils.isEmpty(goodsBatchSort)) {
							if (!from.equals("shopCar")) {
								mFlowLayout.removeAllViews();
								for (int i = 0; i < list.size(); i++) {
									mLlBatchSelect.setVisibility(View.VISIBLE);
									//加入数据到批次列表
									TextView textView = new TextView(mActivity);
									textView.setText(list.get(i).getGoodsBatchSort());
									textView.setBackgroundResource(R.drawable.bg_shape_fillet_gray);
									textView.setTextColor(getResources().getColor(R.color.black));
									textView.setSelected(false);


									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									params.setMargins(8,4,8,4);//设置边距
									textView.setLayoutParams(params);
									mFlowLayout.addView(textView);
								}
							}

						}

					} else {
						myProgressDialog.dismiss();
						ZCUtils.showMsg(mActivity, resultBean.getMessage());
					}
				} else if (condition == 2) {
					RecommendGoodsBean resultBean = ParseUtils.parseJson(result,
							RecommendGoodsBean.class);
					if (resultBean.getState() == 1) {
						// An empty page returns without changing isMore or the recommend section's
						// visibility.
						if (resultBean.getResult() == null || resultBean.getResult().size() == 0) {
							return;
						}
						if (resultBean.getPageNo() < resultBean.getTotalPage()) {
							isMore = true;
						} else {
							isMore = false;
						}

						if (resultBean.getResult() == null || resultBean.getResult().size() == 0) {
							if (mAdapter.getCount() == 0) {//第一页没有商品数据隐藏推荐商品模块
								mLlRecommend.setVisibility(View.GONE);
							}
							return;
						}
						// A non-empty page makes the section visible and is appended after the
						// pages already loaded.
						mLlRecommend.setVisibility(View.VISIBLE);

						mAdapter.addDataList(resultBean.getResult());

					}
				}
			} catch (Exception e) {
				// Any exception while parsing or filling the views lands here. For a promotion
				// detail load, a dialog asks the user to go back; otherwise a generic message is
				// shown.
				Log.i("异常", String.valueOf(e.getMessage()));
				myProgressDialog.dismiss();
				e.printStackTrace();
				if (condition == 1 && mPromotionFlag) {
					if (alertDialog == null) {
						showAlertDialog();
					} else {
						alertDialog.show();
					}
					mTextViewMsg.setText("当前商品不是限时商品,请返回刷新重试");
					mButtonNO.setOnClickListener(GoodsParamsFragment.this);
					mButtonOK.setOnClickListener(GoodsParamsFragment.this);
				} else {
					ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
				}

			}
		}

		@Override
		public void onResponseFailure(String result, String reflashTag) {
			myProgressDialog.dismiss();
			// The failure text is sorted by substring: a timeout, then a refused connection, and
			// otherwise the raw text is shown.
			if (result.contains("timed out")||result.contains("TimeoutException")) {
				ZCUtils.showMsg(mActivity, "连接超时，请稍候重试！");
			} else if (result.contains("refused")) {
				ZCUtils.showMsg(mActivity, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(mActivity, result);
			}

		}
	}
	
	/**
	 * Keeps the minus button in step with the typed quantity; it is enabled only above 1.
	 */
	class MyTextWatcher implements TextWatcher {

		String oldString = "";
		boolean setText = false;

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(etGoodsNum.getText().toString())) {
				if (Integer.parseInt(etGoodsNum.getText().toString()) > 1) {
					tvSubtract.setClickable(true);
					tvSubtract.setTextColor(mActivity.getResources().getColor(R.color.black));
				} else {
					tvSubtract.setClickable(false);
					tvSubtract.setTextColor(mActivity.getResources().getColor(R.color.content_bg));
				}

			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// setText becomes true once the text differs from the previous snapshot, and oldString
			// keeps the latest text.
			if (!oldString.equals(s.toString())) {
				setText = true;
			}
			oldString = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the carousel page for onActivityCreated to restore.
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}

	@Override
	public String getFragmentName() {
		// Returns the fixed TAG string.
		return TAG;
	}

}
