/*
 * Shows one client's account statement and lets the user switch client, company and department,
 * confirm the statement or open its signing page, and save a remark. On start, a chain of requests
 * runs. The client-list reply picks the first client and asks for companies, the company reply
 * asks for the statement detail, and that reply fills the header fields and the line list through
 * setData. Each request writes its tag into condition before calling netUtil, and the single
 * MyOnResponseListener switches on condition to choose how to parse the reply. Screens started for
 * a result (history, unconfirmed list, web page) return through onActivityResult, which reloads
 * the clients or the detail.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.WebviewCustomerActivity;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.bean.BaseUrlBean;
import com.solrinix.app.bean.ReceivablesBackBean;
import com.solrinix.app.client.bean.DuiZhangDanClientBean;
import com.solrinix.app.client.bean.DuiZhangDanCompanyBean;
import com.solrinix.app.client.bean.StatementNumberInfoBean;
import com.solrinix.app.client.menu.Client_Receivables_OtherInComeActivity;
import com.solrinix.app.client.menu.Client_Receivables_OutStoreActivity;
import com.solrinix.app.client.menu.Client_Receivables_RepayActivity;
import com.solrinix.app.client.menu.Client_Receivables_RetreatActivity;
import com.solrinix.app.client.menu.Client_Receivables_VoucherActivity;
import com.solrinix.app.finance.ReceivablesAdapter;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StateMentOfAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@ViewInject(R.id.ib_back)
	private ImageButton ibBack;
	
	@ViewInject(R.id.tv_historyBill)
	private TextView tvHistoryBill;
	
	@ViewInject(R.id.tv_comName)
	private TextView tvComName;
	
	@ViewInject(R.id.tv_clientName)
	private TextView tvClientName;
	
	@ViewInject(R.id.ll_title)
	private LinearLayout mLayoutTitle;
	
	@ViewInject(R.id.btn_affirm)
	private Button btnAffirm;
	@ViewInject(R.id.btn_remark)
	private Button btn_remark;
	
	@ViewInject(R.id.tv_billCycle)
	private TextView tvBillTitle;
	@ViewInject(R.id.tv_cycle)
	private TextView tvCycle;
	@ViewInject(R.id.tv_creditLine)
	private TextView tvCreditLine;
	@ViewInject(R.id.tv_canUsingCreditLine)
	private TextView tvCanUsingCreditLine;
	@ViewInject(R.id.tv_debt)
	private TextView tvDebt;
	@ViewInject(R.id.tv_repayment)
	private TextView tvRepayment;
	@ViewInject(R.id.qc_date)
	private TextView tvQcDate;
	@ViewInject(R.id.qm_date)
	private TextView tvQmDate;
	@ViewInject(R.id.qc_debt)
	private TextView tvQcDebt;
	@ViewInject(R.id.qm_debt)
	private TextView tvQmDebt;
	
	@ViewInject(R.id.lv_detail)
	private ListView lvDetail;

	@ViewInject(R.id.llDepartment)
	private LinearLayout mLlDepartment;
	
	@ViewInject(R.id.tvDepartment)
	private TextView mTvDepartment;
	
	@ViewInject(R.id.ivDepClear)
	private ImageView mIvDepClear;
	
	@ViewInject(R.id.ivDepMore)
	private ImageView mIvDepMore;
	
	@ViewInject(R.id.llCreditLine)
	private LinearLayout mLlCreditLine;
	
	@ViewInject(R.id.ib_Query)
	private ImageButton ibSearch;
 
	/**
	 * One popup is shared by the company, department and client pickers; initListview must rebuild
	 * mListView before each showpopwindow call, because the popup is built around whatever list
	 * view is current.
	 */
	private PopupWindow popwindow;
	private ListView mListView;
	
	private Drawable mDrawable;
	/**
	 * mBillId may be null or empty, for example after the client changes; setData then takes the
	 * bill id from the detail reply, so later confirm and remark requests have one.
	 */
	private String mComId,mClientId,mBillId, mDepId, mSystemMsgId,mClientName ,mComName;
	private List<DuiZhangDanClientBean.DzdClientBean> mClientList;
	private List<DuiZhangDanCompanyBean.DzdCompanyInfoBean> mCompanyList;
	private List<DuiZhangDanCompanyBean.DzdCompanyInfoBean> mDepratmentList;
	private List<ReceivablesBackBean.ResultEntity> zhangDanResult;
	private ReceivablesAdapter adapter;
	
	/**
	 * Request tags stored in condition; the listener reads condition when a reply arrives, so
	 * starting a new request before the previous reply changes how that reply is parsed.
	 */
	private final int FINDDETAIL = 1;
	private final int AFFIRMBILL = 2;
	private final int NOAFFIRMBILL = 3;
	private final int FINDCLIENT = 4;
	private final int FINDCOMPANY = 5;
	private final int FINDDEPARTMENT = 6;
	private final int BILL_NUMBER = 7;
	private final int DZ_QYS = 8;
	private final int SAVE_REMARK = 9;

	/**
	 * Taken from the detail reply: 0 means unconfirmed and 1 confirmed. onClick reads it only when
	 * isEnableQys is "1".
	 */
	private int affirmSign;
	private MyOnResponseListener mOnResponseNetFinish = null;
	private String remarkString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, since injection looks up each
		// @ViewInject id in the inflated content view.
		initContentView(R.layout.activity_statementofaccount);
		ViewUtils.inject(this);
		initView();
		setListener();
		if(isConnected){
			getClientData();
			// These intent-supplied names stay on screen only until the client-list reply
			// overwrites both labels and ids with its first entry.
			if(!TextUtils.isEmpty(mClientId)){
				tvComName.setText(mComName);
				tvClientName.setText(mClientName);
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if(mOnResponseNetFinish != null){
			mOnResponseNetFinish = null;
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Request 1 is the history screen; result 1 carries the chosen bill id, which replaces
			// the current one before reloading.
			if (requestCode == 1 && resultCode == 1) {
				mBillId =data.getStringExtra("clientDuiZhangCycleDetailId");
				getData();
			}else if(requestCode==2&&resultCode==2){
				//重新获取客户列表数据
				if(isConnected){
					getClientData();
				}
			}else if(requestCode==3){// 页面重新刷新
				
				// Request 3 is the web page opened for confirming or viewing; the detail reloads
				// whatever the result code, so the button state matches the server.
				getData();
			
			}
	}

	private void initView() {

		mClientList = new ArrayList<>();
		mCompanyList = new ArrayList<>();
		mDepratmentList = new ArrayList<>();

		mDrawable = this.getResources().getDrawable(
				R.drawable.login_triangle);
		// setCompoundDrawables, used at the pickers' labels, draws a drawable only within its
		// bounds, so the bounds must be set here or the triangle would have zero size.
		mDrawable.setBounds(0, 0, 24, 16);
		
		rlTitle.setVisibility(View.GONE);
		mRadioGroup.setVisibility(View.GONE);

		if ("1".equals(Constant.CREDIT_LINE)) {
			mLlCreditLine.setVisibility(View.VISIBLE);
		} else {
			mLlCreditLine.setVisibility(View.GONE);
		}
		
		mBillId  = getIntent().getStringExtra("clientDuiZhangCycleDetailId");
		mComId  = getIntent().getStringExtra("comId");
		mComName=getIntent().getStringExtra("comName");
		mClientName=getIntent().getStringExtra("clientName");
		mSystemMsgId  = getIntent().getStringExtra("systemMessageId");
		
		// clientId 优先，其次 cusId
		String cusId = getIntent().getStringExtra("cusId");
		String intentclientId = getIntent().getStringExtra("clientId");
		// clientId wins over cusId; for example clientId "" with cusId "7" gives mClientId "7".
		// When both are null or empty, mClientId stays null and only a log line is written.
		if(!"".equals(intentclientId)&&intentclientId!=null){
			mClientId = intentclientId;
		}else if(!"".equals(cusId)&&cusId!=null){
			mClientId = cusId;
		}else{
			Log.e("StateMentOfAccount", "intentclientId:"+intentclientId+" , cusId:"+cusId);
		}
		

		mLlDepartment.setClickable(true);
		mTvDepartment.setClickable(true);
		
		mIvDepMore.setVisibility(View.VISIBLE);
	}


	private void setListener() {
		ibBack.setOnClickListener(this);
		tvHistoryBill.setOnClickListener(this);
		tvComName.setOnClickListener(this);
		mTvDepartment.setOnClickListener(this);
		mLlDepartment.setOnClickListener(this);
		mIvDepClear.setOnClickListener(this);
		mIvDepMore.setOnClickListener(this);
		tvClientName.setOnClickListener(this);
		ibSearch.setOnClickListener(this);
		btnAffirm.setOnClickListener(this);
		btn_remark.setOnClickListener(this);
		// Every request in this screen replies through this one listener, registered once on
		// netUtil.
		mOnResponseNetFinish= new MyOnResponseListener();
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinish);
		zhangDanResult = new ArrayList<ReceivablesBackBean.ResultEntity>();
		adapter = new ReceivablesAdapter(this, zhangDanResult);
		adapter.setTag(1);
		lvDetail.setAdapter(adapter);
		lvDetail.setOnItemClickListener(this);
	}

	private String isEnableQys = "";// 是否使用电子签约(‘0’不使用，‘1’使用)
	private String mUrl = "";
	private void getClientData() {
		condition = FINDCLIENT;
		String mUrl = "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		myProgressDialog.show();
		mUrl = base_url + "/ClientDuiZhangCycleAction.do?method=clientDuiZhangClientAll";

		netUtil.getNetGetRequest(mUrl, params);
	}

	private void getCompanyData() {
		condition = FINDCOMPANY;
		String mUrl = "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		// mBillId can be null here after a client change; the detail request that follows then
		// relies on setData to fill it.
		params.addBodyParameter("clientDuiZhangCycleDetailId", mBillId);
		params.addBodyParameter("clientId", mClientId);
		myProgressDialog.show();
		mUrl = base_url + "/ClientDuiZhangCycleAction.do?method=clientDuiZhangComAll";

		netUtil.getNetGetRequest(mUrl, params);

	}

	private void getDepData() {
		condition = FINDDEPARTMENT;
		String mUrl = "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("comId", mComId);
		myProgressDialog.show();
		mUrl = base_url + "/PhoneFncAnlClientAccountCompareAction.do?method=listComDepartment";
		netUtil.getNetGetRequest(mUrl, params);
		
	}
	/**
	 * Sends the current selection. mDepId is null before any department is picked and "" after the
	 * clear icon, so both values reach the server as the department filter.
	 */
	private void getData() {
		condition = FINDDETAIL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("clientDuiZhangCycleDetailId", mBillId);
		params.addBodyParameter("systemMessageId", mSystemMsgId);
		params.addBodyParameter("clientId", mClientId);
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("comId", mComId);
		params.addBodyParameter("depId", mDepId);
		Log.i("MainActivity", "11111111111222  "+mBillId+"  "+mSystemMsgId+"  "+mClientId+"  "+mComId+"  "+mDepId);
		myProgressDialog.show();
		String mUrl = base_url
				+ "/PhoneFncAnlClientAccountCompareAction.do?method=pagedQuery4DuiZhangDanApp";
		netUtil.getNetGetRequest(mUrl, params);
		
	}
	
	/**
	 * flag 1 posts the confirmation and its reply is handled as AFFIRMBILL; any other flag
	 * requests the signing-page URL, handled as DZ_QYS. Both need a bill id and a client id,
	 * otherwise only a message is shown.
	 */
	private void affirmOrNoBill(int flag) {// 确认或查看电子签约对账单
		if( TextUtils.isEmpty(mBillId) || TextUtils.isEmpty(mClientId)){
			ZCUtils.showMsg(this, "数据异常,请稍后重试");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("clientDuiZhangCycleDetailId", mBillId);
		params.addBodyParameter("clientId", mClientId);
		params.addBodyParameter("comId", mComId);
		params.addBodyParameter("tokenId", tokenId);
		myProgressDialog.show();
		if (flag == 1) {
			condition = AFFIRMBILL;
			String mUrl = base_url
					+ "/ClientDuiZhangDanAffirmAction.do?method=affirm";
			netUtil.getNetGetRequest(mUrl, params);
		} else {
			condition = DZ_QYS;
			String mUrl = base_url
					+ "/ClientDuiZhangDanAffirmAction.do?method=viewDzd4QYS";
			netUtil.getNetGetRequest(mUrl, params);
		}
	}
	/**
	 * Asks for unconfirmed statements of this client and company; the BILL_NUMBER reply decides
	 * whether those must be handled before the current one can be confirmed.
	 */
	private void getBillNumberInfo() {//对账单未确认
		RequestParams params = new RequestParams();
		params.addBodyParameter("comId", mComId);
		params.addBodyParameter("clientId", mClientId);
		params.addBodyParameter("tokenId", tokenId);
		myProgressDialog.show();
		condition = BILL_NUMBER;
		String mUrl = base_url
				+ "/ClientDuiZhangCycleAction.do?method=clientDuiZhangCycleAllUnAffirm";
		netUtil.getNetGetRequest(mUrl, params);
	}
	
	private void getQYS() {// 对账单电子签约地址
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		myProgressDialog.show();
		params.addBodyParameter("clientId", mClientId);
		params.addBodyParameter("comId", mComId);
		params.addBodyParameter("depId", mDepId);
		condition = DZ_QYS;
		String mUrl = base_url
				+ "/ClientDuiZhangDanAffirmAction.do?method=viewDzd4QYS";
		Log.i("MainActivity", "11111111111111  "+mBillId+"  "+mSystemMsgId+"  "+mClientId+"  "+mComId+"  "+mDepId);
		netUtil.getNetGetRequest(mUrl, params);
	}
	/**
	 * The popup is as wide as the anchor view and sits 1 pixel right and 5 pixels below it. The
	 * background drawable is set so that the focusable popup can be dismissed with the back key.
	 */
	private void showpopwindow(View view) {
		// 创建一个PopuWidow对象
		popwindow = new PopupWindow(mListView, view.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popwindow.setOutsideTouchable(false);
		// 设置背景图片
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		// 使其聚焦
		popwindow.setFocusable(true);

		popwindow.showAsDropDown(view, 1, 5);
	}

	/**
	 * Type 1 lists companies and type 2 lists departments; any other value, such as the 3 passed
	 * from onClick, lists clients. The labels are copied into an array in list order, so a tapped
	 * position indexes the same entry in the source list.
	 */
	private void initListview(final int type) {
		String[] conditionList=null;
		if (type == 1) {
			conditionList = new String[mCompanyList.size()];
			for (int i = 0; i < mCompanyList.size(); i++) {
				conditionList[i] = mCompanyList.get(i).getName();
			}

		}else if(type == 2){
			conditionList = new String[mDepratmentList.size()];
			for (int i = 0; i < mDepratmentList.size(); i++) {
				conditionList[i] = mDepratmentList.get(i).getName();
			}
		} else {
			conditionList = new String[mClientList.size()];
			for (int i = 0; i < mClientList.size(); i++) {
				conditionList[i] = mClientList.get(i).getClientName();
			}

		}
		mListView = (ListView) View.inflate(this, R.layout.pop_white_bg, null);
		mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_pop_client_tv,
				conditionList));

		// The array is copied to a final local so that the anonymous listener can capture it.
		final String[] conditionList2 = conditionList;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ZCUtils.isFastClick()) {
                    return;
                }
				if (type == 1) {
					tvComName.setText(conditionList2[position]);
					mComId = mCompanyList.get(position).getId();
					popwindow.dismiss();
					// Picking a company does not reload the statement directly; its department
					// reply opens the department picker, and choosing a department then calls
					// getData.
					getDepData();// 选择公司数据之后，联动获取相应的部门（作为查询条件）
				}else if(type==2){
					mIvDepClear.setVisibility(View.VISIBLE);
					mTvDepartment.setText(conditionList2[position]);
					mDepId = mDepratmentList.get(position).getId();
					popwindow.dismiss();
					getData();
				} else {
					tvClientName.setText(conditionList2[position]);
					tvComName.setText(mClientList.get(position).getComName());
					// The client's own company is applied first. Its company list then reloads and
					// chains into getData, with mBillId cleared when the client changed.
					String pickedClientId = mClientList.get(position).getClientId();
					if (!TextUtils.equals(pickedClientId, mClientId)) {
						mBillId = null;
					}
					mClientId = pickedClientId;
					mComId = mClientList.get(position).getComId();
					popwindow.dismiss();
					getCompanyData();// 选择客户数据之后，联动获取相应的公司（作为查询条件）
				}
			}
		});

	}
	/**
	 * Fills the header fields and the line list from a successful detail reply. affirmSign 1 turns
	 * the button gray with "查看"; any other value restores the selector background, "确认" and the
	 * enabled state.
	 */
	public void setData(ReceivablesBackBean zhangDanBaseBean) {
		Log.i("zxc", zhangDanBaseBean.getAffirmSign()+"---affirm");
		if(zhangDanBaseBean.getAffirmSign() == 1){
			btnAffirm.setBackgroundColor(getResources().getColor(R.color.gray));
			btnAffirm.setText("查看");
		}else{
			btnAffirm.setBackgroundResource(R.drawable.client_btn_angleselector);
			btnAffirm.setText("确认");
			btnAffirm.setEnabled(true);
		}
		
		// An explicit bill id, from the intent or the history screen, is kept; only an empty one
		// is replaced by the id in the reply.
		if(TextUtils.isEmpty(mBillId)){
			mBillId = zhangDanBaseBean.getClientDuiZhangCycleDetailId();
		}
		tvBillTitle.setText(zhangDanBaseBean.getClientDuiZhangCycleTitle());
		tvCycle.setText(zhangDanBaseBean.getClientDuiZhangCycleContent());
		tvCreditLine.setText(zhangDanBaseBean.getArrearageQuotaMoney());
		tvCanUsingCreditLine.setText(zhangDanBaseBean.getAbleArrearageQuotaMoney());
		tvDebt.setText(zhangDanBaseBean.getSumArrearageMoney());
		tvRepayment.setText(zhangDanBaseBean.getSumIncomeMoney());
		tvQcDate.setText(zhangDanBaseBean.getODate1());
		tvQmDate.setText(zhangDanBaseBean.getODate2());
		tvQcDebt.setText(zhangDanBaseBean.getOArrearageMoney());
		tvQmDebt.setText(zhangDanBaseBean.getORArrearageMoney());
		// An empty result hides the column title row and clears the adapter, so lines from a
		// previous client or company do not linger.
		if (zhangDanBaseBean.getResult().size() > 0) {
			mLayoutTitle.setVisibility(View.VISIBLE);
			zhangDanResult.clear();
			zhangDanResult.addAll(zhangDanBaseBean.getResult());
			adapter.notifyDataSetChanged();
		} else {
			mLayoutTitle.setVisibility(View.GONE);
			zhangDanResult.clear();
			adapter.notifyDataSetChanged();
			ZCUtils.showMsg(this, "暂无数据");
		}
	}
	private MyDialog remarkDialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_historyBill:
			Intent intent = new Intent(StateMentOfAccountActivity.this,
					HistoryStateMentOfAccountActivity.class);
			intent.putExtra("comId", mComId);
			startActivityForResult(intent, 1);
			break;
		case R.id.tvDepartment:
		case R.id.llDepartment:
		case R.id.ivDepMore:
			getDepData();
			break;
		case R.id.tv_comName:
			initListview(1);
			showpopwindow(tvComName);
			break;
		case R.id.tv_clientName:
			initListview(3);
			showpopwindow(tvClientName);
			break;
		case R.id.ivDepClear:
			mTvDepartment.setText("");
			mDepId ="";
			mIvDepClear.setVisibility(View.GONE);
			getData();
			break;
		case R.id.btn_affirm:// 确认对账单
			// With electronic signing enabled no dialog is shown: an unconfirmed bill is confirmed
			// and a confirmed one opens its signing page. Any other affirmSign value does nothing.
			if(isEnableQys.equals("1")){
				if (affirmSign == 0) {//0:未确认，1:确认
					affirmOrNoBill(1);
				}else if (affirmSign == 1) {
					affirmOrNoBill(0);// 查看电子签约对账单
				}
				return;
			}
			showAlertDialog();
			// The dialog message is chosen from the button text that setData or the AFFIRMBILL
			// reply set, and the OK handler below matches these exact strings to decide what to
			// do.
			if(btnAffirm.getText().toString().equals("确认")){
				mTextViewMsg.setText("是否确认该对账单？");
			}else{
				mTextViewMsg.setText("是否取消确认该对账单？");
			}
			mButtonNO.setText("取消");
			mButtonOK.setText("确定");
			break;
			case R.id.btn_remark:
				showRemarkDialog();
				break;
			case R.id.btn_alert_no:
				alertDialog.dismiss();
				break;
			case R.id.btn_alert_ok:
				alertDialog.dismiss();
				// Confirming first checks for older unconfirmed statements through
				// getBillNumberInfo rather than confirming right away.
				if (mTextViewMsg.getText().toString().equals("是否确认该对账单？")) {// 确认对账单
					getBillNumberInfo();
			}else if (mTextViewMsg.getText().toString().equals("是否取消确认该对账单？")) {
				affirmOrNoBill(0);
			}else{
				// The only other message this dialog shows is the login-timeout text set in the
				// listener's catch block, so OK there closes all activities.
				activityManager.finishAllActivity();
			}
			break;
		default:
			break;
		}
	}


	public void showRemarkDialog(){
		View view = View.inflate(this, R.layout.dialog_input, null);
		final EditText et_input = (EditText) view.findViewById(R.id.et_input);
		// The last remark is kept after a successful save, so reopening the dialog shows it again.
		if(!TextUtils.isEmpty(remarkString)){
			et_input.setText(remarkString);
		}
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		remarkDialog =new MyDialog(this, 0, 0, view, R.style.dialog);
		remarkDialog.show();
		// The dialog can't be cancelled by touch or back; it closes only through Cancel or after a
		// successful save.
		remarkDialog.setCancelable(false);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				remarkString = et_input.getText().toString();
				// An empty remark sends no request and only shows a toast; the dialog stays open.
				if(!TextUtils.isEmpty(remarkString)){
					RequestParams params = new RequestParams();
					params.addBodyParameter("tokenId", tokenId);
					params.addBodyParameter("clientDuiZhangCycleDetailId", mBillId);
					params.addBodyParameter("clientId", mClientId);
					params.addBodyParameter("comId", mComId);
					params.addBodyParameter("remark", remarkString);
					myProgressDialog.show();
					condition = SAVE_REMARK;
					String mUrl = base_url + "/ClientDuiZhangDanAffirmAction.do?method=saveAffirmRemark";
					netUtil.getNetGetRequest(mUrl, params);
				}else{
					ToastUtil.showShortToast("请输入备注");
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				remarkDialog.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(ZCUtils.isFastClick()){
			return;
		}
		String clientId = "";
		String type = "";
		String method = "";
		String sourceType = "";
		String source = "";
		// Each line id is a comma-separated record whose first five fields are the document id,
		// its type, the action prefix, the detail key and the source, as the field comments below
		// name them. An id with no comma opens nothing.
		String pidString = zhangDanResult.get(position).getId();
		String array[] = pidString.split(",");
		if(array.length<=1){
			return;
		}
		clientId = array[0];                   //单据id
		type = array[1];                      //单据类型
		method = array[2];                   //action请求地址前缀(单据数据来源)
		sourceType = array[3];           //单据明细数据获取的key 例如json :{"result":[]}
		source = array[4];                //单据来源

		Intent intent = null;

		// An unrecognised type leaves intent null, so the tap opens nothing. The two retreat types
		// share one screen and differ only in the hasSumCompensateMoney flag.
		if(type.equals("outStore")){
			intent = new Intent(this, Client_Receivables_OutStoreActivity.class);
		}else if(type.equals("voucher")){
			intent = new Intent(this, Client_Receivables_VoucherActivity.class);
		}else if(type.equals("retreat")){
			intent = new Intent(this, Client_Receivables_RetreatActivity.class);
			intent.putExtra("hasSumCompensateMoney", false);
		}else if(type.equals("retreatB")){
			intent = new Intent(this, Client_Receivables_RetreatActivity.class);
			intent.putExtra("hasSumCompensateMoney", true);
		}else if(type.equals("otherInCome")){
			intent = new Intent(this, Client_Receivables_OtherInComeActivity.class);
		}else if(type.equals("inCome")){
			intent = new Intent(this, Client_Receivables_RepayActivity.class);
		}

		if(intent != null){
			intent.putExtra("id", clientId);
			intent.putExtra("method", method);
			intent.putExtra("sourceType", sourceType);
			intent.putExtra("source", source);
			startActivity(intent);
		}
	}

	/**
	 * Dismisses the progress dialog for every reply, then parses the reply according to condition.
	 * Any exception during parsing, such as a missing JSON key or a null result list, falls into
	 * the catch block, which shows the login-timeout dialog.
	 */
	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String result, String method) {
			myProgressDialog.dismiss();
			Log.e("hel", "duizhangdan: "+result);
			try {
				// FINDCLIENT chains to FINDCOMPANY, which chains to FINDDETAIL; the department,
				// confirmation, unconfirmed-count, signing and remark replies end their flow or
				// open another screen.
				switch (condition) {
				case FINDCLIENT:
					DuiZhangDanClientBean result1 = ParseUtils.parseJson(
							result, DuiZhangDanClientBean.class);
					if (1 == result1.getState()) {
						
						if (result1.getResult().size() > 0) {
							tvClientName.setText(result1.getResult().get(0).getClientName());
							mClientId = result1.getResult().get(0).getClientId();
							tvComName.setText(result1.getResult().get(0).getComName());
							mComId = result1.getResult().get(0).getComId();
							mClientList.clear();
							mClientList.addAll(result1.getResult());
							// A single client leaves its label not clickable. With more than one,
							// the label becomes clickable and shows the triangle as a picker hint.
							if(mClientList.size()==1){
								tvClientName.setClickable(false);
							}else{
								tvClientName.setClickable(true);
								tvClientName.setCompoundDrawables(null, null,
										mDrawable, null);
							}
						}
						// The company request runs even when the client list is empty, so the
						// chain goes on with whatever ids are already set.
						getCompanyData();
					} else {
						ZCUtils.showMsg(StateMentOfAccountActivity.this, result1.getMessage());
					}
					break;
				case FINDCOMPANY:
					DuiZhangDanCompanyBean result2 = ParseUtils.parseJson(
							result, DuiZhangDanCompanyBean.class);
					if (1 == result2.getState()) {
						if (result2.getResult().size() > 0) {
							// The first company is applied only when the company label is empty;
							// otherwise the company chosen with the client is kept.
							if("".equals(tvComName.getText().toString())||tvComName.getText().toString()==null){
								tvComName.setText(result2.getResult().get(0).getName());
								mComId = result2.getResult().get(0).getId();
							}
							mCompanyList.clear();
							mCompanyList.addAll(result2.getResult());
							if(mCompanyList.size()==1){
								tvComName.setClickable(false);
							}else{
								tvComName.setClickable(true);
								tvComName.setCompoundDrawables(null, null, mDrawable, null);
							}
						}
						// The detail loads even when no companies come back, using the current
						// mComId.
						getData();
					} else {
						ZCUtils.showMsg(StateMentOfAccountActivity.this, result2.getMessage());
					}
					break;
				case FINDDEPARTMENT:
					DuiZhangDanCompanyBean result5 = ParseUtils.parseJson(
							result, DuiZhangDanCompanyBean.class);
					if (1 == result5.getState()) {
						if (result5.getResult().size() > 0) {
							mDepratmentList.clear();
							mDepratmentList.addAll(result5.getResult());
							// The department picker opens only from this reply, so each tap on the
							// department row fetches the list again.
							initListview(2);
							showpopwindow(mLlDepartment);
						} else {
							ZCUtils.showMsg(StateMentOfAccountActivity.this, "无更多部门数据");
						}
					} else {
						ZCUtils.showMsg(StateMentOfAccountActivity.this, result5.getMessage());
					}
					break;
				case FINDDETAIL:
					Log.i("MainActivity", "11111111111111"+result);
					ReceivablesBackBean zhangDanBaseBean1 = ParseUtils.parseJson(result,
							ReceivablesBackBean.class);
					if (1 == zhangDanBaseBean1.getState()) {
						// The remark button shows only when isSend is exactly "1".
						if(!TextUtils.isEmpty(zhangDanBaseBean1.getIsSend())&&zhangDanBaseBean1.getIsSend().equals("1")){
							btn_remark.setVisibility(View.VISIBLE);
						}else{
							btn_remark.setVisibility(View.GONE);
						}
						btnAffirm.setVisibility(View.VISIBLE);
						isEnableQys = zhangDanBaseBean1.getIsEnableQys();// 是否使用电子签约(‘0’不使用，‘1’使用)
						affirmSign = zhangDanBaseBean1.getAffirmSign();
						// Setting result 1 means the screen that started this one receives
						// resultCode 1 when it finishes.
						setResult(1);
						setData(zhangDanBaseBean1);
					} else {
						// A failed detail reply clears every header field and the list, so none of
						// the previous statement's values remain on screen.
						btnAffirm.setVisibility(View.GONE);
						tvBillTitle.setText("");
						tvCycle.setText("");
						tvCreditLine.setText("");
						tvCanUsingCreditLine.setText("");
						tvDebt.setText("");
						tvRepayment.setText("");
						tvQcDate.setText("");
						tvQmDate.setText("");
						tvQcDebt.setText("");
						tvQmDebt.setText("");

						mLayoutTitle.setVisibility(View.GONE);
						zhangDanResult.clear();
						adapter.notifyDataSetChanged();
						ZCUtils.showMsg(StateMentOfAccountActivity.this, zhangDanBaseBean1.getMessage());
					}
					break;
				case AFFIRMBILL:// 确认对账单
					BaseUrlBean result3 = ParseUtils.parseJson(result, BaseUrlBean.class);
					if (1 == result3.getState()) {
						btnAffirm.setBackgroundColor(getResources().getColor(R.color.gray));
						btnAffirm.setText("查看");
					}else{//未确认的对账单 
						// State 2 means the statement still needs signing: the button returns to
						// "确认" and the returned URL opens in a web page as request 3, which
						// reloads the detail on return.
						if(2==result3.getState()){
							btnAffirm.setBackgroundResource(R.drawable.client_btn_angleselector);
							btnAffirm.setText("确认");
							Intent intent = new Intent(StateMentOfAccountActivity.this,WebviewCustomerActivity.class);
							intent.putExtra("url", result3.getUrl());
							intent.putExtra("title", "对账单");
							startActivityForResult(intent, 3);
							}else{
						ZCUtils.showMsg(StateMentOfAccountActivity.this,result3.getMessage());
						}
					}
					break;
				case NOAFFIRMBILL:// 取消对账单
					BaseBean result4 = ParseUtils.parseJson(result, BaseBean.class);
					if (1 == result4.getState()) {
						btnAffirm.setText("确认");
					}else{
						ZCUtils.showMsg(StateMentOfAccountActivity.this,result4.getMessage());
					}
					break;
					case BILL_NUMBER:// 对账单未确认
						StatementNumberInfoBean result6 = ParseUtils.parseJson(result, StatementNumberInfoBean.class);
						// State 2 with entries lists older unconfirmed statements; state 1 means
						// there are none, so the current one is confirmed at once.
						if (2==result6.getState()) {
							if(result6.getResult().size()>0){
								Intent intent = new Intent(StateMentOfAccountActivity.this,StatementNumberInfoActivity.class);
								int number =0;
								// The nested years-and-details structure is flattened into
								// numbered extras. For example, a first year with two details and
								// a second with one give year_0, year_1 and year_2 (with the
								// matching month_ and id_ keys) and number 3.
								for (int i = 0; i < result6.getResult().size(); i++) {
									for (int j = 0; j < result6.getResult().get(i).getClientDuiZhangCycleDetail().size(); j++) {
										intent.putExtra("year_"+number, result6.getResult().get(i).getYears());
										intent.putExtra("month_"+number, result6.getResult().get(i).getClientDuiZhangCycleDetail().get(j).getMonths());
										intent.putExtra("id_"+number, result6.getResult().get(i).getClientDuiZhangCycleDetail().get(j).getClientDuiZhangCycleDetailId());
										number++;
										}
								}
								intent.putExtra("number", number);
								intent.putExtra("comId", mComId);
								intent.putExtra("clientId", mClientId);
								startActivityForResult(intent, 2);//刷新客户列表数据
							}else{
								ZCUtils.showMsg(StateMentOfAccountActivity.this,result6.getMessage());
							}
						}else{// 如果无对账单未确认数据，可以直接确认当前对账单
							if(result6.getState()==1){
								affirmOrNoBill(1);
							}else{
								ZCUtils.showMsg(StateMentOfAccountActivity.this,result6.getMessage());
							}
						}
					break;
					case DZ_QYS:

						Log.i("MainActivity", "11111111111111"+result);
						BaseUrlBean result7 = ParseUtils.parseJson(result, BaseUrlBean.class);
						if (1== result7.getState()) {
							Intent intent = new Intent(StateMentOfAccountActivity.this,WebviewCustomerActivity.class);
							intent.putExtra("url", result7.getUrl());
							intent.putExtra("title", "对账单");
							startActivityForResult(intent, 3);
						}else{
							ZCUtils.showMsg(StateMentOfAccountActivity.this,result7.getMessage());
						}
						break;
					case SAVE_REMARK:// 保存备注
						// Parsed with JSONObject rather than a bean, and state is compared as the
						// string "1".
						JSONObject jsonObject = new JSONObject(result);
						String state = jsonObject.getString("state");
						String message = jsonObject.getString("message");
						if (state.equals("1")){
							ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "保存成功" : message);
							remarkDialog.dismiss();
						}else{
							ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "保存失败" : message);
							// A failed save clears the kept remark, so the next dialog opens
							// empty.
							remarkString = "";
						}
						break;
			}
			} catch (Exception e) {
				// The alert dialog is built on first use and reused afterwards; its message is set
				// after it is shown.
				if(alertDialog==null){
					showAlertDialog();	
				}else{
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String error, String method) {
			myProgressDialog.dismiss();
			// The error text is matched by substring: timeouts and refused connections get fixed
			// messages, and any other error is shown as it is.
			if (error.contains("timed out")||error.contains("TimeoutException")) {
				ZCUtils.showMsg(StateMentOfAccountActivity.this,"连接超时，请稍候重试！");
			}else if(error.contains("refused")){
				ZCUtils.showMsg(StateMentOfAccountActivity.this,"检查服务器是否开启");
			}else {
				ZCUtils.showMsg(StateMentOfAccountActivity.this,error);
			}
		}
	}

}
