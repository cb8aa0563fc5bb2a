/*
 * Shows a paged list of special-price applications, filtered by a date range, an optional client
 * and a check status, loaded from the server through the shared netUtil. Each new query (onStart,
 * the search button, the three status tabs, or a reload result from a child screen) clears the
 * list, sets pageNo to 0 and calls getOrdersList. Pulling up from the list end calls getOrdersList
 * again for the next page. MyOnResponseListener parses each reply, compares totalPage with pageNo
 * to decide whether more pages exist, and appends the rows the adapter shows. Tapping a row opens
 * the editable form or the read-only details screen, and the result code each one returns decides
 * whether the list is reloaded or a row is removed locally.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.solrinix.app.adapter.SpecialApplicationAdapter;
import com.solrinix.app.bean.SpecialApplicationBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;

/**
 * 支持销售-特价申请Activity
 **/
@SuppressLint("ClickableViewAccessibility")
public class SpecialApplicationActivity extends BaseActivity implements View.OnTouchListener,
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.view_revocation)
	private View mView;
	// 头部搜索栏
	@ViewInject(R.id.iv_revocation_orders_clear)
	private ImageView mImageViewClear;
	/**
	 * Each date view holds either a date string or the placeholder text "起始时间"/"结束时间"; the search
	 * and tab handlers turn the placeholder into an empty date parameter.
	 */
	@ViewInject(R.id.tv_date_start)
	private TextView mTextViewStartDate;
	@ViewInject(R.id.tv_date_end)
	private TextView mTextViewEndDate;
	@ViewInject(R.id.btn_addorders)
	private Button mButtonAddOrders;

	/**
	 * Typing is disabled (TYPE_NULL); a click opens the client picker instead. This view shows the
	 * client name, while clientId holds the id that is actually sent.
	 */
	@ViewInject(R.id.et_input)
	private EditText etOrderRevocationInput;
	@ViewInject(R.id.iv_search_clear)
	private ImageView ivOrderRevocationClear;
	@ViewInject(R.id.btn_search)
	private Button btnOrderRevocationSearch;

	/**
	 * Only pulling up from the end is enabled, and it loads the next page.
	 */
	@ViewInject(R.id.lv_revocation_orders)
	private PullToRefreshListView mRefreshListView;
	/**
	 * The three status tabs set checkSign to "0", "1" or "" and paint the selected tab blue and
	 * the other two black.
	 */
	@ViewInject(R.id.tv_no_check)
	private TextView mTextViewNoCheck;
	@ViewInject(R.id.tv_has_checked)
	private TextView mTextViewHasChecked;
	@ViewInject(R.id.tv_all)
	private TextView mTextViewAll;
	/**
	 * Hidden when the server reports zero pages or a non-success state.
	 */
	@ViewInject(R.id.ll_amount)
	private LinearLayout llAmount;
	/**
	 * The text must parse as an int, because result code 3 subtracts the removed row's sumNum from
	 * it.
	 */
	@ViewInject(R.id.tv_revocation_amount)
	private TextView tvAmount;

	// 网络请求的接口路径
	private String orderslist_url;
	// 网络请求时使用的参数
	private final int FINDORDERS = 1;
	/**
	 * Number of the last page requested, with 0 meaning none yet. getOrdersList increments it
	 * before sending, and failures step it back.
	 */
	private int pageNo = 0;
	/**
	 * An empty string is sent when the placeholder text is shown instead of a date.
	 */
	private String startDate = "", endDate = "";
	/**
	 * "0" matches the NoCheck tab, which initData highlights; "1" is sent by the checked tab and
	 * "" by the all tab.
	 */
	private String checkSign = "0";
	/**
	 * Empty unless filled from saved preferences or from the client picker's result.
	 */
	private String clientId = "";
	/**
	 * Set by each successful response. While it is false, onTouch consumes move gestures on the
	 * list so no further page is requested.
	 */
	private boolean SaleHasMoreData = false;
	// 特价申请的数据集合
	private ArrayList<SpecialApplicationBean.ResultBean> revocationOrdersBackList;
	// 特价申请的数据适配器
	private SpecialApplicationAdapter revocationOrdersAdapter;

	// 传递listview删除条目的接口对象
	OrdersRevocationAdapter.RemoveListener removeListener = null;

	/**
	 * Registered with netUtil in initData, so replies to getOrdersList arrive here.
	 */
	MyOnResponseListener myOnResponseListener = null;

	/**
	 * List index of the last tapped row, or -1 before any tap. Result code 3 uses it to remove
	 * that row.
	 */
	private int clickPosition = -1;

	/**
	 * ViewUtils.inject must run before initData because initData uses the injected views. initData
	 * must also create the list and adapter before onStart touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_special_application);
		ViewUtils.inject(this);
		initData();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from page 1 every time the activity becomes visible, which includes coming back
		// from a child screen.
		if (isConnected) {
			condition = FINDORDERS;
			myProgressDialog.show();
			revocationOrdersBackList.clear();
			revocationOrdersAdapter.notifyDataSetChanged();
			pageNo = 0;
			getOrdersList();
		}
	}

	private void initData() {
		etOrderRevocationInput.setHint("请点击选择客户");
		etOrderRevocationInput.setInputType(InputType.TYPE_NULL);
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setText("特价申请");
		// When the saved correlation type is "客户", the saved client name and id pre-fill the
		// client filter.
		if ("客户".equals(SpUtils.getInstance(SpecialApplicationActivity.this).getString("correlation_type", ""))) {
			etOrderRevocationInput
					.setText(SpUtils.getInstance(SpecialApplicationActivity.this).getString("correlation_person", ""));
			clientId = SpUtils.getInstance(SpecialApplicationActivity.this).getString("correlation_id", "");
		}
		orderslist_url = base_url + "/PhoneSpecialPriceApplyAction.do?method=pagedQuery4App";

		// 获得当前系统时间并显示在起始和终止时间
		startDate = Mutils.getYm() + "-01";// 起始时间
		endDate = DateUtil.getCurrentDate();
		mTextViewStartDate.setText(startDate);
		mTextViewEndDate.setText(endDate);
		endDate = DateUtil.getCurrentDate();
		// 显示起始和终止时间
		mTextViewStartDate.setText(startDate);
		mTextViewEndDate.setText(endDate);
		// 设置清除图标显示
		mImageViewClear.setVisibility(View.VISIBLE);
		// Highlights the unchecked tab to match the initial checkSign of "0".
		mTextViewNoCheck.setTextColor(getResources().getColor(R.color.blue));

		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
		// The adapter keeps this list object. Every later change clears, appends or removes in
		// place and then calls notifyDataSetChanged, so the field must not be given a new list.
		revocationOrdersBackList = new ArrayList<>();

		// 创建适配器对象，并绑定
		revocationOrdersAdapter = new SpecialApplicationAdapter(this, revocationOrdersBackList);
		mRefreshListView.setAdapter(revocationOrdersAdapter);
		myOnResponseListener = new MyOnResponseListener();
		// netUtil delivers every response to this listener.
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
	}

	@Override
	protected void onDestroy() {
		myOnResponseListener = null;
		super.onDestroy();
	}

	private void setListener() {
		// Every click lands in this activity's onClick, which switches on the view id.
		ivOrderRevocationClear.setOnClickListener(this);
		etOrderRevocationInput.setOnClickListener(this);
		mButtonAddOrders.setOnClickListener(this);

		mTextViewStartDate.setOnClickListener(this);
		mTextViewEndDate.setOnClickListener(this);
		mImageViewClear.setOnClickListener(this);

		btnOrderRevocationSearch.setOnClickListener(this);
		mTextViewHasChecked.setOnClickListener(this);
		mTextViewNoCheck.setOnClickListener(this);
		mTextViewAll.setOnClickListener(this);
		mRefreshListView.setOnTouchListener(this);
		mRefreshListView.setOnItemClickListener(this);
	}

	/**
	 * 获取orders订单的方法 参数1：token ,参数2：pageNo ,参数3：startDate ,参数4：endDate,参数5：clientIds 客户Ids
	 */
	private void getOrdersList() {
		RequestParams params = new RequestParams();
		// Incremented before sending, so after a reset to 0 the first request asks for page 1, and
		// a pull-up after page 2 asks for page 3.
		pageNo++;
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("pageNo", pageNo + "");
		params.addBodyParameter("dates1", startDate);
		params.addBodyParameter("dates2", endDate);
		// 客户编号
		params.addBodyParameter("clientIds", clientId);
		params.addBodyParameter("checkSign", checkSign);
		// The reply is handled in MyOnResponseListener.onResponseSucceed, or in onResponseFailure
		// on error.
		netUtil.getNetGetRequest(orderslist_url, params);
	}

	@Override
	public void onClick(View view) {
		// Rapid repeated clicks are dropped.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.ib_baseactivity_back:
				finish();
				break;
			case R.id.btn_addorders:
				// 添加特价申请
				Intent newIntent = new Intent(SpecialApplicationActivity.this, AddSpecialOrdersActivity.class);
				// A child screen that returns result code FINDORDERS (1) causes a full reload in
				// onActivityResult.
				startActivityForResult(newIntent, FINDORDERS);
				break;
			case R.id.tv_date_start:
				// 设置起始时间
				DateTimePickDialogUtil startDateTimePicKDialog = new DateTimePickDialogUtil(this,
						mTextViewStartDate.getText().toString());
				// The picker writes the chosen date into the text view only. startDate is not
				// changed until a search or a tab click reads the view.
				startDateTimePicKDialog.dateTimePicKDialog(mTextViewStartDate, mImageViewClear);
				break;
			case R.id.tv_date_end:
				// 设置终止时间
				DateTimePickDialogUtil endDateTimePicKDialog = new DateTimePickDialogUtil(this,
						mTextViewEndDate.getText().toString());
				endDateTimePicKDialog.dateTimePicKDialog(mTextViewEndDate, mImageViewClear);
				break;
			case R.id.iv_revocation_orders_clear:
				// 隐藏清除图标并清空起止时间
				mImageViewClear.setVisibility(View.GONE);
				// The placeholders are restored, so the next search sends empty dates.
				mTextViewEndDate.setText("结束时间");
				mTextViewStartDate.setText("起始时间");
				startDate = "";
				endDate = "";
				break;
			case R.id.et_input:
				Intent intent = new Intent(this, ClientInfoQueryActivity.class);
				intent.putExtra("QUERYTITLE", "客户");
				intent.putExtra("QUERYACTIVITY", true);
				// The client picker returns result code 2 with "Name" and "Id" extras.
				startActivityForResult(intent, FINDORDERS);
				break;
			case R.id.iv_search_clear:
				etOrderRevocationInput.setText("");
				ivOrderRevocationClear.setVisibility(View.GONE);
				// An empty clientId removes the client filter from the next query.
				clientId = "";
				break;
			case R.id.btn_search:
				if ("起始时间".equals(mTextViewStartDate.getText())) {
					startDate = "";
				} else {
					startDate = mTextViewStartDate.getText().toString();
				}
				if ("结束时间".equals(mTextViewEndDate.getText())) {
					endDate = "";
				} else {
					endDate = mTextViewEndDate.getText().toString();
				}
				// judgeNetWork refreshes isConnected before the query is attempted.
				judgeNetWork();
				if (isConnected) {
					condition = FINDORDERS;
					// A new query must clear the list and set pageNo to 0, so that the first reply
					// counts as page 1.
					revocationOrdersBackList.clear();
					revocationOrdersAdapter.notifyDataSetChanged();
					pageNo = 0;
					myProgressDialog.show();
					getOrdersList();
				}
				break;
			case R.id.tv_has_checked:
				judgeNetWork();
				if (isConnected) {
					condition = FINDORDERS;
					revocationOrdersBackList.clear();
					revocationOrdersAdapter.notifyDataSetChanged();
					pageNo = 0;
					myProgressDialog.show();

					if ("起始时间".equals(mTextViewStartDate.getText())) {
						startDate = "";
					} else {
						startDate = mTextViewStartDate.getText().toString();
					}
					if ("结束时间".equals(mTextViewEndDate.getText())) {
						endDate = "";
					} else {
						endDate = mTextViewEndDate.getText().toString();
					}
					// Switches the status filter to checked and highlights this tab.
					checkSign = "1";
					mTextViewHasChecked.setTextColor(getResources().getColor(R.color.blue));
					mTextViewNoCheck.setTextColor(getResources().getColor(R.color.black));
					mTextViewAll.setTextColor(getResources().getColor(R.color.black));
					getOrdersList();
				}
				break;
			case R.id.tv_no_check:
				judgeNetWork();
				if (isConnected) {
					condition = FINDORDERS;
					revocationOrdersBackList.clear();
					revocationOrdersAdapter.notifyDataSetChanged();
					pageNo = 0;
					myProgressDialog.show();

					if ("起始时间".equals(mTextViewStartDate.getText())) {
						startDate = "";
					} else {
						startDate = mTextViewStartDate.getText().toString();
					}
					if ("结束时间".equals(mTextViewEndDate.getText())) {
						endDate = "";
					} else {
						endDate = mTextViewEndDate.getText().toString();
					}
					// Switches the status filter to unchecked and highlights this tab.
					checkSign = "0";
					mTextViewNoCheck.setTextColor(getResources().getColor(R.color.blue));
					mTextViewHasChecked.setTextColor(getResources().getColor(R.color.black));
					mTextViewAll.setTextColor(getResources().getColor(R.color.black));
					getOrdersList();
				}
				break;
			case R.id.tv_all:
				judgeNetWork();
				if (isConnected) {
					condition = FINDORDERS;
					revocationOrdersBackList.clear();
					revocationOrdersAdapter.notifyDataSetChanged();
					pageNo = 0;
					myProgressDialog.show();
					if ("起始时间".equals(mTextViewStartDate.getText())) {
						startDate = "";
					} else {
						startDate = mTextViewStartDate.getText().toString();
					}
					if ("结束时间".equals(mTextViewEndDate.getText())) {
						endDate = "";
					} else {
						endDate = mTextViewEndDate.getText().toString();
					}
					// An empty checkSign asks for every status.
					checkSign = "";
					mTextViewAll.setTextColor(getResources().getColor(R.color.blue));
					mTextViewNoCheck.setTextColor(getResources().getColor(R.color.black));
					mTextViewHasChecked.setTextColor(getResources().getColor(R.color.black));
					getOrdersList();
				}
				break;
			// OK on the login-timeout dialog, which the response listener shows, closes every
			// activity through activityManager.
			case R.id.btn_alert_ok:
				// 确定按钮
				alertDialog.dismiss();
				activityManager.finishAllActivity();
				break;
			case R.id.btn_alert_no:
				// 取消按钮
				alertDialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
			case R.id.lv_revocation_orders:
				// While no more data is expected, move events are consumed and a toast is shown,
				// so the pull-up gesture cannot start. Returning false in all other cases leaves
				// normal list handling in place.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (!SaleHasMoreData) {
						ToastUtil.showShortToast("没有更多内容了!");
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ZCUtils.isFastClick()) {
			return;
		}
		// The refresh list's header row takes position 0, so a tap at position p maps to list
		// index p-1. For example, position 1 is the first application.
		SpecialApplicationBean.ResultBean resultBean = revocationOrdersBackList.get(position - 1);
		// A non-null finishSign other than "0", such as "2", always opens the read-only details. A
		// null or "0" finishSign lets the outStoreApplySaveType preference decide.
		if (resultBean.getFinishSign() != null && !resultBean.getFinishSign().equals("0")) {
			// finishSign非0时跳转到无法编辑的详情页面
			Intent newIntent = new Intent(SpecialApplicationActivity.this, SpecialApplicationDetailsActivity.class);
			newIntent.putExtra("id", resultBean.getApplyId() + "");
			startActivityForResult(newIntent, FINDORDERS);
		} else {
			String type = SpUtils.getInstance(SpecialApplicationActivity.this).getString("outStoreApplySaveType",
					"0");
			// Only the preference value "1" opens the editable form; any other value, including
			// the default "0", opens the details screen.
			if (type.equals("1")) {
				// outStoreApplySaveType = 1 进入可编辑页面
				Intent newIntent = new Intent(SpecialApplicationActivity.this, AddSpecialOrdersActivity.class);
				newIntent.putExtra("id", resultBean.getApplyId() + "");
				startActivityForResult(newIntent, FINDORDERS);
			} else {
				// 其他情况进入详情页面
				Intent newIntent = new Intent(SpecialApplicationActivity.this, SpecialApplicationDetailsActivity.class);
				newIntent.putExtra("id", resultBean.getApplyId() + "");
				startActivityForResult(newIntent, FINDORDERS);
			}

		}
		// Recorded so that result code 3 knows which row to remove.
		clickPosition = position - 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FINDORDERS && resultCode == FINDORDERS) {
			// 返回后重新查询列表
			if (isConnected) {
				condition = FINDORDERS;
				myProgressDialog.show();
				revocationOrdersBackList.clear();
				pageNo = 0;
				// A reload after editing resets the status filter to all.
				checkSign = "";
				getOrdersList();
			}
		} else if (requestCode == FINDORDERS && resultCode == 3) {
			// Result code 3 removes the tapped row locally without a reload. For example, if
			// tvAmount shows 10 and the row's sumNum is 3, it then shows 7. The bounds check skips
			// this when no valid row was tapped.
			if (clickPosition >= 0 && clickPosition < revocationOrdersBackList.size()) {
				int minus = Integer.parseInt(revocationOrdersBackList.get(clickPosition).getSumNum());
				int originalNum = Integer
						.parseInt(tvAmount.getText().toString());
				tvAmount.setText((originalNum - minus) + "");
				revocationOrdersBackList.remove(clickPosition);
				revocationOrdersAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == FINDORDERS && resultCode == 2) {
			String clientName = data.getStringExtra("Name");
			if (!TextUtils.isEmpty(clientName)) {
				// The clear icon appears only when the client was not fixed by the "客户"
				// correlation preference.
				if (!"客户".equals(SpUtils.getInstance(SpecialApplicationActivity.this).getString("correlation_type",
						""))) {
					ivOrderRevocationClear.setVisibility(View.VISIBLE);
				}

				clientId = data.getStringExtra("Id");
				etOrderRevocationInput.setText(clientName);
			} else {
				ivOrderRevocationClear.setVisibility(View.GONE);
			}
		}
	}

	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-up fetches the next page only while the active request kind is FINDORDERS.
			if (condition == FINDORDERS) {
				getOrdersList();
			}
		}
	}

	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String json, String type) {
			// The progress dialog is dismissed before the reply is parsed, whatever the outcome.
			myProgressDialog.dismiss();
			if (condition == FINDORDERS) {// 分页查询订单
				try {
					Log.i("查询订单", json);
					SpecialApplicationBean specialApplicationBean = ParseUtils.parseJson(
							json, SpecialApplicationBean.class);

					// A state of "1" means success; any other state shows the server's message.
					if ("1".equals(specialApplicationBean.getState())) {
						// For example, with totalPage 3, page 2 leaves more data and page 3 ends
						// it. A totalPage of 0 means no rows at all.
						if (specialApplicationBean.getTotalPage() == 0) {
							ZCUtils.showMsg(SpecialApplicationActivity.this, "暂无数据");
							llAmount.setVisibility(View.GONE);
							SaleHasMoreData = false;
						} else if (specialApplicationBean.getTotalPage() == pageNo) {
							SaleHasMoreData = false;// 已经没有更多数据
						} else {
							SaleHasMoreData = true;// 还有有更多数据
						}
						if (specialApplicationBean.getResult() != null) {
							// Later pages are appended; page 1 replaces the list. Every new query
							// must clear the list and set pageNo to 0 first.
							if (pageNo == 1) {
								revocationOrdersBackList.clear();
							}
							revocationOrdersBackList.addAll(specialApplicationBean.getResult());
							revocationOrdersAdapter.notifyDataSetChanged();
						}
						mRefreshListView.onRefreshComplete();
					} else {
						// pageNo is stepped back so the next pull-up asks for the same page again.
						// The guard keeps it from going below 0.
						if (pageNo > 0) {
							pageNo--;
						}
						mRefreshListView.onRefreshComplete();
						llAmount.setVisibility(View.GONE);
						ZCUtils.showMsg(SpecialApplicationActivity.this, specialApplicationBean.getMessage());
					}

				} catch (Exception e) {
					// Any exception while parsing or applying the reply is reported as a login
					// timeout. The dialog's OK button then closes every activity.
					mRefreshListView.onRefreshComplete();
					if (alertDialog == null) {
						showAlertDialog();
					} else {
						alertDialog.show();
					}
					mTextViewMsg.setText("登录超时请重新登录");
				}
			}
		}

		@Override
		public void onResponseFailure(String json, String type) {
			myProgressDialog.dismiss();
			// A failed request steps pageNo back, so a retry asks for the same page.
			if (condition == FINDORDERS && pageNo > 0) {
				pageNo--;
			}
			mRefreshListView.onRefreshComplete();
			// The error text decides the message: "timed out" or "TimeoutException" gives a retry
			// hint, "refused" asks the user to check the server, and anything else is shown as it
			// is.
			if (json.contains("timed out") || json.contains("TimeoutException")) {
				ZCUtils.showMsg(SpecialApplicationActivity.this, "连接超时，请稍候重试！");
			} else if (json.contains("refused")) {
				ZCUtils.showMsg(SpecialApplicationActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(SpecialApplicationActivity.this, json);
			}
		}
	}
}
