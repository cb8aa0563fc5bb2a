/*
 * Shows a paged list of goods for the category passed in the "type" extra. The user can search by
 * keyword, filter through ChoiceFragment, sort by price or sales, and add goods to the shopping
 * cart, while a badge shows the cart count. Every request goes through one NetUtil. The shared
 * condition field is set just before each request, and the single response listener uses it to
 * pick which bean to parse, so a response is read as the kind of the most recently issued request.
 * Startup is chained: the cart-count request runs first, and its first response starts the initial
 * goods search.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.client.adapter.ClientAddGoodsAdapter;
import com.solrinix.app.client.bean.AddShopCarBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.client.fragment.ChoiceFragment;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.AddBatchGoodsWindow;
import com.solrinix.app.view.AddGoodsWindow;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.zhichengsoft.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GoodMoreActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Request-kind codes stored in condition; onResponseSucceed compares against them to choose
	 * between a goods page, a cart count and an add-to-cart result.
	 */
	private final int GETSHOP = 1;
	private final int SHOP_CAR_NUMBER = 2;
	private final int ADDSHOPCAR = 3;

	@ViewInject(R.id.rl_shopCar)
	private RelativeLayout rlShopCar;
	@ViewInject(R.id.et_input)
	EditText etGood;
	@ViewInject(R.id.btn_search)
	Button btnSearch;
	@ViewInject(R.id.pl_goods_listview)
	PullToRefreshListView lvGoods;
	@ViewInject(R.id.ib_back)
	ImageButton ibBack;
	@ViewInject(R.id.tv_goodsAmount)
	private TextView tvGoodsAmount;
	@ViewInject(R.id.tv_goods_money)
	private TextView tvGoodsMoney;
	@ViewInject(R.id.tv_goods_volume)
	private TextView tvGoodsVolume;
	@ViewInject(R.id.tv_filter_add_goods)
	private TextView mTextViewFilter;

	/**
	 * Both are read from SpUtils in setListerent: tokenId defaults to "" and base_url to null, and
	 * every request URL is built on base_url.
	 */
	private String tokenId, base_url;
	private NetUtil netUtil;
	private String property;
	/**
	 * Last page requested; getNewShopData increments before sending, so resetting to 0 makes the
	 * next request ask for page 1.
	 */
	private int pageNo = 0;
	/**
	 * isMore comes from the last goods response (current page below total page) and gates pull-up
	 * loading; isFrist lets only the first cart-count response start the initial search.
	 */
	private boolean isMore = false, isFrist = true;
	/**
	 * Kind of the request most recently sent, set to one of the codes above before each call to
	 * netUtil.
	 */
	private int condition = 0;
	private ClientAddGoodsAdapter goodsAdapter;
	private List<GoodsBean.GoodBean> goodsList;
	private Drawable drabUp, drabDown;
	private MyActivityManager activityManager;
	public MyProgressDialog myProgressDialog;
	public MyDialog alertDialog;
	public Button mButtonOK, mButtonNO;
	public TextView mTextViewMsg;
	// 排序
	private int sortByPrice = 2, sortBySellNum = 2;
	// Fragment
	private ChoiceFragment mChoiceFragment;
	/**
	 * Selected filter ids from ChoiceFragment, sent as typeId, tagId, standardId, patternId,
	 * mouthSizeId and speedLevelId on every goods request; "" until a filter is chosen.
	 */
	private String mSaleList = "", mBrandList = "", mSpecList = "",
			mFigureList = "", mMouthSizeList = "", mSpeedLevelIds = "";
	/**
	 * Display names matching the ids above; they are never sent to the server, only handed back to
	 * ChoiceFragment so it can show the current selection.
	 */
	private String mTypeNames = "", mTagNames = "", mStandardNames = "",
			mPatternNames = "", mMouthSizeNames = "", mSpeedLevelNames = "";
	/**
	 * Goods picked for the cart; kept in a field because addShopCarRequest reads its ids later,
	 * when the batch window returns its result.
	 */
	private GoodsBean.GoodBean mGoodBean;
	/**
	 * Batch sort returned by the batch window; sent only when Constant.ISSHOWGOODSBATCHSORT is
	 * "1".
	 */
	private String goodsBatchSorts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_more);
		// Views must be injected before setListerent, which attaches listeners to the injected
		// fields.
		ViewUtils.inject(GoodMoreActivity.this);
		activityManager = MyActivityManager.getInstance();
		activityManager.pushOneActivity(GoodMoreActivity.this);
		// Must run before initData: it creates myProgressDialog, reads tokenId and base_url and
		// wires netUtil's listener, all of which initData and getCarData use.
		setListerent();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps MyActivityManager from holding a finished activity, so finishAllActivity only
		// reaches live screens.
		activityManager.removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used both by the cart screen and by AddGoodsWindow; any return,
		// whatever the result code, only refreshes the cart badge. Code 2 with result 1 comes from
		// the batch window, and its extras drive the add-to-cart request.
		if (requestCode == 1) {
			getCarData();
		} else if (requestCode == 2 && resultCode == 1) {
			goodsBatchSorts = data.getStringExtra("goodsBatchSort");
			addShopCarRequest(data.getStringExtra("promotionId"),
					data.getStringExtra("num"));
		}
	}

	private void initData() {
		drabUp = getResources().getDrawable(R.drawable.icon_up);
		drabDown = getResources().getDrawable(R.drawable.icon_down);
		// setCompoundDrawables draws with the drawable's own bounds, so the sort arrows need
		// bounds set here or they would not appear.
		drabDown.setBounds(0, 0, drabDown.getMinimumWidth(),
				drabDown.getMinimumHeight());
		drabUp.setBounds(0, 0, drabUp.getMinimumWidth(),
				drabUp.getMinimumHeight());

		// Category value, sent as the property parameter and compared with "促销商品" when batch
		// details are prepared.
		property = getIntent().getStringExtra("type");
		etGood.setHint("请输入商品关键字");

		// When offline nothing is requested, and because the first search is started by the
		// cart-count response, the list stays empty.
		if (NetUtil.isNetConnected(GoodMoreActivity.this)) {
			myProgressDialog.show();
			getCarData();
		}

	}

	private void getNewShopData() {
		// Pre-increment: after a reset to 0 the request asks for page 1, and each pull-up asks for
		// the next page.
		pageNo++;
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("property", property);
		params.addBodyParameter("goodsName", etGood.getText().toString().trim());
		params.addBodyParameter("typeId", mSaleList);
		params.addBodyParameter("tagId", mBrandList);
		params.addBodyParameter("standardId", mSpecList);
		params.addBodyParameter("patternId", mFigureList);
		params.addBodyParameter("mouthSizeId", mMouthSizeList);
		params.addBodyParameter("speedLevelId", mSpeedLevelIds);
		// Sort codes as set in onClick: 1 or 0 for the active sort, 2 for the inactive one; both
		// start at 2.
		params.addBodyParameter("sortByPrice", sortByPrice + "");
		params.addBodyParameter("sortBySellNum", sortBySellNum + "");
		// Set just before sending so the response is parsed as a GoodsBean page.
		condition = GETSHOP;
		String urlPath = base_url
				+ "/PhoneHomePageAction.do?method=getHomePageItemData2";
		netUtil.getNetGetRequest(urlPath, params);
	}

	private void getCarData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		// Marks the response as a cart count; its first arrival triggers the initial search.
		condition = SHOP_CAR_NUMBER;
		String urlPath = base_url
				+ "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
		netUtil.getNetGetRequest(urlPath, params);
	}

	private void setListerent() {
		// Besides listeners, this creates the progress dialog, the network helper, the filter
		// fragment and the adapter that initData and later callbacks depend on.
		myProgressDialog = MyProgressDialog
				.createDialog(GoodMoreActivity.this);
		tokenId = SpUtils.getInstance(GoodMoreActivity.this).getString(
				"token_id", "");
		base_url = SpUtils.getInstance(GoodMoreActivity.this).getString(
				"base_url", null);
		netUtil = new NetUtil();
		mChoiceFragment = new ChoiceFragment();
		mChoiceFragment.setChoiceCallBack(mChoiceCallBack);
		lvGoods.setOnItemClickListener(this);
		btnSearch.setOnClickListener(this);
		lvGoods.setOnItemClickListener(this);
		rlShopCar.setOnClickListener(this);
		mTextViewFilter.setOnClickListener(this);
		tvGoodsVolume.setOnClickListener(this);
		tvGoodsMoney.setOnClickListener(this);
		ibBack.setOnClickListener(this);
		// Only pull-up is enabled, and it loads the next page through MyOnRefreshListener.
		lvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		goodsList = new ArrayList<GoodsBean.GoodBean>();
		// The adapter is given goodsList itself, so clearing or appending to goodsList and then
		// calling notifyDataSetChanged updates the list.
		goodsAdapter = new ClientAddGoodsAdapter(this, goodsList);
		lvGoods.setAdapter(goodsAdapter);
		lvGoods.setOnRefreshListener(new MyOnRefreshListener());
		goodsAdapter.setCarSelectListener(mClientCarSelectListener);
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
	}

	private void searchGoods() {
		myProgressDialog.show();
		// Clearing the rows and resetting pageNo makes a new query start from page 1 rather than
		// append to old results; used by search, filtering, both sorts and the first cart-count
		// response.
		goodsList.clear();
		goodsAdapter.notifyDataSetChanged();
		pageNo = 0;
		getNewShopData();
	}

	/**
	 * 商品添加到购物车回调
	 */
	private ClientAddGoodsAdapter.ClientCarSelectListener mClientCarSelectListener = new ClientAddGoodsAdapter.ClientCarSelectListener() {
		@Override
		public void clientCarSelect(int position) {
			// Repeated taps within ZCUtils' fast-click window are ignored, so one tap opens only
			// one add window.
			if (ZCUtils.isFastClick()) {
				return;
			}
			mGoodBean = goodsList.get(position);
			// The server marks goods without a price with the text "未设置"; these are refused and no
			// add window is opened.
			if (mGoodBean.getPrice().equals("未设置")) {
				ZCUtils.showMsg(GoodMoreActivity.this, "商品未设置价格不允许购买");
			} else {
				addShopCar();
			}
		}
	};
	/**
	 * 刷选回调
	 */
	private ChoiceFragment.ChoiceCallBack mChoiceCallBack = new ChoiceFragment.ChoiceCallBack() {

		@Override
		public void choiceCallBack(String mSaleList, String mTypeNames,
								   String mBrandList, String mTagNames, String mSpecList,
								   String mStandardNames, String mFigureList,
								   String mPatternNames, String mMouthSizeList,
								   String mMouthSizeNames, String mSpeedLevelIds,
								   String mSpeedLevelNames) {
			// The activity fields are assigned explicitly because the parameters shadow them; the
			// new filters take effect through a fresh search from page 1.
			GoodMoreActivity.this.mSaleList = mSaleList;
			GoodMoreActivity.this.mBrandList = mBrandList;
			GoodMoreActivity.this.mSpecList = mSpecList;
			GoodMoreActivity.this.mFigureList = mFigureList;
			GoodMoreActivity.this.mMouthSizeList = mMouthSizeList;
			GoodMoreActivity.this.mSpeedLevelIds = mSpeedLevelIds;
			GoodMoreActivity.this.mTypeNames = mTypeNames;
			GoodMoreActivity.this.mTagNames = mTagNames;
			GoodMoreActivity.this.mStandardNames = mStandardNames;
			GoodMoreActivity.this.mPatternNames = mPatternNames;
			GoodMoreActivity.this.mMouthSizeNames = mMouthSizeNames;
			GoodMoreActivity.this.mSpeedLevelNames = mSpeedLevelNames;
			searchGoods();
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_search:
			searchGoods();
			break;
		case R.id.rl_shopCar:
			// Opens the home screen on its cart tab with request code 1, so returning refreshes
			// the cart badge.
			intent = new Intent(GoodMoreActivity.this, ClientHomeActivity.class);
			intent.putExtra("INDEX", 3);
			startActivityForResult(intent, 1);
			break;
		// 筛选
		case R.id.tv_filter_add_goods:
			// Passes the current selections back in so the fragment can show them; classId is
			// always "".
			Bundle bundle = new Bundle();
			bundle.putString("classId", "");
			bundle.putString("typeIds", mSaleList);
			bundle.putString("tagIds", mBrandList);
			bundle.putString("standardIds", mSpecList);
			bundle.putString("patternIds", mFigureList);
			bundle.putString("mouthSizeIds", mMouthSizeList);
			bundle.putString("speedLevelIds", mSpeedLevelIds);
			bundle.putString("typeNames", mTypeNames);
			bundle.putString("tagNames", mTagNames);
			bundle.putString("standardNames", mStandardNames);
			bundle.putString("patternNames", mPatternNames);
			bundle.putString("mouthSizeNames", mMouthSizeNames);
			bundle.putString("speedLevelNames", mSpeedLevelNames);
			mChoiceFragment.setArguments(bundle);

			FragmentTransaction fragment = getSupportFragmentManager()
					.beginTransaction();
			// Added on top of center_layout and put on the back stack, so Back removes the filter
			// panel.
			fragment.add(R.id.center_layout, mChoiceFragment);
			fragment.addToBackStack(null);
			fragment.commit();
			break;
		// 商品价格排序
		case R.id.tv_goods_money:
			// Price sorting clears the sales sort and its arrow. It then toggles: from 2 or 0 it
			// goes to 1 with the down arrow, and from 1 to 0 with the up arrow. Example: 2 → 1 → 0
			// → 1 on repeated taps.
			sortBySellNum = 2;
			tvGoodsVolume.setCompoundDrawables(null, null, null, null);
			if (sortByPrice != 1) {
				sortByPrice = 1;
				tvGoodsMoney.setCompoundDrawables(null, null, drabDown, null);
			} else if (sortByPrice != 0) {
				sortByPrice = 0;
				tvGoodsMoney.setCompoundDrawables(null, null, drabUp, null);
			}
			searchGoods();
			break;
		// 商品销量排序
		case R.id.tv_goods_volume:
			// Same toggle as price sorting, applied to sales count, with the price sort reset to 2
			// and its arrow removed.
			sortByPrice = 2;
			tvGoodsMoney.setCompoundDrawables(null, null, null, null);
			if (sortBySellNum != 1) {
				sortBySellNum = 1;
				tvGoodsVolume.setCompoundDrawables(null, null, drabDown, null);
			} else if (sortBySellNum != 0) {
				sortBySellNum = 0;
				tvGoodsVolume.setCompoundDrawables(null, null, drabUp, null);
			}
			searchGoods();
			break;
		case R.id.ib_back:
			this.finish();
			break;
		// The alert dialog buttons reach this switch because showAlertDialog registers this
		// activity as their listener; OK closes every activity in MyActivityManager.
		case R.id.btn_alert_ok:
			alertDialog.dismiss();
			activityManager.finishAllActivity();
			break;
		case R.id.btn_alert_no:
			alertDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GoodsDetailFragmentActivity.class);
		// The pull-to-refresh ListView puts a header row before the data, so list position 1 maps
		// to goodsList index 0.
		GoodsBean.GoodBean item = goodsList.get(position - 1);
		if (item != null) {
			// Records a tracking entry for the opened goods, with the current time and a fresh
			// random UUID.
			TrackwareUtil trackwareUtil = new TrackwareUtil(getBaseContext());
			trackwareUtil.addList(1, "首页", property, item.getGoodsId(),
					item.getComId(), 0, 0, DateUtil.getTimeByCalendar(), UUID
							.randomUUID().toString());
			intent.putExtra("comId", item.getComId());
			intent.putExtra("num", item.getGoodsNum());
			intent.putExtra("goodsId", item.getGoodsId());
			// Promotion id priority: the client sales policy id if present, else the goods policy
			// id, else "".
			intent.putExtra("promotionId", TextUtils.isEmpty(item
					.getClientSalesPolicyNewId()) ? TextUtils.isEmpty(item
					.getClientSalesPolicyGoodsNewId()) ? "" : item
					.getClientSalesPolicyGoodsNewId() : item
					.getClientSalesPolicyNewId());
			// A null batch list counts as zero batches, so the loop is skipped and the detail
			// screen receives size 0.
			int size = item.getDetailsDetail() == null ? 0 : item
					.getDetailsDetail().size();
			intent.putExtra("size", size);
			for (int i = 0; i < size; i++) {
				// For the promotion category, each batch bean is rewritten in place before
				// sending: its goods-policy id is copied from its policy id and its real price
				// from its price. This changes the beans held in goodsList too.
				if ("促销商品".equals(property)) {
					item.getDetailsDetail()
							.get(i)
							.setClientSalesPolicyGoodsNewId(
									item.getDetailsDetail().get(i)
											.getClientSalesPolicyNewId());
					item.getDetailsDetail().get(i)
							.setRealPrice(item.getDetailsDetail().get(i).getPrice());
				}
				// Batches travel as separate extras named detailsDetail_0, detailsDetail_1 and so
				// on, and the receiver learns the count from "size".
				intent.putExtra(
						"detailsDetail_" + i,
						(Serializable) item.getDetailsDetail().get(i));
			}
			startActivity(intent);
		}
	}

	private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// When the last response reported no further pages, only a toast is shown and the
			// refresh indicator is ended after a one-second delay.
			if (isMore) {
				getNewShopData();
			} else {
				Toast.makeText(GoodMoreActivity.this, "没有更多内容了",
						Toast.LENGTH_SHORT).show();
				// 延时结束刷新状态
				lvGoods.postDelayed(new Runnable() {

					@Override
					public void run() {
						lvGoods.onRefreshComplete();
					}
				}, 1000);

			}
		}

	}

	/**
	 * 添加商品到购物车
	 */
	private void addShopCar() {

		// 多个批次时，进入选择批次页面
		if (mGoodBean.getDetailsDetail() != null
				&& mGoodBean.getDetailsDetail().size() > 1) {
			// Goods with more than one batch open the batch window with request code 2, whose
			// result triggers addShopCarRequest. Goods with one batch or none use AddGoodsWindow
			// instead.
			Intent intent2 = new Intent(GoodMoreActivity.this,
					AddBatchGoodsWindow.class);
			intent2.putExtra("size", mGoodBean.getDetailsDetail().size());
			intent2.putExtra("type", 1);
			intent2.putExtra("name", mGoodBean.getGoodsName());
			intent2.putExtra("price", mGoodBean.getPrice());
			intent2.putExtra("oldPrice", mGoodBean.getOldPrice());
			intent2.putExtra("promotionId", TextUtils.isEmpty(mGoodBean
					.getClientSalesPolicyNewId()) ? TextUtils.isEmpty(mGoodBean
					.getClientSalesPolicyGoodsNewId()) ? "" : mGoodBean
					.getClientSalesPolicyGoodsNewId() : mGoodBean
					.getClientSalesPolicyNewId());
			int size = mGoodBean.getDetailsDetail() == null ? 0 : mGoodBean
					.getDetailsDetail().size();
			intent2.putExtra("size", size);
			for (int i = 0; i < size; i++) {
				if ("促销商品".equals(property)) {
					mGoodBean
							.getDetailsDetail()
							.get(i)
							.setClientSalesPolicyGoodsNewId(
									mGoodBean.getDetailsDetail().get(i)
											.getClientSalesPolicyNewId());
					mGoodBean
							.getDetailsDetail()
							.get(i)
							.setRealPrice(
									mGoodBean.getDetailsDetail().get(i)
											.getPrice());
				}
				intent2.putExtra(
						"detailsDetail_" + i,
						(Serializable) mGoodBean.getDetailsDetail().get(i));
			}
			// Image URL: when the new image path is null, the old path is used with the token
			// appended; when it is empty, "a" is sent; otherwise base_url is joined with the new
			// path.
			intent2.putExtra(
					"url",
					mGoodBean.getNewImgSrc() == null ? base_url + "/"
							+ mGoodBean.getImgSrc() + "&tokenId=" + tokenId
							: TextUtils.isEmpty(mGoodBean.getNewImgSrc()) ? "a"
									: (base_url + "/" + mGoodBean.getNewImgSrc()));
			startActivityForResult(intent2, 2);
		} else {
			// 进入到数量选择页面
			Intent intent2 = new Intent(GoodMoreActivity.this,
					AddGoodsWindow.class);
			Bundle bundle = new Bundle();
			// The quantity on the shared bean is set to 1 before it is serialized, so the quantity
			// window starts at 1.
			mGoodBean.setNum(1);
			bundle.putSerializable("goodsEntity", mGoodBean);

			intent2.putExtras(bundle);
			intent2.putExtra("num", mGoodBean.getGoodsNum());
			// Request code 1: on return onActivityResult only refreshes the cart count, and no add
			// request is sent from here.
			startActivityForResult(intent2, 1);
		}
	}

	// 添加
	private void addShopCarRequest(String promotionId, String num) {
		// Set before sending so the response is parsed as an AddShopCarBean.
		condition = ADDSHOPCAR;
		String urlPath = base_url
				+ "/MobilePhoneShoppingCartAction.do?method=save";
		RequestParams params = new RequestParams();
		params.addBodyParameter("num", num);
		params.addBodyParameter("goodsId", mGoodBean.getGoodsId());
		params.addBodyParameter("comId", mGoodBean.getComId());
		params.addBodyParameter("clientSalesPolicyGoodsNewId", promotionId);
		params.addBodyParameter("tokenId", tokenId);
		if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
			params.addBodyParameter("goodsBatchSort", goodsBatchSorts);
		}
		myProgressDialog.show();
		netUtil.getNetGetRequest(urlPath, params);
	}

	NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

		@Override
		public void onResponseSucceed(String result, String urlPath) {
			// Dismissed for every response kind, including the cart-count request that runs
			// without showing it.
			myProgressDialog.dismiss();
			// Any exception in parsing or reading a bean, such as a null bean, ends in the
			// re-login dialog below.
			try {
				if (condition == GETSHOP) {
					GoodsBean bean = ParseUtils
							.parseJson(result, GoodsBean.class);
					// State 1 means success; any other state shows the server message and ends the
					// refresh.
					if (bean.getState() == 1) {
						goodsAdapter.setDiyId(false);
						// An empty or missing page shows a notice. isMore is then set again from
						// the page numbers below.
						if (bean.getData() == null
								|| (bean.getData() != null && bean.getData()
										.size() == 0)) {
							ZCUtils.showMsg(GoodMoreActivity.this, "暂无数据");
							isMore = false;
						}
						// Local variable that hides the field; the page counter is not updated
						// from the response. Example: page 2 of 3 sets isMore true, page 3 of 3
						// sets it false.
						int pageNo = bean.getPageNo();
						int pageNum = bean.getTotalPage();
						if (pageNo < pageNum) {
							isMore = true;
						} else {
							isMore = false;
						}
						if (bean.getData() != null) {
							goodsList.addAll(bean.getData());
						}
						goodsAdapter.notifyDataSetChanged();
						lvGoods.onRefreshComplete();
					} else {
						ZCUtils.showMsg(GoodMoreActivity.this, bean.getMessage());
						lvGoods.onRefreshComplete();
					}
				} else if (condition == SHOP_CAR_NUMBER) {
					ShopCarNumberBean bean = ParseUtils.parseJson(result,
							ShopCarNumberBean.class);

					if (bean.getState() == 1) {
						// Badge is hidden when the count is "0" and shown with the count
						// otherwise.
						if (!"0".equals(bean.getSumNum())) {
							tvGoodsAmount.setVisibility(View.VISIBLE);
							tvGoodsAmount.setText(bean.getSumNum() + "");
						} else {
							tvGoodsAmount.setVisibility(View.GONE);
							tvGoodsAmount.setText(bean.getSumNum() + "");
						}
					}

					// Only the first cart-count response, which comes from initData, starts the
					// goods search; later refreshes after returning or adding do not reload the
					// list.
					if (isFrist) {
						searchGoods();
						isFrist = false;
					}
				}
				// 添加购物车
				else if (condition == ADDSHOPCAR) {
					AddShopCarBean bean = ParseUtils.parseJson(result,
							AddShopCarBean.class);
					if (bean.getState() == 1) {
						// A successful add refreshes the badge by sending a new cart-count
						// request.
						getCarData();
						ZCUtils.showMsg(GoodMoreActivity.this, "添加成功");
					} else {
						ZCUtils.showMsg(GoodMoreActivity.this, bean.getMessage());
					}
				}
			} catch (Exception e) {
				// The dialog is built once and reused; the message is set after it is shown.
				if (alertDialog == null) {
					showAlertDialog();
				} else {
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String error, String urlPath) {
			// Also ends the pull-up refresh state so the list does not stay in loading mode after
			// an error.
			if (myProgressDialog != null) {
				myProgressDialog.dismiss();
			}
			lvGoods.onRefreshComplete();
			// The error text is matched for timeout and connection-refused cases; any other error
			// is shown as is.
			if (error.contains("timed out")
					|| error.contains("TimeoutException")) {
				ZCUtils.showMsg(GoodMoreActivity.this, "连接超时，请稍候重试！");
			} else if (error.contains("refused")) {
				ZCUtils.showMsg(GoodMoreActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(GoodMoreActivity.this, error);
			}

		}
	};

	@SuppressLint("NewApi")
	public void showAlertDialog() {
		// Builds the re-login dialog once. The message view and both buttons are kept in fields,
		// and the buttons report to this activity's onClick.
		View view = LayoutInflater.from(GoodMoreActivity.this).inflate(
				R.layout.view_alertdialog, null);
		mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
		mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
		mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);

		RelativeLayout rlTitle = (RelativeLayout) view
				.findViewById(R.id.rl_dialog_title);
		rlTitle.setBackground(getResources().getDrawable(
				R.drawable.client_alert_orange));
		mButtonOK.setBackground(getResources().getDrawable(
				R.drawable.client_alert_right_selector));
		mButtonNO.setBackground(getResources().getDrawable(
				R.drawable.client_alert_left_selector));

		alertDialog = new MyDialog(GoodMoreActivity.this, 0, 0, view,
				R.style.dialog);
		alertDialog.show();
		mButtonOK.setOnClickListener(this);
		mButtonNO.setOnClickListener(this);
	}

}
