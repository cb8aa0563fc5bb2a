/*
 * Shows one invoice fetched by the "id" extra. On create it requests the detail from the server
 * and fills the header fields and the goods list from the reply. When the invoice status is "1" a
 * cancel button appears; it sends a cancel request, and on success the screen returns isRefresh =
 * true with result code 1. Both requests share one inherited network listener, and the inherited
 * condition field records which request was sent last so the reply is parsed as the matching bean.
 * Any exception while handling a reply is shown as a login-timeout dialog.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.InvoiceDetailsAdapter;
import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyListview;
import com.solrinix.zhichengsoft.R;

/**
 * 开票单详情
 */

public class InvoiceDetailActivity extends BaseActivity {
    /**
     * Values stored in condition to tell the shared response listener which reply it is handling.
     */
    private static final int DETAIL = 1;//查询详情
    private static final int CANCEL = 2;//取消


    private ImageButton mIbBack;
    private TextView mTvDate;
    private TextView mTvOrderNumber;
    private TextView mTvCompany;
    private TextView mTvDepartment;
    private TextView mTvClient;
    private TextView mTvClientName;
    private TextView mTvTaxNumber;
    private TextView mTvAddress;
    private TextView mTvTel;
    private TextView mTvPhone;
    private TextView mTvBank;
    private TextView mTvLinkman;
    private TextView mTvInvoiceType;
    private TextView mTvTotalNum;
    private TextView mTvPayType;
    private TextView mTvTotalMoney;
    private TextView mTvMoney;
    private TextView mTvRemake;
    private MyListview mLvGoodInfo;
    /**
     * Invoice id from the intent, sent as the "id" parameter of both the detail and cancel
     * requests.
     */
    private String mId = "";
    private Button mBtnCancel;

    private InvoiceDetailsAdapter mAdapeter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Views must be looked up before initData attaches the adapter, and the listener must be
        // registered before getInvoidceDetail sends its request.
        initView();
        initData();
        setListener();

        getInvoidceDetail();
    }

    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mTvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        mTvCompany = (TextView) findViewById(R.id.tvCompany);
        mTvDepartment = (TextView) findViewById(R.id.tvDepartment);
        mTvClient = (TextView) findViewById(R.id.tvClient);
        mTvClientName = (TextView) findViewById(R.id.tvClientName);
        mTvTaxNumber = (TextView) findViewById(R.id.tvTaxNumber);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvTel = (TextView) findViewById(R.id.tvTel);
        mTvPhone = (TextView) findViewById(R.id.tvPhone);
        mTvBank = (TextView) findViewById(R.id.tvBank);
        mTvLinkman = (TextView) findViewById(R.id.tvLinkman);
        mTvInvoiceType = (TextView) findViewById(R.id.tvInvoiceType);
        mTvTotalNum = (TextView) findViewById(R.id.tvTotalNum);
        mTvPayType = (TextView) findViewById(R.id.tvPayType);
        mTvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        mTvMoney = (TextView) findViewById(R.id.tvMoney);
        mTvRemake = (TextView) findViewById(R.id.tvRemake);
        mLvGoodInfo = (MyListview) findViewById(R.id.lvGoodInfo);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
    }

    private void initData() {
        // Becomes null if the caller omitted the "id" extra, and is sent as-is.
        mId = getIntent().getStringExtra("id");
        mAdapeter = new InvoiceDetailsAdapter(getApplicationContext());
        mLvGoodInfo.setAdapter(mAdapeter);
        mLvGoodInfo.setFocusable(false);
    }

    private void setListener() {
        mIbBack.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // One listener serves both requests, so the response handler branches on condition rather
        // than on which call was made.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    //开票单详情
    private void getInvoidceDetail() {
        myProgressDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("id", mId);
        // Set before sending because the listener reads it when the reply arrives. If cancel is
        // tapped before the detail reply returns, that reply would be parsed as a cancel result.
        condition = DETAIL;
        String url = base_url + "/MobilePhoneBuildInvoiceAction.do?method=searchOneBuildInvoice";
        netUtil.getNetGetRequest(url, requestParams);
    }


    //取消
    private void cancel() {
        myProgressDialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("id", mId);
        // Marks the pending reply as a cancel result for the shared listener.
        condition = CANCEL;
        String url = base_url + "/MobilePhoneBuildInvoiceAction.do?method=cancleFinish";
        netUtil.getNetGetRequest(url, requestParams);
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String type) {
            // Dismissed before parsing, so the progress dialog closes even if parsing throws.
            myProgressDialog.dismiss();
            try {
                if (condition == DETAIL) {
                    InvoicesDetailBean invoicesDetailBean = ParseUtils.parseJson(result, InvoicesDetailBean.class);
                    // The detail bean's state is compared as an int here, while the cancel branch
                    // compares its bean's state as the string "1".
                    if (invoicesDetailBean.getState() == 1) {
                        // Each field shows "" when the server value is null or empty.
                        mTvOrderNumber.setText(TextUtils.isEmpty(invoicesDetailBean.getNumber()) ? "" : invoicesDetailBean
                                .getNumber());
                        mTvDate.setText(TextUtils.isEmpty(invoicesDetailBean.getDates()) ? "" : invoicesDetailBean
                                .getDates());
                        mTvCompany.setText(TextUtils.isEmpty(invoicesDetailBean.getComName()) ? "" : invoicesDetailBean
                                .getComName());
                        mTvDepartment.setText(TextUtils.isEmpty(invoicesDetailBean.getDepName()) ? "" :
                                invoicesDetailBean
                                .getDepName());
                        mTvClient.setText(TextUtils.isEmpty(invoicesDetailBean.getClientName()) ? "" :
                                invoicesDetailBean
                                .getClientName());
                        // Only status "1" reveals the cancel button; nothing here hides it for
                        // other statuses.
                        if("1".equals(invoicesDetailBean.getStatus())){
                            mBtnCancel.setVisibility(View.VISIBLE);
                        }
                        mTvInvoiceType.setText(TextUtils.isEmpty(invoicesDetailBean.getInvoiceTypeName()) ? "" :
                                invoicesDetailBean
                                .getInvoiceTypeName());
                        mTvPayType.setText(TextUtils.isEmpty(invoicesDetailBean.getPaymentModeName()) ? "" :
                                invoicesDetailBean
                                .getPaymentModeName());
                        mTvClientName.setText(TextUtils.isEmpty(invoicesDetailBean.getBuildInvoiceComName()) ? "" :
                                invoicesDetailBean.getBuildInvoiceComName());
                        mTvLinkman.setText(TextUtils.isEmpty(invoicesDetailBean.getLinkPersonnel()) ? "" :
                                invoicesDetailBean.getLinkPersonnel());
                        mTvTel.setText(TextUtils.isEmpty(invoicesDetailBean.getClientTel()) ? "" : invoicesDetailBean
                                .getClientTel());
                        mTvPhone.setText(TextUtils.isEmpty(invoicesDetailBean.getClientMobile()) ? "" :
                                invoicesDetailBean
                                .getClientMobile());
                        mTvAddress.setText(TextUtils.isEmpty(invoicesDetailBean.getClientAddress()) ? "" :
                                invoicesDetailBean.getClientAddress());
                        mTvBank.setText(TextUtils.isEmpty(invoicesDetailBean.getDepositBank()) ? "" :
                                invoicesDetailBean.getDepositBank());
                        mTvTaxNumber.setText(TextUtils.isEmpty(invoicesDetailBean.getTaxNum()) ? "" :
                                invoicesDetailBean.getTaxNum());
                        mTvTotalNum.setText(TextUtils.isEmpty(invoicesDetailBean.getSumNum()) ? "" : invoicesDetailBean
                                .getSumNum());
                        mTvTotalMoney.setText(TextUtils.isEmpty(invoicesDetailBean.getSumMoney()) ? "" :
                                invoicesDetailBean.getSumMoney());
                        mTvMoney.setText(TextUtils.isEmpty(invoicesDetailBean.getSumRmtMoney()) ? "" :
                                invoicesDetailBean.getSumRmtMoney());
                        mTvRemake.setText(!TextUtils.isEmpty(invoicesDetailBean.getRemark()) ? invoicesDetailBean
                                .getRemark() : "");
                        // The adapter keeps its previous data (empty on first load) when the reply
                        // has no details list.
                        if (invoicesDetailBean.getDetails() != null) {
                            mAdapeter.setDataList(invoicesDetailBean.getDetails());
                        }
                    } else {
                        ZCUtils.showMsg(InvoiceDetailActivity.this, invoicesDetailBean.getMessage());
                    }
                } else if (condition == CANCEL) {
                    SuccessBackBean successBackBean = ParseUtils.parseJson(result, SuccessBackBean.class);
                    // A successful cancel hands isRefresh = true back with result code 1 so the
                    // caller can reload, then closes this screen.
                    if ("1".equals(successBackBean.getState())) {
                        ToastUtil.showShortToast("取消成功");
                        Intent intent = new Intent();
                        intent.putExtra("isRefresh", true);
                        setResult(1, intent);
                        finish();
                    } else {
                        // Any other state shows the server's message and keeps the screen open.
                        ToastUtil.showShortToast(successBackBean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or binding, including a null bean, is reported as a
                // login timeout. The dialog is built on first use and reused afterwards, and its
                // text is set only after it exists.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String type) {
            myProgressDialog.dismiss();
            // Failures are classified by substrings of the error text: timeout messages and
            // "refused" get fixed prompts, and anything else is shown verbatim.
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(InvoiceDetailActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(InvoiceDetailActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(InvoiceDetailActivity.this, result);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibBack) {
            finish();
        } else if (id == R.id.btnCancel) {//取消
            cancel();
        } else if (id == R.id.btn_alert_ok) {
            alertDialog.dismiss();
            activityManager.finishAllActivity();
        } else if (id == R.id.btn_alert_no) {
            alertDialog.dismiss();
        }
    }
}
