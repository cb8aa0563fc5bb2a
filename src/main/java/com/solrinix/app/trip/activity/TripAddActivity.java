/*
 * Builds and submits a travel expense application, either new or edited from values passed in the
 * launching Intent. The screen fields and a list of cost rows held by TripAddCostAdapter are
 * collected, checked and sent as one request, and the total amount shown is recomputed from the
 * rows whenever one is deleted or its money changes. Network calls share one response listener,
 * and the shared condition field, set just before each request, tells that listener which response
 * type to parse. Address, cost-name and visit-record pickers are opened for a result and their
 * values are written back in onActivityResult.
 */
package com.solrinix.app.trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.FindSaleBackBackBean;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.trip.adapter.TripAddCostAdapter;
import com.solrinix.app.trip.bean.CostBean;
import com.solrinix.app.trip.bean.TripSaveSuccessBean;
import com.solrinix.app.trip.bean.TripUnSubmitBean;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增修改差旅申请界面
 */
public class TripAddActivity extends BaseActivity {

	private ImageButton mIbBack;
	private TextView mTvAdd;
	private ListView mLvCost;

	private TripAddCostAdapter mAdapter;
	private String mTripUnSubmitUrl;
	private String mEmployeeInfoUrl;
	/**
	 * Created in initDate and registered in initListener; every request from this screen reports
	 * to this single listener.
	 */
	MyOnResponseListener myOnResponseListener = null;
	/** 判断是选择页面返回还是直接返回，用来刷新列表 */
	private boolean mRefreshFlag = false;
	/** 传给适配器的集合，里面含有费用 */
	private List<CostBean> mCostBeanList = new ArrayList<CostBean>();
	/** 判断是新增费用还是修改 */
	private boolean mIsAddCost;
	/**
	 * Values stored in condition before a request so the shared listener knows which bean to parse
	 * the response into.
	 */
	private static final int TRIP_UNSUBMIT = 1;
	private static final int TRIP_SAVE = 2;
	private static final int EMPLOYEE_INFO = 3;

	private TextView mTvMoney;
	private TextView mTvTelescopic;
	private LinearLayout mLlTelescopic;
	private TextView mTvStartDate;
	private TextView mTvEndDate;
	private TextView mTvDate;
	private TextView mTvStartAddress;
	private TextView mTvEndAddress;
	private Button mBtnVisitRecord;
	private Button mBtnSave;
	private TextView mTvVisitClient;

	/** 差旅原因 */
	private EditText mEtReason;
	/** 备注 */
	private EditText mEtRemake;
	/**
	 * Location ids sent on save; the matching text views show only the names, so these must be
	 * kept in step with them.
	 */
	private String mEndAddressId;
	private String mStartAddressId;
	private String mId;
	/** 费用明细的下标 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_add);
		initView();
		initDate();
		initListener();
		// Only a new application asks the server for an unfinished trip; the progress dialog shown
		// here is dismissed by either listener callback.
		if (mIsAddCost) {
			myProgressDialog.show();
			getUnSubmitTrip();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 are the start and end address pickers, 3 is the cost-name picker
		// for row mPosition, and 4 is the visit-record screen; each also checks the result code
		// the picker returns.
		if (requestCode == 1 && resultCode == 2) {
			mStartAddressId = data.getStringExtra("Id");
			mTvStartAddress.setText(data.getStringExtra("Name"));
		} else if (requestCode == 2 && resultCode == 2) {
			mEndAddressId = data.getStringExtra("Id");
			mTvEndAddress.setText(data.getStringExtra("Name"));
		} else if (requestCode == 3 && resultCode == 3) {
			String nameId = data.getStringExtra("Id");
			String name = data.getStringExtra("Name");
			mAdapter.setItemCostName(mPosition, nameId, name);
		} else if (requestCode == 4 && resultCode == 1) {
			mTvVisitClient.setText(data.getStringExtra("msg"));
		}
	}

	private void initView() {
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mLvCost = (ListView) findViewById(R.id.lvCost);
		mTvAdd = (TextView) findViewById(R.id.tvAdd);
		mTvMoney = (TextView) findViewById(R.id.tvMoney);
		mTvTelescopic = (TextView) findViewById(R.id.tvTelescopic);
		mTvStartDate = (TextView) findViewById(R.id.tvStartDate);
		mTvEndDate = (TextView) findViewById(R.id.tvEndDate);
		mTvDate = (TextView) findViewById(R.id.tvDate);
		mTvStartAddress = (TextView) findViewById(R.id.tvStartAddress);
		mTvEndAddress = (TextView) findViewById(R.id.tvEndAddress);
		mTvVisitClient = (TextView) findViewById(R.id.tvVisitClient);
		mLlTelescopic = (LinearLayout) findViewById(R.id.llTelescopic);
		mBtnVisitRecord = (Button) findViewById(R.id.btnVisitRecord);
		mBtnSave = (Button) findViewById(R.id.btnSave);
		mEtRemake = (EditText) findViewById(R.id.etRemake);
		mEtReason = (EditText) findViewById(R.id.etReason);
	}

	private void initDate() {
		mAdapter = new TripAddCostAdapter(this);
		mLvCost.setAdapter(mAdapter);
		myOnResponseListener = new MyOnResponseListener();
		Intent intent = getIntent();
		// A missing extra defaults to true, so launching without "isAddCost" opens a blank new
		// application.
		mIsAddCost = intent.getBooleanExtra("isAddCost", true);
		if (!mIsAddCost) {
			// 不是新增费用，加载传入的信息到集合
			mTvStartDate.setText(intent.getStringExtra("startDate"));
			mTvEndDate.setText(intent.getStringExtra("endDate"));
			mEtReason.setText(intent.getStringExtra("reason"));
			mEtRemake.setText(intent.getStringExtra("remake"));
			mTvVisitClient.setText(intent.getStringExtra("visitRemark"));
			mTvDate.setText(intent.getStringExtra("date"));
			mTvStartAddress.setText(intent.getStringExtra("startAddress"));
			mStartAddressId = intent.getStringExtra("startAddressId");
			mTvEndAddress.setText(intent.getStringExtra("endAddress"));
			mEndAddressId = intent.getStringExtra("endAddressId");
			// Cost rows arrive as parcelables under keys "detail_0" up to "detail_" + (size - 1);
			// a missing size gives zero rows.
			int size = intent.getIntExtra("size", 0);
			for (int i = 0; i < size; i++) {
				CostBean cost = intent.getParcelableExtra("detail_" + i);
				mCostBeanList.add(cost);
			}
		} else {
			// A new application starts with three blank cost rows and today's date.
			mCostBeanList.add(new CostBean());
			mCostBeanList.add(new CostBean());
			mCostBeanList.add(new CostBean());
			mTvDate.setText(DateUtil.getDate(new Date()));
		}
		// The adapter must hold the list before showTotalMoney, which reads the rows through the
		// adapter.
		mAdapter.setDataList(mCostBeanList);
		showTotalMoney();
	}

	private void initListener() {
		// The activity itself handles every click and dispatches on the view id in onClick.
		mIbBack.setOnClickListener(this);
		mTvAdd.setOnClickListener(this);
		mTvTelescopic.setOnClickListener(this);
		mTvStartDate.setOnClickListener(this);
		mTvEndDate.setOnClickListener(this);
		mTvDate.setOnClickListener(this);
		mTvStartAddress.setOnClickListener(this);
		mTvEndAddress.setOnClickListener(this);
		mBtnVisitRecord.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);

		mAdapter.addItemListener(mItemListener);

		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
	}

	/**
	 * 查询是否已经存在一个未完成的差旅
	 */
	private void getUnSubmitTrip() {
		mTripUnSubmitUrl = base_url + "/PhoneScheduleAction.do?method=getUnFinishRecord";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		// The condition must be set before the request is sent so the response is parsed as an
		// unfinished-trip result.
		condition = TRIP_UNSUBMIT;
		netUtil.getNetGetRequest(mTripUnSubmitUrl, params);
	}

	/**
	 * 保存差旅
	 */
	private void saveTrip() {
		mTripUnSubmitUrl = base_url + "/PhoneScheduleAction.do?method=save";
		RequestParams params = new RequestParams();
		params.addBodyParameter("startDate", mTvStartDate.getText().toString());
		params.addBodyParameter("stopDate", mTvEndDate.getText().toString());
		params.addBodyParameter("reason", mEtReason.getText().toString());
		params.addBodyParameter("remark", mEtRemake.getText().toString());
		params.addBodyParameter("visitRemark", mTvVisitClient.getText().toString());
		params.addBodyParameter("money", mTvMoney.getText().toString());
		params.addBodyParameter("date", mTvDate.getText().toString());
		params.addBodyParameter("startScheduleLocationId", mStartAddressId);
		params.addBodyParameter("stopScheduleLocationId", mEndAddressId);
		// Each cost row is sent as indexed fields, e.g. two rows give money_0 and money_1, and
		// "size" tells the server how many indexes to read.
		for (int j = 0; j < mAdapter.getCount(); j++) {
			CostBean cost = (CostBean) mAdapter.getItem(j);
			params.addBodyParameter("comChargeItemId_" + j, cost.getNameId());
			params.addBodyParameter("detailId_" + j, cost.getId());
			params.addBodyParameter("money_" + j, cost.getMoney());
			params.addBodyParameter("remark_" + j, cost.getRemark());
		}
		// The "appSign" flag is added only when creating a new application, not when editing.
		if (mIsAddCost) {
			params.addBodyParameter("appSign", "1");
		}
		params.addBodyParameter("size", mAdapter.getCount() + "");
		params.addBodyParameter("tokenId", tokenId);
		condition = TRIP_SAVE;
		netUtil.getNetGetRequest(mTripUnSubmitUrl, params);
	}

	/**
	 * 获取操作员信息
	 */
	public void getEmployeeInfo() {
		mEmployeeInfoUrl = base_url + "/MobilePhoneAction.do?method=getInfoAboutOperator";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		condition = EMPLOYEE_INFO;
		netUtil.getNetGetRequest(mEmployeeInfoUrl, params);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_back) {
			// 判断是选择页面返回还是直接返回，用来刷新列表
			if (mRefreshFlag) {
				Intent intent = new Intent();
				intent.putExtra("msg", "刷新");
				setResult(1, intent);
			}
			finish();
		} else if (id == R.id.tvAdd) {
			// A new row only adds to the list; the total is not recomputed until a row's money
			// changes or a row is deleted.
			mAdapter.addItem();
		} else if (id == R.id.tvTelescopic) {
			// Toggles the collapsible section and switches the label between its expand and
			// collapse texts.
			if (mLlTelescopic.getVisibility() == View.VISIBLE) {
				mLlTelescopic.setVisibility(View.GONE);
				mTvTelescopic.setText("展开");
			} else {
				mLlTelescopic.setVisibility(View.VISIBLE);
				mTvTelescopic.setText("收起");
			}
		} else if (id == R.id.tvStartDate) {
			new DateTimePickDialogUtil(TripAddActivity.this, mTvStartDate.getText().toString())
					.dateTimePicKDialog(mTvStartDate, null);
		} else if (id == R.id.tvEndDate) {
			new DateTimePickDialogUtil(TripAddActivity.this, mTvEndDate.getText().toString())
					.dateTimePicKDialog(mTvEndDate, null);
		} else if (id == R.id.tvDate) {
			new DateTimePickDialogUtil(TripAddActivity.this, mTvDate.getText().toString())
					.dateTimePicKDialog(mTvDate, null);
		} else if (id == R.id.tvStartAddress) {
			Intent intent = new Intent(TripAddActivity.this, ClientInfoQueryActivity.class);
			intent.putExtra("QUERYTITLE", "地址");
			intent.putExtra("QUERYACTIVITY", true);
			startActivityForResult(intent, 1);
		} else if (id == R.id.tvEndAddress) {
			Intent intent = new Intent(TripAddActivity.this, ClientInfoQueryActivity.class);
			intent.putExtra("QUERYTITLE", "地址");
			intent.putExtra("QUERYACTIVITY", true);
			startActivityForResult(intent, 2);
		} else if (id == R.id.btnVisitRecord) {
			getEmployeeInfo();
		} else if (id == R.id.btnSave) {
			// The placeholder text still showing means no address was picked, so saving stops
			// here.
			if ("请选择地点".equals(mTvStartAddress.getText().toString())
					|| "请选择地点".equals(mTvEndAddress.getText().toString())) {
				ZCUtils.showMsg(TripAddActivity.this, "请选择地点");
				return;
			}
			// 这个做个判断，因为传进来的集合是3个空的费用，不改就保存，但是对象是有数据的，所以判断
			for (int i = 0; i < mAdapter.getCount(); i++) {
				CostBean cost = (CostBean) mAdapter.getItem(i);
				// A row is incomplete when it has money or a non-null remark but no cost name, or
				// a non-null remark but null money; e.g. money "50" with no name stops the save
				// with a prompt.
				if ((!TextUtils.isEmpty(cost.getMoney()) && cost.getNameId() == null) || (cost.getRemark() != null && cost.getNameId() == null)
						|| cost.getRemark() != null && cost.getMoney() == null) {
					ZCUtils.showMsg(TripAddActivity.this, "请完善费用明细");
					return;
				}
				// A row with empty money, null remark and null name is dropped before saving; i is
				// stepped back so the row that shifts into index i is still checked.
				if (TextUtils.isEmpty(cost.getMoney()) && cost.getRemark() == null && cost.getNameId() == null) {
					// 删除位置为i的这个费用
					mAdapter.remove(i);
					i--;
				}
			}
			saveTrip();
		} else if (id == R.id.btn_alert_ok) {
			// The continue-adding prompt is only set after saving a new application; confirming it
			// resets the form to three blank rows with no addresses or visit text, and any other
			// message closes every activity.
			if ("保存成功,是否继续添加".equals(mTextViewMsg.getText().toString())) {
				alertDialog.dismiss();
				// 清空界面，之后可以直接添加另外的数据
				mAdapter.clear();
				mAdapter.addItem();
				mAdapter.addItem();
				mAdapter.addItem();
				mTvMoney.setText("0.0");
				// 清空其他数据
				mStartAddressId = "";
				mTvStartAddress.setText("请选择地点");
				mEndAddressId = "";
				mTvEndAddress.setText("请选择地点");
				mTvVisitClient.setText("");
			} else {
				alertDialog.dismiss();
				activityManager.finishAllActivity();
			}
		} else if (id == R.id.btn_alert_no) {
			// Declining the continue-adding prompt returns result 1 so the previous screen
			// reloads; for any other message the dialog is just dismissed.
			if ("保存成功,是否继续添加".equals(mTextViewMsg.getText().toString())) {
				// 刷新之前界面，方便再次进来是新数据
				Intent intent = new Intent();
				intent.putExtra("msg", "刷新");
				setResult(1, intent);
				finish();
			} else {
				alertDialog.dismiss();
			}
		}
	}

	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {
		@Override
		public void onResponseSucceed(String result, String tableName) {
			// Dismissed on every response, including those to requests that never showed the
			// dialog.
			myProgressDialog.dismiss();
			try {
				if (condition == TRIP_UNSUBMIT) {
					TripUnSubmitBean repBean = ParseUtils.parseJson(result, TripUnSubmitBean.class);
					// State 1 means an unfinished trip exists; its reason and remark are filled
					// in, and a blank start or stop date falls back to today.
					if (repBean.getState() == 1) {
						mEtReason.setText(repBean.getResult().getReason());
						mEtRemake.setText(repBean.getResult().getRemark());
						if (TextUtils.isEmpty(repBean.getResult().getStartDate())) {
							mTvStartDate.setText(DateUtil.getDate(new Date()));
						} else {
							mTvStartDate.setText(repBean.getResult().getStartDate());
						}
						if (TextUtils.isEmpty(repBean.getResult().getStopDate())) {
							mTvEndDate.setText(DateUtil.getDate(new Date()));
						} else {
							mTvEndDate.setText(repBean.getResult().getStopDate());
						}
					} else {
						ZCUtils.showMsg(TripAddActivity.this, repBean.getMessage());
					}
				} else if (condition == TRIP_SAVE) {
					TripSaveSuccessBean repBean = ParseUtils.parseJson(result, TripSaveSuccessBean.class);
					// After a successful save, a new application asks whether to continue, while
					// an edit returns result 1 and closes; mRefreshFlag makes a later back press
					// also report result 1.
					if (repBean.getState() == 1) {
						// 判断是选择页面返回还是直接返回，用来刷新列表
						mRefreshFlag = true;
						// 保存成功后弹出对话框，设置是否应该继续添加，还是返回到main界面
						if (mIsAddCost) {
							showAlertDialog();
							mTextViewMsg.setText("保存成功,是否继续添加");
						} else {
							ZCUtils.showMsg(TripAddActivity.this, repBean.getMessage());
							// 刷新之前界面，方便再次进来是新数据
							Intent intent = new Intent();
							intent.putExtra("msg", "刷新");
							setResult(1, intent);
							finish();
						}
					} else {
						ZCUtils.showMsg(TripAddActivity.this, repBean.getMessage());
					}
				} else if (condition == EMPLOYEE_INFO) {
					FindSaleBackBackBean repBean = ParseUtils.parseJson(result, FindSaleBackBackBean.class);
					// The operator-info response counts state 2 as success, and the visit-record
					// screen opens only when a non-empty personnel id comes back, passing the
					// current start and end dates.
					if (repBean.getState() == 2) {
						String comPersonnelId = repBean.getComPersonnelId();
						if (!"".equals(comPersonnelId) && comPersonnelId != null) {
							Intent intent = new Intent(TripAddActivity.this, TripVisitRecordActivity.class);
							intent.putExtra("comId", repBean.getComId());
							intent.putExtra("depId", repBean.getDepId());
							intent.putExtra("comPersonnelId", repBean.getComPersonnelId());
							intent.putExtra("startDate", mTvStartDate.getText().toString());
							intent.putExtra("endDate", mTvEndDate.getText().toString());
							startActivityForResult(intent, 4);
						} else {
							ZCUtils.showMsg(TripAddActivity.this, "没有相关信息");
						}
					} else {
						ZCUtils.showMsg(TripAddActivity.this, repBean.getMessage());
					}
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
		public void onResponseFailure(String result, String tableName) {
			myProgressDialog.dismiss();
			// The failure text is matched by substring: timeout wording gives a retry message,
			// "refused" asks to check the server, and anything else is shown as received.
			if (result.contains("timed out") || result.contains("TimeoutException")) {
				ZCUtils.showMsg(TripAddActivity.this, "连接超时，请稍候重试！");
			} else if (result.contains("refused")) {
				ZCUtils.showMsg(TripAddActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(TripAddActivity.this, result);
			}
		}
	}

	/**
	 * Shows the sum of the cost lines' money. Rows with null or empty money are skipped. For
	 * example, rows "100", "" and "20.5" give a total of 120.5. This text is sent as the "money"
	 * parameter on save, so it must stay a plain number. A double such as 0 prints as "0.0".
	 */
	private void showTotalMoney() {
		// The total is accumulated as a string-based addition through ComputeUtil, starting from
		// the text of 0.
		double totalMoney = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (((CostBean) mAdapter.getItem(i)).getMoney() != null
					&& !"".equals((((CostBean) mAdapter.getItem(i)).getMoney()))) {
				double addMoney = ComputeUtil.add(String.valueOf(totalMoney), ((CostBean) mAdapter.getItem(i)).getMoney());
				totalMoney = addMoney;
			}
		}
		mTvMoney.setText(totalMoney + "");
	}

	private TripAddCostAdapter.ItemListener mItemListener = new TripAddCostAdapter.ItemListener() {

		@Override
		public void onDelete(View view, int position) {
			// The row is removed before the total is recomputed so its money is no longer counted.
			mAdapter.remove(position);
			showTotalMoney();
		}

		// 修改费用明细的金额，并重新计算总金额
		@Override
		public void changedMoney(int position, String money) {
			// An emptied amount is set to "0" only while the total is computed, then back to "" so
			// the row still shows blank and the save check treats it as having no money; e.g.
			// clearing "30" beside "20" shows a total of 20.0.
			if ("".equals(money)) {
				mAdapter.setItemCostMoney(position, "0");
				showTotalMoney();
				mAdapter.setItemCostMoney(position, "");
			} else {
				mAdapter.setItemCostMoney(position, money);
				showTotalMoney();
			}
		}

		@Override
		public void onSelect(View view, int position) {
			// 记录下点击的是哪个位置
			mPosition = position;
			// 选择名称
			Intent intent = new Intent(TripAddActivity.this, ClientInfoQueryActivity.class);
			intent.putExtra("QUERYTITLE", "费用名称");
			intent.putExtra("QUERYACTIVITY", true);
			startActivityForResult(intent, 3);
		}

		@Override
		public void onClick(View view, int position) {

		}
	};

}
