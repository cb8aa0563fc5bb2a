/*
 * Runs the client home screen, which loads two server responses and turns them into the screen's
 * sections. The NetUtil request is tagged through the inherited condition field and carries
 * banners, news titles, an unread-message flag and categories. The OkHttp request carries home
 * modules, split into a limited-time promotion module, a recommended-goods module and the other
 * modules. Recommended goods load further pages when the scroll view is at its bottom, gated by
 * mIsLoad and isMore. mHandler advances the banner every 3 s, and handler passes a Timer-driven
 * countdown to the module list. A draggable red-packet button floats above the layout.
 */
package com.solrinix.app.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.ClientAddGoodsActivity;
import com.solrinix.app.client.ClinetGoodsHistoryActivity;
import com.solrinix.app.client.DiscoverDetailActivity;
import com.solrinix.app.client.GoodMoreActivity;
import com.solrinix.app.client.GoodsDetailFragmentActivity;
import com.solrinix.app.client.LimitedPromotionActivity;
import com.solrinix.app.client.RedPickCenterActivity;
import com.solrinix.app.client.SaleDetailActivity;
import com.solrinix.app.client.adapter.CategoryAdapter;
import com.solrinix.app.client.adapter.GoodsModuleAdapter;
import com.solrinix.app.client.adapter.HomeGood2Adapter;
import com.solrinix.app.client.adapter.HomeViewPagerAdapter;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.HomeFirstRequestBackBean;
import com.solrinix.app.client.bean.PromotionBean;
import com.solrinix.app.client.menu.ClientSystemMsgActivity;
import com.solrinix.app.client.utils.CommonUtils;
import com.solrinix.app.client.view.BaseAutoScrollUpTextView;
import com.solrinix.app.client.view.MainScrollUpAdvertisementView;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.HeaderGridView;
import com.solrinix.app.view.MyListview;
import com.solrinix.app.view.MyScrollView;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;

/**
 * @Description:客户端首页
 */
public class ClientHomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, MyScrollView.OnScrollListener {
	public static final String TAG = "HomeFragment";
	/**
	 * Static, so the value is shared by every instance; onItemMoreClick sets it to 1 just before
	 * asking the host to switch to tab 1.
	 */
	public static int isChange;
	/**
	 * Titles handed to the scrolling text view; showNews clears and refills it on each
	 * first-request response.
	 */
	private ArrayList<String> ads = new ArrayList<>();

	private TextView tvGood;

	private ImageView ivMsg;//消息中心
	private CategoryAdapter mCategoryAdapter;

	private GoodsModuleAdapter mGoodsModuleAdapter;
	private HeaderGridView mGvRecommendGoods;
	private MyListview mLvGoodsList;
	RelativeLayout root;
	LinearLayout touchLayout;
	/**
	 * Distance from the finger's raw position to the button's left and top margins, taken at
	 * ACTION_DOWN, so the button keeps the same offset under the finger while dragged.
	 */
	int mX, mY;
	/**
	 * showShop resets this to 1, getRecommend increments it before each request, and a failed
	 * recommended request decrements it again, so it names the last page actually loaded.
	 */
	private int pageNo = 1;// 加载更多用到的页数,真实页数
	private MyScrollView mSvScroll;

	/**
	 * Stored in condition before a NetUtil request so the shared response listener knows which
	 * parser to run; only one tag is kept, so a later request overwrites the tag of one still
	 * pending.
	 */
	private final int FIRSTREQUEST = 1;
	private ViewPager viewPagerBanner;
	private LinearLayout llDot;
	private MainScrollUpAdvertisementView adTextview;
	private HeaderGridView mGridView;
	private LinearLayout mLlRecommend;
	private TextView mTvMsg;
	private int height;

	private ImageButton mIbRefresh;
	private LinearLayout llNoWeb;

	private final int GETSHOP = 2;

	/**
	 * Promotions from the limited-time module whose show start date has been reached; the first
	 * entry drives the countdown and the whole list is handed to LimitedPromotionActivity.
	 */
	List<PromotionBean> mPromotionBeanList = new ArrayList<>();
	GoodsBean goodsBean = null;

	private HomeGood2Adapter mHomeGoodAdapter;

	/**
	 * One Timer is created per view creation in initViews and cancelled in onDestroy; mTime holds
	 * the countdown seconds, written by the timer thread and read on the main thread through
	 * handler.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private int mTime;

	/**
	 * isMore records that the server reported more recommended pages. mIsLoad allows a next-page
	 * request to start; it is cleared while one is in flight and set again on response or failure.
	 */
	private boolean isMore = false;
	private boolean mIsLoad = false;

	ImageView iv_msg_dor;


	public static ClientHomeFragment newInstance() {
		ClientHomeFragment newFragment = new ClientHomeFragment();
		return newFragment;
	}


	/**
	 * Places the button 55 dp left of the display's right edge and 50 dp above its vertical
	 * centre, e.g. on a 1080x1920 display at density 3, leftMargin = 1080 - 165 = 915 and
	 * topMargin = 960 - 150 = 810. Any exception, such as from a call before initViews or while no
	 * activity is attached, is swallowed and leaves the button unchanged.
	 */
	public void showOrGoneRedPickBt(boolean isOpenRedPick) {//显示隐藏红包活动入口
		try {
			if (isOpenRedPick) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth() - Mutils.dip2px(getActivity(), 55);
				lp.topMargin = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2 - Mutils.dip2px(getActivity(), 50);
				touchLayout.setLayoutParams(lp);
				touchLayout.setVisibility(View.VISIBLE);
			} else {
				touchLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_clienthome, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first because initEvents attaches listeners to views and to
		// mHomeGoodAdapter, which initViews creates.
		initViews(view);
		initEvents();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts only here, after onViewCreated has wired every listener that the
		// responses rely on.
		initDisplay(savedInstanceState);
	}

	private void initEvents() {
		mCategoryAdapter = new CategoryAdapter(mActivity);
		mGridView.setAdapter(mCategoryAdapter);
		mCategoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				Intent intent = new Intent(mActivity, ClientAddGoodsActivity.class);
				// The category grid passes the clicked category's id as classId to the add-goods
				// screen.
				intent.putExtra("classId", mCategoryAdapter.getItem(position).getId());
				startActivity(intent);
			}

			@Override
			public void onItemMoreClick(int position, View view) {
				// With no host listener set, the click does nothing and isChange stays unchanged.
				if (tableSelectListener != null) {
					isChange = 1;
					tableSelectListener.tableSelect(1);
				}
			}
		});
		mHomeGoodAdapter.setOnItemClickListener(new HomeGood2Adapter.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				Intent intent = new Intent(mActivity, GoodsDetailFragmentActivity.class);
				// 在跳详情的时候,把数据带过去
				GoodsBean.GoodBean data = mHomeGoodAdapter.getItem(position);
				if (data != null) {
					// Each click logs one tracking record with the home-page and recommended-goods
					// labels, the goods and com ids, the current time and a fresh random UUID.
					new TrackwareUtil(mActivity).addList(1, "首页", "推荐商品", data.getGoodsId(), data.getComId(), 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
					intent.putExtra("comId", data.getComId());
					intent.putExtra("num", data.getGoodsNum());
					intent.putExtra("goodsId", data.getGoodsId());
					intent.putExtra("promotionId", data.getClientSalesPolicyGoodsNewId());
					// The detail list is sent one element per extra with its count in size, e.g.
					// two entries give size 2, detailsDetail_0 and detailsDetail_1; the
					// Serializable cast throws at runtime if an element does not implement it.
					int size = data.getDetailsDetail() == null ? 0 : data
							.getDetailsDetail().size();
					intent.putExtra("size", size);
					for (int i = 0; i < size; i++) {
						intent.putExtra("detailsDetail_" + i,
								(Serializable) (data.getDetailsDetail().get(i)));
					}
					startActivity(intent);
				}
			}
		});
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
		mIbRefresh.setOnClickListener(this);
		ivMsg.setOnClickListener(this);
		tvGood.setOnClickListener(this);
		llNoWeb.setOnClickListener(this);
		// The listener removes itself on its first call, so the banner height is recorded once,
		// after the first layout.
		viewPagerBanner.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// 监听ViewPager布局完成，在这回调中，可以获取到ViewPager的高度，这个高度可以保存供后面使用
						viewPagerBanner.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						height = viewPagerBanner.getHeight();
						int width = viewPagerBanner.getWidth();
					}
				});

	}

	private void initViews(View view) {
		mIbRefresh = (ImageButton) view.findViewById(R.id.ibRefresh);
		ivMsg = (ImageView) view.findViewById(R.id.iv_msg);
		iv_msg_dor = (ImageView) view.findViewById(R.id.iv_msg_dor);
		viewPagerBanner = (ViewPager) view.findViewById(R.id.viewpager_banner);
		llDot = (LinearLayout) view.findViewById(R.id.ll_dot);
		mSvScroll = (MyScrollView) view.findViewById(R.id.svScroll);

		View parent = view.findViewById(R.id.llParent);
		adTextview = (MainScrollUpAdvertisementView) view.findViewById(R.id.home_ad_advertisement_view);
		adTextview.setColor(R.color.yell);
		mGridView = (HeaderGridView) view.findViewById(R.id.gv_classfiy);
		llNoWeb = (LinearLayout) view.findViewById(R.id.rl_noweb);
		mLlRecommend = (LinearLayout) view.findViewById(R.id.llRecommend);
		mGvRecommendGoods = (HeaderGridView) view
				.findViewById(R.id.gvRecommendGoods);
		mTvMsg = (TextView) view.findViewById(R.id.tvMsg);
		mLvGoodsList = (MyListview) view.findViewById(R.id.lvGoodsList);
		tvGood = (TextView) view.findViewById(R.id.tv_good);
		// This listener is never removed, so onScroll runs on every layout pass of llParent. The
		// bottom check therefore also runs when content is shorter than the screen, with no
		// scrolling at all.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				onScroll(mSvScroll.getScrollY());
			}
		});
		mHomeGoodAdapter = new HomeGood2Adapter(mActivity);
		mGvRecommendGoods.setAdapter(mHomeGoodAdapter);

		root = (RelativeLayout) view.findViewById(R.id.root);
		touchLayout = (LinearLayout) view.findViewById(R.id.touchLayout);
		ImageView closeRedPackIv = (ImageView) view.findViewById(R.id.closeRedPackIv);

		// A single TimerTask is scheduled on this timer by setDate; cancelling the timer in
		// onDestroy stops its background thread.
		mTimer = new Timer();
		closeRedPackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				touchLayout.setVisibility(View.GONE);
			}
		});
		// onTouch consumes every event on the button, so taps are detected inside its ACTION_UP
		// branch rather than by a click listener.
		touchLayout.setOnTouchListener(this);

		mGoodsModuleAdapter = new GoodsModuleAdapter(getActivity());
		mLvGoodsList.setAdapter(mGoodsModuleAdapter);
		mGoodsModuleAdapter.setOnItemClickListener(mOnItemClickListener);
		mLvGoodsList.setFocusable(false);
		mGvRecommendGoods.setFocusable(false);

	}

	/**
	 * Compares the date strings lexicographically, so they must share a format whose string order
	 * matches time order. Before startDate the target is startDate. From startDate up to endDate
	 * inclusive the target is endDate. After endDate mTime is 0. The nonzero cases use
	 * DateUtil.differentDaySecond(timeA, target).
	 */
	public void setDate(String timeA, String startDate, String endDate) {
		if (timeA.compareTo(startDate) >= 0) {
			if (endDate.compareTo(timeA) >= 0) {
				mTime = DateUtil.differentDaySecond(timeA, endDate);
			} else {
				mTime = 0;
			}
		} else {
			mTime = DateUtil.differentDaySecond(timeA, startDate);
		}
		// The task is created only once; later calls only reset mTime, which the running task
		// keeps decrementing. It ticks every 1000 ms after a 10 ms delay, never lets mTime go
		// below 0, and posts message 1 on every tick, e.g. from 3 it posts 2, 1, 0, 0 and so on.
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (mTime >= 1) {
						mTime = mTime - 1;
					} else {
						mTime = 0;
					}
					handler.sendEmptyMessage(1);
				}
			};
			mTimer.scheduleAtFixedRate(mTimerTask, 10, 1000);
		}
	}

	/**
	 * The button's position at ACTION_DOWN; ACTION_UP compares it with the final position to tell
	 * a tap from a drag.
	 */
	int moveX, moveY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:// 手指按下屏幕
				moveX = (int) v.getX();
				moveY = (int) v.getY();// 记录起始的x y坐标
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
				mX = rawX - lp.leftMargin;// 获取手指按下的位置到控件边界的X坐标距离
				mY = rawY - lp.topMargin;
				break;

			case MotionEvent.ACTION_MOVE://手指在屏幕移动

				// Moves only when both axes differ by more than 5 px, and only to positions whose
				// left lies in [0, display width - button width] and whose top lies strictly
				// inside the root height minus the button height. Outside those bounds the step is
				// dropped, so the button stays at its last valid spot.
				if (Math.abs(moveX - event.getX()) > 5 && Math.abs(moveY - event.getY()) > 5) {// 表示是移动
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) v.getLayoutParams();// 获取控件的布局对象
					int left = rawX - mX;// 设置x坐标 获取手指当前的位置距离控件左边界的X距离
					int top = rawY - mY;
					if (left >= 0 && left <= getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth() - v.getWidth() &&
							top > 0 && top < root.getHeight() - v.getHeight()) {
						rl.leftMargin = left;
						rl.topMargin = top;
						v.setLayoutParams(rl);// 把修改过的参数设置给控件
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Under 5 px of movement on both axes counts as a tap and opens the red-packet
				// centre. Otherwise the button snaps to the nearer side, e.g. display width 1080,
				// button 150 wide at x 700: 700 > 540, so leftMargin becomes 930; at x 300 it
				// becomes 1.
				if (Math.abs(moveX - v.getX()) < 5 && Math.abs(moveY - v.getY()) < 5) {//表示距离没有发生变化，是点击拖拽控件事件
					//点击事件
					Intent intent = new Intent(getActivity().getApplicationContext(), RedPickCenterActivity.class);
					startActivity(intent);
				} else {
					int onLeft = 1;
					if (v.getX() > (getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth() / 2)) {//在右侧
						onLeft = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth() - v.getWidth();
					}
					RelativeLayout.LayoutParams lph = (RelativeLayout.LayoutParams) v.getLayoutParams();// 布局位置
					lph.leftMargin = onLeft;
					v.setLayoutParams(lph);// 把修改过的参数设置给控件
				}

				break;

		}
		root.invalidate();
		return true;
	}

	private void initDisplay(Bundle savedInstanceState) {
		// With a network, both requests are fired under one progress dialog that either callback
		// may dismiss. Without one, only a message is shown and nothing loads until the user taps
		// refresh.
		if (CommonUtils.isNetworkAvailable(mActivity)) {
			myProgressDialog.show();
			getShop();
			getFirstRequest();
		} else {
			ZCUtils.showMsg(mActivity, "请检查网络设置");
		}
	}

	private void getFirstRequest() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("pageNo", "1");
		params.addBodyParameter("pageSize", "1");
		// The tag is set before the request so that onResponseSucceed routes the result to
		// showFirstUI.
		condition = FIRSTREQUEST;

		String url = base_url + "/MobilePhoneAction.do?method=pagedQueryHomePage4App";
		netUtil.getNetGetRequest(url, params);
	}

	private void getRecommend() {
		// pageNo is incremented before the request, so the first load-more after showShop asks for
		// page 2; onResponseFailure undoes the increment for GETSHOP.
		pageNo += 1;
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("property", "推荐商品");
		condition = GETSHOP;
		String url = base_url + "/PhoneHomePageAction.do?method=getHomePageItemData2";
		netUtil.getNetGetRequest(url, params);

	}


	TableSelectListener tableSelectListener = null;

	/**
	 * Unlike the NetUtil requests, this one does not use condition; its own callbacks dismiss the
	 * dialog, and a response is parsed in showShop.
	 */
	protected void getShop() {
		OkHttpUtils.post()
				.url(base_url + "/PhoneHomePageAction.do?method=getHomePageItemData")
				.addParams("tokenId", tokenId)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (myProgressDialog != null && myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						ZCUtils.showMsg(mActivity, "请检查网络设置");
					}

					@Override
					public void onResponse(String response, int id) {
						if (myProgressDialog != null && myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						showShop(response);
					}
				});
	}

	public TableSelectListener getTableSelectListener() {
		return tableSelectListener;
	}

	public void setTableSelectListener(TableSelectListener tableSelectListener) {
		this.tableSelectListener = tableSelectListener;
	}

	public interface TableSelectListener {
		public void tableSelect(int i);
	}

	@Override
	public void onScroll(int scrollY) {
		// Needs all three of mIsLoad, a bottom position and isMore. Clearing mIsLoad before the
		// request stops repeated layout and scroll calls from sending duplicate page requests. The
		// bottom is judged from mSvScroll itself, not from the scrollY argument.
		if (mIsLoad) {
			if (isGetBottom2(mSvScroll)) {
				if (isMore) {
					mIsLoad = false;
					myProgressDialog.show();
					getRecommend();
				}
			}
		}
	}

	private void showShop(String json) {
		goodsBean = ParseUtils.parseJson(json, GoodsBean.class);
		// Only state 1 is handled, and it resets paging to page 1. Each module is handled by its
		// property label. Every non-recommended module with non-empty details is also collected
		// for the module list, including the promotion module.
		if (goodsBean.getState() == 1) {
			pageNo = 1;
			if (goodsBean.getData() != null && goodsBean.getData().size() > 0) {
				List<GoodsBean.GoodBean> showPromotion = new ArrayList<GoodsBean.GoodBean>();
				for (int i = 0; i < goodsBean.getData().size(); i++) {
					if ("限时促销".equals(goodsBean.getData().get(i).getProperty())) {//限时促销
						mPromotionBeanList.clear();
						if (goodsBean.getData().get(i).getLimitTimeAndNumNow() != null && goodsBean.getData().get(i).getLimitTimeAndNumNow().size() != 0) {
							for (PromotionBean promotionBean : goodsBean.getData().get(i).getLimitTimeAndNumNow()) {
								// Keeps entries whose nowDate is not before showStartDate, again
								// by string comparison, taking the "now" list before the "after"
								// list.
								if (promotionBean.getNowDate().compareTo(promotionBean.getShowStartDate()) >= 0) {
									mPromotionBeanList.add(promotionBean);
								}
							}

						}
						if (goodsBean.getData().get(i).getLimitTimeAndNumAfter() != null && goodsBean.getData().get(i).getLimitTimeAndNumAfter().size() != 0) {
							for (PromotionBean promotionBean : goodsBean.getData().get(i).getLimitTimeAndNumAfter()) {
								if (promotionBean.getNowDate().compareTo(promotionBean.getShowStartDate()) >= 0) {
									mPromotionBeanList.add(promotionBean);
								}
							}
						}
						// Only the first kept promotion drives the countdown; with none kept, any
						// countdown already running continues from its old value.
						if (mPromotionBeanList.size() != 0) {
							setDate(mPromotionBeanList.get(0).getNowDate(), mPromotionBeanList.get(0).getStartDate(),
									mPromotionBeanList.get(0).getStopDate());
						}

					} else if ("推荐商品".equals(goodsBean.getData().get(i).getProperty())) {
						mHomeGoodAdapter.clear();
						// This condition reduces to details being non-null and non-empty.
						if (goodsBean.getData().get(i).getDetails() != null && !(goodsBean.getData().get(i).getDetails() != null && goodsBean.getData().get(i).getDetails().size() == 0)) {
							mIsLoad = true;
							mLlRecommend.setVisibility(View.VISIBLE);
							mHomeGoodAdapter.addDataList(goodsBean.getData().get(i).getDetails());
							// A totalPage of 0 or 1 means no further pages, so scrolling to the
							// bottom will not request more.
							if (goodsBean.getData().get(i).getTotalPage() <= 1) {
								isMore = false;
								mTvMsg.setText("-- 无更多数据 --");
							} else {
								isMore = true;
								mTvMsg.setText("加载更多...");
							}
						} else {
							mIsLoad = false;
							mLlRecommend.setVisibility(View.GONE);
						}
					}
					if (!"推荐商品".equals(goodsBean.getData().get(i).getProperty())) {
						if (goodsBean.getData().get(i).getDetails() != null && goodsBean.getData().get(i).getDetails().size() != 0) {
							showPromotion.add(goodsBean.getData().get(i));
						}
					}
				}
				// Replaces the module list on each response; when the response has no modules the
				// previous list stays.
				mGoodsModuleAdapter.setDataList(showPromotion);
			}
		}
	}

	/**
	 * Created without arguments, so it runs on the looper of the thread that built the fragment;
	 * it forwards the timer thread's count to the adapter there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				mGoodsModuleAdapter.setDate(mTime);
			}
		}
	};

	/**
	 * At the bottom when scrollY >= child height - scroll view height, e.g. child 3000 and view
	 * 1800 give the bottom at scrollY 1200. A negative difference, when content is shorter than
	 * the view, makes any position count. No child also counts as the bottom.
	 */
	public boolean isGetBottom2(ScrollView scrollView) {
		View view = (View) scrollView.getChildAt(0);
		if (view != null) {// 判断子View不为空时
			int measuredHeight = scrollView.getMeasuredHeight();// 获得scrollView的测量高度
			int scrollY = scrollView.getScrollY();// 获取scrollView滑动的距离
			int height = view.getHeight();// 获取子View的高度
			if (scrollY >= height - measuredHeight) {// 若大于(如果滑动距离scrollY + 测量高度measuredHeight >=
				// 子View高度height),则判断为滑动到底部
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

		@Override
		public void onResponseSucceed(String result, String bodyValue) {
			try {
				switch (condition) {
					case FIRSTREQUEST:
						// Marks that the first request succeeded, so the no-network panel retries
						// only getShop afterwards.
						showTop = true;
						if (myProgressDialog != null && myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						showFirstUI(result);
						break;
					case GETSHOP:
						myProgressDialog.dismiss();
						// Page data is appended to the grid. More pages remain while pageNo <
						// totalPage, e.g. page 2 of 3 keeps "load more" and page 3 of 3 shows no
						// more data.
						mIsLoad = true;
						GoodsBean goodsBean = ParseUtils.parseJson(result, GoodsBean.class);
						if (goodsBean.getState() == 1) {
							mHomeGoodAdapter.addDataList(goodsBean.getData());
							mTvMsg.setVisibility(View.VISIBLE);
							if (goodsBean.getPageNo() < goodsBean.getTotalPage()) {
								isMore = true;
								mTvMsg.setText("加载更多...");
							} else {
								isMore = false;
								mTvMsg.setText("-- 无更多数据 --");
							}
						} else {
							mTvMsg.setVisibility(View.GONE);
							ZCUtils.showMsg(mActivity, goodsBean.getMessage());
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				// Any exception while parsing or updating the views re-enables loading and shows a
				// generic message; pageNo is not rolled back on this path.
				mIsLoad = true;
				ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
			}
		}

		@Override
		public void onResponseFailure(String jsonError, String bodyValue) {
			myProgressDialog.dismiss();
			if (condition == GETSHOP) {
				// Only the recommended-page request rolls its page back. The message is picked by
				// substrings of the error text, and a timeout also shows the no-network panel for
				// a retry.
				pageNo -= 1;
			}
			mIsLoad = true;
			if (jsonError.contains("timed out") || jsonError.contains("TimeoutException")) {//连接超时未连接上
				ZCUtils.showMsg(mActivity, "连接超时，请稍候重试！");
				llNoWeb.setVisibility(View.VISIBLE);
			} else if (jsonError.contains("refused")) {
				ZCUtils.showMsg(mActivity, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(mActivity, jsonError);
			}

		}
	};


	private boolean showTop = false;

	private void showFirstUI(String result) {
		HomeFirstRequestBackBean homeFirstRequestBackBean = ParseUtils.parseJson(result,
				HomeFirstRequestBackBean.class);
		if (homeFirstRequestBackBean.getState() == 1) {
			showViewPager(homeFirstRequestBackBean);
			showNews(homeFirstRequestBackBean);
			String has=homeFirstRequestBackBean.getHasUnReadSysMessage();
			// The unread dot is shown only for the exact value "1".
			if(has.equals("1")){
				iv_msg_dor.setVisibility(View.VISIBLE);
			}else{
				iv_msg_dor.setVisibility(View.GONE);
			}
			if (homeFirstRequestBackBean.getClassResult() != null && homeFirstRequestBackBean.getClassResult().size() != 0) {
				mGridView.setVisibility(View.VISIBLE);
				// Only exactly 3 or 4 categories change the column count; other counts keep the
				// grid's current setting.
				if (homeFirstRequestBackBean.getClassResult().size() == 3) {
					mGridView.setNumColumns(3);
				} else if (homeFirstRequestBackBean.getClassResult().size() == 4) {
					mGridView.setNumColumns(4);
				}
				mCategoryAdapter.setDataList(homeFirstRequestBackBean.getClassResult());
			} else {
				mGridView.setVisibility(View.GONE);
			}
		}

	}

	private void showNews(HomeFirstRequestBackBean homeFirstRequestBackBean) {

		final List<HomeFirstRequestBackBean.NewsBean> newsResult = homeFirstRequestBackBean
				.getNewsResult();
		ads.clear();
		// One title is shown without a scroll timer, several rotate every 3500 ms, and with none a
		// placeholder is shown with no click listener attached.
		if (newsResult.size() > 0) {
			if (newsResult.size() == 1) {
				ads.add(newsResult.get(0).getTitle());
				adTextview.setData(ads);
				adTextview.setTextSize(15f);
			} else {
				for (int i = 0; i < newsResult.size(); i++) {
					ads.add(newsResult.get(i).getTitle());
				}
				adTextview.setData(ads);
				adTextview.setTextSize(15f);
				adTextview.setTimer(3500);
				adTextview.start();
			}
			adTextview.setMyOnItemClickListener(new BaseAutoScrollUpTextView.OnMyItemClickListener() {
				@Override
				public void onMyItemClick(int position) {
					Intent intent = new Intent(mActivity,
							DiscoverDetailActivity.class);
					// The detail title is the item's property plus a details suffix, and position
					// indexes newsResult directly.
					intent.putExtra("title", newsResult.get(position).getProperty()
							+ "详情");
					// 在跳详情的时候,把数据带过去
					intent.putExtra("id", newsResult.get(position).getId());
					mActivity.startActivity(intent);
				}
			});
		} else {
			ads.add("暂无公告和资讯");
			adTextview.setData(ads);
			adTextview.setTextSize(15f);
		}
	}

	private HomeViewPagerAdapter.ViewPagerBannerClickListener mViewPagerBannerClickListener = new HomeViewPagerAdapter.ViewPagerBannerClickListener() {

		public void viewPagerBannerClick(int position) {
			if (infos.size() > 0) {
				HomeFirstRequestBackBean.ClientViewPager entity = infos.get(position);
				// Banners with an empty orderId do nothing. The type picks the target: a promotion
				// opens SaleDetailActivity with source extras, and announcements and news open
				// DiscoverDetailActivity with the matching title; other types are ignored.
				if (!TextUtils.isEmpty(entity.getOrderId())) {
					if ("促销".equals(entity.getType())) {
						Intent intent = new Intent(mActivity, SaleDetailActivity.class);
						intent.putExtra("id", entity.getOrderId());
						intent.putExtra("source", "首页");
						intent.putExtra("sourceDetail", "促销");
						mActivity.startActivity(intent);
					} else if ("公告".equals(entity.getType())) {
						Intent intent = new Intent(mActivity,
								DiscoverDetailActivity.class);
						intent.putExtra("title", "公告详情");
						// 在跳详情的时候,把数据带过去
						intent.putExtra("id", entity.getOrderId());
						mActivity.startActivity(intent);
					} else if ("资讯".equals(entity.getType())) {
						Intent intent = new Intent(mActivity,
								DiscoverDetailActivity.class);
						intent.putExtra("title", "资讯详情");
						// 在跳详情的时候,把数据带过去
						intent.putExtra("id", entity.getOrderId());
						mActivity.startActivity(intent);
					}
				}
			}
		}
	};

	private void showViewPager(HomeFirstRequestBackBean homeFirstRequestBackBean) {
		List<HomeFirstRequestBackBean.ClientViewPager> clientViewPager = homeFirstRequestBackBean
				.getImgResult();
		// infos is refilled before the dots and the adapter are built, since both read it.
		infos.clear();
		infos.addAll(clientViewPager);

		initDot(infos.size());
		HomeViewPagerAdapter viewPagerAdapter = new HomeViewPagerAdapter(
				mActivity, infos, mHandler);
		viewPagerAdapter.setViewPagerBannerClickListener(mViewPagerBannerClickListener);
		viewPagerBanner.setAdapter(viewPagerAdapter);
		// Auto-advance starts only with more than one image; removing pending messages first keeps
		// refreshes from stacking several advance loops.
		if (infos.size() > 1) {
			mHandler.removeMessages(1);
			mHandler.sendEmptyMessageDelayed(1, 3000);
		}
		viewPagerBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < dots.size(); i++) {
					ImageView image = dots.get(i);
					// Position modulo the dot count picks the focused dot, e.g. position 7 with 3
					// dots focuses dot 1.
					if (i == arg0 % dots.size()) {
						image.setBackgroundResource(R.drawable.page_indicator_focused);
					} else {
						image.setBackgroundResource(R.drawable.page_indicator_unfocused);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	List<ImageView> dots = new ArrayList<ImageView>();
	ArrayList<HomeFirstRequestBackBean.ClientViewPager> infos = new ArrayList<>();
	/**
	 * Each message 1 moves the banner forward one page and posts itself again 3 s later, so the
	 * loop runs until onDestroy removes its messages.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				int current = viewPagerBanner.getCurrentItem();
				viewPagerBanner.setCurrentItem(current + 1);
				sendEmptyMessageDelayed(1, 3000);
			}
		}
	};

	private void initDot(int size) {
		llDot.removeAllViews();
		dots.clear();
		// With images, one dot per image is built, the first one focused; with none, 5 placeholder
		// dots are shown instead. Margins are 10 px on every side.
		if (size > 0) {
			for (int i = 0; i < infos.size(); i++) {
				ImageView image = new ImageView(mActivity);
				if (i == 0) {
					image.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					image.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 10, 10, 10);// 设置距离
				llDot.addView(image, lp);
				dots.add(image);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				ImageView image = new ImageView(mActivity);
				if (i == 0) {
					image.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					image.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 10, 10, 10);// 设置距离
				llDot.addView(image, lp);
				dots.add(image);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the banner loop, cancels the countdown thread and drops pending countdown messages
		// so none reach the adapter after destruction.
		mHandler.removeCallbacksAndMessages(null);
		if (mTimer != null) {
			mTimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View view) {
		// Clicks rejected by isFastClick are ignored.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.ibRefresh:
				// Refresh reloads both requests only when isConnected is true after judgeNetWork.
				judgeNetWork();
				if (isConnected) {
					myProgressDialog.show();
					getShop();
					getFirstRequest();
				}
				break;
			case R.id.iv_msg://systemMsg
				startActivity(new Intent(mActivity, ClientSystemMsgActivity.class));
				break;
			case R.id.rl_noweb:
				// The retry repeats getShop if the first request already succeeded, and the first
				// request otherwise; the panel is hidden either way.
				if (showTop) {
					myProgressDialog.show();
					getShop();
				} else {
					myProgressDialog.show();
					getFirstRequest();
				}
				llNoWeb.setVisibility(View.GONE);
				break;
			case R.id.tv_good:
				startActivity(new Intent(getActivity(), ClinetGoodsHistoryActivity.class));
				break;
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}


	private GoodsModuleAdapter.OnItemClickListener mOnItemClickListener = new GoodsModuleAdapter.OnItemClickListener() {

		@Override
		public void onMoreClick(View view, int position, String type) {
			// The promotion module logs a tracking record with code 0 and opens
			// LimitedPromotionActivity with the promotion list sent as promotionBean_0,
			// promotionBean_1 and so on plus size. Every other module opens GoodMoreActivity with
			// its type.
			if ("限时促销".equals(type)) {
				new TrackwareUtil(mActivity).addList(0, "首页", type, "", "", 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
				Intent intent = new Intent(mActivity, LimitedPromotionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("size", mPromotionBeanList.size());
				for (int i = 0; i < mPromotionBeanList.size(); i++) {
					bundle.putSerializable("promotionBean_" + i, mPromotionBeanList.get(i));
				}
				intent.putExtras(bundle);

				startActivity(intent);
				return;
			}
			Intent intent = new Intent(getActivity(), GoodMoreActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}

		@Override
		public void onClick(View view, int position, String type) {
		}



		@Override
		public void onChildClick(View view, int position, String type,
								 final int childPosition) {
			// A child tap in the promotion module leads to the same promotion list as its more
			// button.
			if ("限时促销".equals(type)) {
				new TrackwareUtil(mActivity).addList(0, "首页", type, "", "", 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
				Intent intent = new Intent(mActivity, LimitedPromotionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("size", mPromotionBeanList.size());
				for (int i = 0; i < mPromotionBeanList.size(); i++) {
					bundle.putSerializable("promotionBean_" + i, mPromotionBeanList.get(i));
				}
				intent.putExtras(bundle);
				startActivity(intent);
				return;
			}
			Intent intent = new Intent(mActivity, GoodsDetailFragmentActivity.class);

			// 在跳详情的时候,把数据带过去
			GoodsBean.GoodBean data = mGoodsModuleAdapter.getItem(position).getDetails().get(childPosition);

			if (data != null) {
				new TrackwareUtil(mActivity).addList(1, "首页", type, data.getGoodsId(), data.getComId(), 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
				intent.putExtra("comId", data.getComId());
				intent.putExtra("num", data.getGoodsNum());
				intent.putExtra("goodsId", data.getGoodsId());
				// The promotion id prefers the policy id, then the goods policy id, then an empty
				// string.
				intent.putExtra("promotionId", TextUtils.isEmpty(data.getClientSalesPolicyNewId()) ? (TextUtils.isEmpty(data.getClientSalesPolicyGoodsNewId()) ? ""
						: data.getClientSalesPolicyGoodsNewId())
						: data.getClientSalesPolicyNewId());
				int size = data.getDetailsDetail() == null ? 0 : data.getDetailsDetail().size();
				intent.putExtra("size", size);
				// For this module type, each detail's goods policy id and real price are
				// overwritten with its policy id and price before sending. This changes the beans
				// held by the adapter in place.
				if ("促销商品".equals(type)) {
					for (int i = 0; i < size; i++) {
						data.getDetailsDetail().get(i).setClientSalesPolicyGoodsNewId(data.getDetailsDetail().get(i).getClientSalesPolicyNewId());
						data.getDetailsDetail().get(i).setRealPrice(data.getDetailsDetail().get(i).getPrice());
						intent.putExtra("detailsDetail_" + i, (Serializable) (data.getDetailsDetail().get(i)));
					}
				} else {
					for (int i = 0; i < size; i++) {
						intent.putExtra("detailsDetail_" + i, (Serializable) (data.getDetailsDetail().get(i)));
					}
				}
				startActivity(intent);
			}
		}

	};

}
