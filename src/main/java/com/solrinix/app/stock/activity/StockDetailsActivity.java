/*
 * Shows the items of one stock-preparation order and lets the user start, finish or cancel
 * preparing it. Four request methods share one response listener. Each method stores its request
 * code in the inherited condition field before sending, and the listener branches on that field to
 * choose how to parse the reply. mRefresh records whether the order's state changed. Every exit
 * this class triggers returns that flag to StockActivity with result code 1, so the list can
 * reload.
 */
package com.solrinix.app.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.stock.adapter.StockDetailsAdapter;
import com.solrinix.app.stock.bean.StockDetailsBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyListview;
import com.solrinix.zhichengsoft.R;

/**
 * 备货详情
 */
public class StockDetailsActivity extends BaseActivity {
    // 布局引用
    private ImageButton mIbBack;
    private MyListview mLvStockDetail;
    private Button mBtnStartStock;
    private LinearLayout mLlStock;
    private Button mBtnCancel;
    private Button mBtnEnd;
    private TextView tvNumber;

    // 数据引用
    private StockDetailsAdapter mAdapter;
    // 开启请求标识
    private int GET_DETAIL = 1;// 获取明细
    /**
     * These request codes are compared against condition in the response listener, so each value
     * must stay distinct.
     */
    private int START_STOCK = 2;// 开始备货
    private int END_STOCK = 3;// 备货结束
    private int CANCEL_STOCK = 4;// 取消备货
    /**
     * This is the order id from the list screen, sent with every request; getStringExtra returns
     * null when the extra is missing, which replaces this empty default.
     */
    private String mId = "";
    /**
     * This is set once a start, finish or cancel succeeds and is never reset afterwards.
     */
    private boolean mRefresh = false;

    // 网络监听事件
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

        // The condition field decides which bean the reply is parsed into and which buttons
        // change.
        @Override
        public void onResponseSucceed(String responseInfo, String connect_status) {
            myProgressDialog.dismiss();
            try {
                // 获取备货明细
                if (condition == GET_DETAIL) {
                    StockDetailsBean detailsBean = ParseUtils.parseJson(responseInfo, StockDetailsBean.class);
                    if (detailsBean.getState() == 1) {

                        // An empty result shows "暂无数据" and leaves the count and buttons as they
                        // are.
                        if (detailsBean.getResult().size() == 0) {
                            ZCUtils.showMsg(StockDetailsActivity.this, "暂无数据");
                        } else {
                            // The total from sumNum is shown above the item list.
                            tvNumber.setText(detailsBean.getSumNum());
                            mAdapter.setDataList(detailsBean.getResult());
                            // 备货状态为空或0时只显示开始备货按钮，为1时显示完成按钮
                            if (TextUtils.isEmpty(detailsBean.getChoiceSign()) || "0".equals(detailsBean.getChoiceSign())) {
                                mBtnStartStock.setVisibility(View.VISIBLE);
                                mLlStock.setVisibility(View.GONE);
                            } else {
                                mBtnStartStock.setVisibility(View.GONE);
                                mLlStock.setVisibility(View.VISIBLE);
                                // Values other than empty, "0" and "1", for example "2", show the
                                // row with the cancel button but without the finish button.
                                if ("1".equals(detailsBean.getChoiceSign())) {
                                    mBtnEnd.setVisibility(View.VISIBLE);
                                } else {
                                    mBtnEnd.setVisibility(View.GONE);
                                }

                            }
                        }
                    } else {
                        ZCUtils.showMsg(StockDetailsActivity.this, detailsBean.getMessage());
                    }
                    // 开始备货
                } else if (condition == START_STOCK) {
                    // Action replies use SuccessBackBean, whose state is compared with the string
                    // "1" rather than with the number the detail branch uses.
                    SuccessBackBean successBackBean = ParseUtils.parseJson(responseInfo, SuccessBackBean.class);
                    if ("1".equals(successBackBean.getState())) {
                        // A successful start switches the buttons locally without reloading the
                        // details, and marks the list for refresh.
                        mRefresh = true;
                        mBtnStartStock.setVisibility(View.GONE);
                        mLlStock.setVisibility(View.VISIBLE);
                        mBtnEnd.setVisibility(View.VISIBLE);
                    } else {
                        ZCUtils.showMsg(StockDetailsActivity.this, successBackBean.getMessage());
                    }
                    // 备货完成
                } else if (condition == END_STOCK) {
                    SuccessBackBean successBackBean = ParseUtils.parseJson(responseInfo, SuccessBackBean.class);
                    if ("1".equals(successBackBean.getState())) {
                        // On success the message is shown and the Refresh flag is returned with
                        // code 1 before the screen closes, so the list reloads.
                        ZCUtils.showMsg(StockDetailsActivity.this, successBackBean.getMessage());
                        mRefresh = true;
                        Intent intent = new Intent();
                        intent.putExtra("Refresh", mRefresh);
                        setResult(1, intent);
                        finish();
                    } else {
                        ZCUtils.showMsg(StockDetailsActivity.this, successBackBean.getMessage());
                    }
                    // 取消备货
                } else if (condition == CANCEL_STOCK) {
                    // Cancelling is handled the same way as finishing: on success it returns the
                    // flag and closes the screen.
                    SuccessBackBean successBackBean = ParseUtils.parseJson(responseInfo, SuccessBackBean.class);
                    if ("1".equals(successBackBean.getState())) {
                        ZCUtils.showMsg(StockDetailsActivity.this, successBackBean.getMessage());
                        mRefresh = true;
                        Intent intent = new Intent();
                        intent.putExtra("Refresh", mRefresh);
                        setResult(1, intent);
                        finish();
                    } else {
                        ZCUtils.showMsg(StockDetailsActivity.this, successBackBean.getMessage());
                    }
                }

            } catch (Exception e) {
                // Any exception while parsing or updating, such as a null result list, is reported
                // as an expired login.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String errorInfo, String connect_status) {
            // The failure text is sorted the same way as on the list screen; mRefresh and the
            // buttons stay unchanged.
            myProgressDialog.dismiss();
            if (errorInfo.contains("timed out") || errorInfo.contains("TimeoutException")) {

                ZCUtils.showMsg(StockDetailsActivity.this, "连接超时，请稍候重试！");
            } else if (errorInfo.contains("refused")) {
                ZCUtils.showMsg(StockDetailsActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(StockDetailsActivity.this, errorInfo);
            }

        }
    };

    // 方法函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_details);
        // Order matters: initData reads the id and attaches the adapter to the view found by
        // initView, and setListener needs the views found by initView.
        initView();
        initData();
        setListener();
        if (isConnected) {
            // Details load only when connected; getStockDetails shows the progress dialog itself.
            getStockDetails();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the Refresh flag with result code 1 before finishing, so
        // StockActivity.onActivityResult can decide whether to reload.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("Refresh", mRefresh);
            setResult(1, intent);
            finish();
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 初始化布局
    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mLvStockDetail = (MyListview) findViewById(R.id.lvStockDetail);
        mBtnStartStock = (Button) findViewById(R.id.btnStartStock);
        mLlStock = (LinearLayout) findViewById(R.id.llStock);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnEnd = (Button) findViewById(R.id.btnEnd);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
    }

    // 初始化数据
    private void initData() {
        mId = getIntent().getStringExtra("id");
        mAdapter = new StockDetailsAdapter(this);
        // The adapter receives the item list from the detail response through setDataList.
        mLvStockDetail.setAdapter(mAdapter);
    }

    // 设置监听
    private void setListener() {
        mIbBack.setOnClickListener(this);
        mBtnStartStock.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnEnd.setOnClickListener(this);

        // Registers the listener that receives the replies to the four requests below.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    // 获取备货明细
    private void getStockDetails() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", mId);
        params.addBodyParameter("tokenId", tokenId);

        // condition is set before sending, so the reply is routed to the detail branch.
        condition = GET_DETAIL;
        myProgressDialog.show();
        String url = base_url + "/MobilePhoneOutStoreChoiceAction.do?method=makePageQuery4ChoiceDetail";
        netUtil.getNetGetRequest(url, params);

    }

    // 开始备货
    private void getStartStock() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", mId);
        params.addBodyParameter("tokenId", tokenId);

        // This marks the reply as a start, which switches the buttons without leaving the screen.
        condition = START_STOCK;
        myProgressDialog.show();
        String url = base_url + "/MobilePhoneOutStoreChoiceAction.do?method=choiceStart";
        netUtil.getNetGetRequest(url, params);
    }

    // 备货结束
    private void getEndStock() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", mId);
        params.addBodyParameter("tokenId", tokenId);

        // This marks the reply as a finish, which closes the screen on success.
        condition = END_STOCK;
        myProgressDialog.show();
        String url = base_url + "/MobilePhoneOutStoreChoiceAction.do?method=choiceAffirm";
        netUtil.getNetGetRequest(url, params);
    }

    // 取消备货
    private void getCancelStock() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", mId);
        params.addBodyParameter("tokenId", tokenId);

        // This marks the reply as a cancel, which closes the screen on success, just as a finish
        // does.
        condition = CANCEL_STOCK;
        myProgressDialog.show();
        String url = base_url + "/MobilePhoneOutStoreChoiceAction.do?method=choiceCancel";
        netUtil.getNetGetRequest(url, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button returns the same result as the back key.
            case R.id.ibBack:
                Intent intent = new Intent();
                intent.putExtra("Refresh", mRefresh);
                setResult(1, intent);
                finish();
                break;
            case R.id.btnStartStock:
                // The action buttons send their request at once, without a connection check or a
                // confirmation step.
                getStartStock();
                break;
            case R.id.btnCancel:
                getCancelStock();
                break;
            case R.id.btnEnd:
                getEndStock();
                break;
            // Confirming the expired-login alert closes every activity through the inherited
            // activityManager.
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;

            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
        }
    }
}
