/*
 * Runs a paged sales query filtered by type, brand, mouth size, outbound type, a date range and a
 * goods name, and shows the results in a pull-up-to-load list. Each results screen flows through
 * the same path: the filter window, the search button or a recent-days/recent-month shortcut
 * resets the list and sets pagerNo to 0, and getDataFromNet then increments pagerNo and sends the
 * request. The response lands in mOnResponseNetFinishListener, which appends the page and updates
 * SaleHasMoreData. onTouch reads that flag to block further pulls once the last page is loaded.
 * Tapping a row opens StockQueryDetailActivity with that row's entity.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.SaleListBean;
import com.solrinix.app.supportsale.SaleQueryAdapter;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StockQueryActivity extends BaseActivity implements View.OnTouchListener {
	@ViewInject(R.id.view_sale_query)
	private View mView;
	private CompoundConditionWindow mCompoundConditionWindow;
	@ViewInject(R.id.lv_sale_query)
	private PullToRefreshListView mPullToReListView;

	@ViewInject(R.id.ll_sale_query)
	private LinearLayout llCount;
	/** 个数 */
	@ViewInject(R.id.tv_sale_amount)
	private TextView mTextViewAmout;
	/** 金额 */
	@ViewInject(R.id.tv_sale_money)
	private TextView mTextViewMoney;
	@ViewInject(R.id.iv_clear)
	private ImageView mImageViewClear;
	@ViewInject(R.id.tv_filter_sale_query)
	private TextView mTextViewFilter;
	@ViewInject(R.id.ll_shaixuan)
	private LinearLayout mLlScreen;
	@ViewInject(R.id.ib_sale_query)
	private ImageButton mImageButtonSearch;
	@ViewInject(R.id.ib_back)
	private ImageButton ibBack;

	@ViewInject(R.id.et_input)
	private EditText et_input;

	@ViewInject(R.id.tv_date_start)
	private TextView mTextViewStartDate;
	@ViewInject(R.id.tv_date_end)
	private TextView mTextViewEndDate;

	/** 最近十天 */
	@ViewInject(R.id.tv_recent_day)
	private TextView mTextViewRecentDay;
	/** 最近一月 */
	@ViewInject(R.id.tv_recent_month)
	private TextView mTextViewRecentMonth;

	/**
	 * Number of the page most recently requested; 0 means nothing has been requested since the
	 * last reset.
	 */
	private int pagerNo;
    private String saleQueryUrl;
    /** 是否还有更多数据 */
	private boolean SaleHasMoreData = false;
	private SaleQueryAdapter saleQueryAdapter;
	private List<SaleListBean.SaleInfoEntity> saleInfoList;

	/** 开始时间 */
	private String startDate = "";
	/** 结束时间 */
	private String endDate = "";
	/** 0为最近十天，1为最近一月 */
	private int dayOrMonth = 0;

	/** 类型 */
	private String mTypeId = "";
	/** 品牌 */
	private String mBrandId = "";
	/** 出库类型 */
	private String mOutStoreModeId = "";
	/** 口寸 */
	private String mMouthInchId = "";

	// item的点击事件
		private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ZCUtils.isFastClick()) {
					return;
				}
				// Subtracts 1 because the list reports positions one higher than the indexes of
				// saleInfoList: position 1 maps to the first entry.
				SaleListBean.SaleInfoEntity infoentity = saleInfoList
						.get(position - 1);
				Intent intent = new Intent(StockQueryActivity.this,
						StockQueryDetailActivity.class);
				intent.putExtra("Entity", infoentity);
				startActivity(intent);
			}
		};

		// 设置查询条件
		private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {

			@Override
			public void onSearch(View v) {

			}

			@Override
			public void onEnter(View v) {
				mCompoundConditionWindow.dismiss();
				mTypeId = mCompoundConditionWindow.getConditionIds("类型");
				mBrandId = mCompoundConditionWindow.getConditionIds("品牌");
				// A non-empty outbound-type selection is sent with a trailing underscore: for
				// example, "3" becomes "3_".
				if (TextUtils.isEmpty(mCompoundConditionWindow.getConditionIds("出库类型"))) {
					mOutStoreModeId = "";
				} else {
					mOutStoreModeId = mCompoundConditionWindow
							.getConditionIds("出库类型") + "_";
				}
				mMouthInchId = mCompoundConditionWindow.getConditionIds("口寸");
				// The placeholder label means no date is chosen, so an empty string is sent
				// instead of the label text.
				if (mTextViewStartDate.getText().equals("起始时间")) {
					startDate = "";
				} else {
					startDate = mTextViewStartDate.getText().toString();// 开始时间
				}

				if (mTextViewEndDate.getText().equals("结束时间")) {
					endDate = "";
				} else {
					endDate = mTextViewEndDate.getText().toString();// 结束时间
				}
				// Refreshes isConnected before checking it, so a lost connection skips the query
				// and keeps the old results.
				judgeNetWork();
				if (isConnected) {
					llCount.setVisibility(View.GONE);
					saleInfoList.clear();
					saleQueryAdapter.notifyDataSetChanged();
					// Reset to 0 so that getDataFromNet, which increments first, requests page 1.
					pagerNo = 0;
					myProgressDialog.show();
					getDataFromNet();
				}

			}

			@Override
			public void onClick(View v) {

			}

			@Override
			public void onClear(View v) {
				mTypeId = "";
				mBrandId = "";
				mOutStoreModeId = "";
				mMouthInchId = "";
			}
		};


		// 联网请求回调
		private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

			@Override
			public void onResponseSucceed(String strResult, String TAG) {
				myProgressDialog.dismiss();
				mPullToReListView.onRefreshComplete();
				SaleListBean speBean;
				try {
					speBean = ParseUtils.parseJson(strResult, SaleListBean.class);
					// State 2 means no data: the list and the totals are cleared and paging stops.
					if (speBean.getState() == 2) {
						llCount.setVisibility(View.GONE);
						ZCUtils.showMsg(StockQueryActivity.this, "暂无数据");
						saleInfoList.clear();
						saleQueryAdapter.notifyDataSetChanged();
						mTextViewAmout.setText("0");
						mTextViewMoney.setText("0");
						SaleHasMoreData = false;
						return;
					}
					if (speBean.getState() == 1) {
						if (speBean.getTotalPage() == 0) {
							llCount.setVisibility(View.GONE);
							ZCUtils.showMsg(StockQueryActivity.this, "暂无数据");
							SaleHasMoreData = false;
						} else {
							llCount.setVisibility(View.VISIBLE);
							// The last page has been reached when pagerNo equals the total: for
							// example, with 3 pages, the third request sets the flag to false.
							if (speBean.getTotalPage() == pagerNo) {
								SaleHasMoreData = false;
							} else {
								SaleHasMoreData = true;
							}
								mTextViewAmout.setText(speBean.getSumNum());
							mTextViewMoney.setText(ZCUtils.numberFormat2(speBean
									.getSumtotal()));
						}
						// Appends rather than replaces, because each pull loads the next page onto
						// the pages already shown; a fresh search clears the list before
						// requesting.
						saleInfoList.addAll(speBean.getResult());
						saleQueryAdapter.notifyDataSetChanged();
						mPullToReListView.onRefreshComplete();
					} else {
						ZCUtils.showMsg(StockQueryActivity.this,
								speBean.getMessage());
					}

				} catch (Exception e) {
					if (alertDialog == null) {
						showAlertDialog();
					} else {
						alertDialog.show();
					}
					mTextViewMsg.setText("登录超时请重新登录");
				}
			}

			@Override
			public void onResponseFailure(String strResult, String TAG) {
				myProgressDialog.dismiss();
				mPullToReListView.onRefreshComplete();
				// Undoes the increment from getDataFromNet so the next pull asks for the same page
				// again: if page 2 fails, pagerNo drops back to 1 and the retry requests 2.
				--pagerNo;
				if (strResult.contains("timed out")
						|| strResult.contains("TimeoutException")) {
					ZCUtils.showMsg(StockQueryActivity.this, "连接超时，请稍候重试！");
				} else if (strResult.contains("refused")) {
					ZCUtils.showMsg(StockQueryActivity.this, "检查服务器是否开启");
				} else {
					ZCUtils.showMsg(StockQueryActivity.this, strResult);
				}

			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initContentView(R.layout.activity_stockquery);
			ViewUtils.inject(this);
			initData();
			setListener();
			// The first load uses the defaults from initData: a start date on the first of the
			// current month, no end date and no filters.
			if (isConnected) {
				myProgressDialog.show();
				getDataFromNet();
			}

		}

	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling from the end loads the next page, since getDataFromNet advances pagerNo.
			getDataFromNet();
		}
	}

	private void initData() {
		mCompoundConditionWindow = new CompoundConditionWindow(this);
		mCompoundConditionWindow.setLeftCondition(new String[] {
				"类型", "品牌", "口寸", "出库类型" });

        saleQueryUrl = base_url + "/MobilePhoneSellAction.do?method=getClientSellInfo";
		rlTitle.setVisibility(View.GONE);
		mRadioGroup.setVisibility(View.GONE);
		// Only pulling up from the bottom is enabled, which makes the gesture a load-more action
		// rather than a refresh.
		mPullToReListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 默认开始时间为当月的1号
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. The parts are not zero-padded, so month index
		// 2 yields a string ending in "-3-1".
		startDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH)+1)
				+ "-1";
		mTextViewStartDate.setText(startDate);
		saleInfoList = new ArrayList<SaleListBean.SaleInfoEntity>();
		saleQueryAdapter = new SaleQueryAdapter(this, saleInfoList);
		mPullToReListView.setAdapter(saleQueryAdapter);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setListener() {
		ibBack.setOnClickListener(this);
		mImageButtonSearch.setOnClickListener(this);
		mImageViewClear.setOnClickListener(this);
		mTextViewFilter.setOnClickListener(this);
		mPullToReListView.setOnTouchListener(this);
		mTextViewStartDate.setOnClickListener(this);
		mTextViewEndDate.setOnClickListener(this);
		mTextViewRecentDay.setOnClickListener(this);
		mTextViewRecentMonth.setOnClickListener(this);
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
		mCompoundConditionWindow
				.setOnClickWindowListener(mOnClickWindowListener);

		mPullToReListView.setOnItemClickListener(mOnItemClickListener);
		mPullToReListView.setOnRefreshListener(new MyOnRefreshListener());
	}

	/**
	 * 根据所选范围设置显示的起止时间
	 */
	@SuppressLint("SimpleDateFormat")
	private void setDateText() {
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		if (dayOrMonth == 0) {
			// Going back 9 days gives ten days counting today.
			c.add(Calendar.DATE, -9);
		} else {
			c.add(Calendar.MONTH, -1);
		}
		Date dateStart = c.getTime();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		startDate = simpleDateFormat.format(dateStart); // 所选第一天
		mTextViewStartDate.setText(startDate);
		// The end label shows whatever endDate the caller set before this call.
		mTextViewEndDate.setText(endDate);
	}
	
	private void getDataFromNet() {
		// The increment happens before the request is built, so callers reset pagerNo to 0 to
		// start from page 1; onResponseFailure undoes it.
		++pagerNo;
		RequestParams moudleParams = new RequestParams();
		moudleParams.addBodyParameter("typeId", mTypeId);
		moudleParams.addBodyParameter("tagId", mBrandId);
		moudleParams.addBodyParameter("outStoreMode", mOutStoreModeId);
		moudleParams.addBodyParameter("mouthSizeId", mMouthInchId);
		moudleParams.addBodyParameter("dates1", startDate);
		moudleParams.addBodyParameter("dates2", endDate);
		moudleParams.addBodyParameter("pageNo", pagerNo + "");
		moudleParams.addBodyParameter("tokenId", tokenId);
		moudleParams.addBodyParameter("goodsName",
				!TextUtils.isEmpty(et_input.getText().toString())?et_input.getText().toString():"");
		netUtil.getNetGetRequest(saleQueryUrl, moudleParams);
	}
	@Override
	public void onClick(View v) {
		// Every click is dropped when it follows the previous one too quickly, which prevents
		// duplicate requests.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_alert_no:
			alertDialog.dismiss();
			break;
		case R.id.btn_alert_ok:
			alertDialog.dismiss();
			// This is the OK button of the login-timeout alert: it closes every activity.
			activityManager.finishAllActivity();
			break;
		case R.id.ib_back:
			finish();
			break;
		case R.id.ib_sale_query:
		case R.id.tv_confirm:
			// Same re-query as the filter window's onEnter; it also resets both shortcut labels to
			// black because the dates may no longer match a shortcut.
			if (mTextViewStartDate.getText().equals("起始时间")) {
				startDate = "";
			} else {
				startDate = mTextViewStartDate.getText().toString();// 开始时间
			}

			if (mTextViewEndDate.getText().equals("结束时间")) {
				endDate = "";
			} else {
				endDate = mTextViewEndDate.getText().toString();// 结束时间
			}
			judgeNetWork();
			if (isConnected) {
				llCount.setVisibility(View.GONE);
				saleInfoList.clear();
				saleQueryAdapter.notifyDataSetChanged();
				pagerNo = 0;
				myProgressDialog.show();
				mTextViewRecentDay.setTextColor(getResources().getColor(
						R.color.black));
				mTextViewRecentMonth.setTextColor(getResources().getColor(
						R.color.black));
				getDataFromNet();
			}

			break;

		// Clears only the dates and labels; no new query is sent until the user searches again.
		case R.id.iv_clear:
			mImageViewClear.setVisibility(View.GONE);
			mTextViewStartDate.setText("起始时间");
			mTextViewEndDate.setText("结束时间");
			startDate = "";
			endDate = "";
			break;
		case R.id.tv_date_end:
			// The picker writes the chosen date into the label and controls the clear icon;
			// startDate and endDate are only read from the labels at the next search.
			DateTimePickDialogUtil mStartDate = new DateTimePickDialogUtil(
					this, mTextViewEndDate.getText().toString());
			mStartDate.dateTimePicKDialog(mTextViewEndDate, mImageViewClear);
			break;

		case R.id.tv_date_start:
			DateTimePickDialogUtil mEndDate = new DateTimePickDialogUtil(this,
					mTextViewStartDate.getText().toString());
			mEndDate.dateTimePicKDialog(mTextViewStartDate, mImageViewClear);
			break;

		case R.id.tv_filter_sale_query:
			mCompoundConditionWindow.show(mLlScreen, 0, 2);
			break;

		case R.id.tv_recent_day:
			// 以最近十天为准
			endDate = DateUtil.getCurrentDate();
			// This value is replaced by setDateText, which sets startDate to 9 days before today.
			startDate = DateUtil.getCurrentDate();// 开始时间
			mImageViewClear.setVisibility(View.VISIBLE);
			dayOrMonth = 0;
			setDateText();

			judgeNetWork();
			if (isConnected) {
				saleInfoList.clear();
				saleQueryAdapter.notifyDataSetChanged();
				pagerNo = 0;
				myProgressDialog.show();
				mTextViewRecentDay.setTextColor(getResources().getColor(
						R.color.home_orange));
				mTextViewRecentMonth.setTextColor(getResources().getColor(
						R.color.black));
				getDataFromNet();
			}
			break;

		case R.id.tv_recent_month:
			// endDate must be set before setDateText, because setDateText copies it into the end
			// label.
			endDate = DateUtil.getCurrentDate();
			dayOrMonth = 1;
			setDateText();
			mImageViewClear.setVisibility(View.VISIBLE);
			judgeNetWork();
			if (isConnected) {
				saleInfoList.clear();
				saleQueryAdapter.notifyDataSetChanged();
				pagerNo = 0;
				myProgressDialog.show();
				mTextViewRecentDay.setTextColor(getResources().getColor(
						R.color.black));
				mTextViewRecentMonth.setTextColor(getResources().getColor(
						R.color.home_orange));
				getDataFromNet();
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming move events while no more data remains stops the pull gesture. Returning false
		// in every other case lets the list scroll and handle taps normally.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!SaleHasMoreData)
				return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
