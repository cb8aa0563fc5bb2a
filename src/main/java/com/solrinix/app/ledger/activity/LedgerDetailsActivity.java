/*
 * Shows the line items of one reconciliation order, picked by warehouse, order number and order
 * type from the launching intent, and lets the user confirm or cancel confirmation for one row or
 * for all rows. Loading goes through netUtil as a GET with condition set to TYPE_DETAILED, and the
 * shared response listener parses the reply into the header totals and the adapter. Confirm and
 * cancel build JSON beans from adapter data and post them through commitData, whose callback marks
 * the row, shows a toast and reloads the list. The inherited condition field is the shared state
 * that tells both callbacks which action is running.
 */
package com.solrinix.app.ledger.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.ledger.adapter.LedgerDetailsAdapter;
import com.solrinix.app.ledger.bean.LedgerCancelBean;
import com.solrinix.app.ledger.bean.LedgerDetailBean;
import com.solrinix.app.ledger.bean.LedgerEnterBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @Description: 对账记录明细
 */
public class LedgerDetailsActivity extends BaseActivity {

    /**
     * Values stored in the inherited condition field; only TYPE_DETAILED makes the netUtil
     * listener parse a reply, while TYPE_ENTER and TYPE_CANCEL pick the toast text in commitData.
     */
    private static final int TYPE_DETAILED = 0x01;
    private static final int TYPE_ENTER = 0x02;
    private static final int TYPE_CANCEL = 0x03;
    private ImageButton mIbBack;
    private TextView mTvOrderNumber, mTvStock, mTvTargetNumber, mTvActualNumber;
    private ListView mLvLedgerDetails;
    private Button mBtnCancel, mBtnEnter;

    private LedgerDetailsAdapter mAdater;
    private String mStockIds = "";
    private String mStockName = "";
    private String mOrderId = "";
    private String mOrderType = "";
    private String mDetailedUrl;
    private String mEnterUrl;
    private String mCancelUrl;

    private String mSendCarId = "";

    /**
     * Row-level actions raised by the adapter; each sends a one-element list for the row at
     * position, so the server gets the same JSON shape as the bulk buttons.
     */
    private LedgerDetailsAdapter.OnItemClickListener mOnItemClickListener = new LedgerDetailsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {

        }

        @Override
        public void onEnterClick(int position, View v) {
            // Set before the post so the commitData callback shows the confirm toast.
            condition = TYPE_ENTER;
            LedgerEnterBean mLedgerEnterBean = new LedgerEnterBean();
            List<LedgerEnterBean.EnterEntity> mLedgerEnters = new ArrayList<>();
            LedgerEnterBean.EnterEntity ledgerEnterBean = new LedgerEnterBean.EnterEntity();
            // Eleven fields of the adapter item at position are copied into the request entity;
            // the adapter item is left untouched here.
            ledgerEnterBean.setAutoid(mAdater.getItem(position).getAutoid());
            ledgerEnterBean.setAffirmRemark(mAdater.getItem(position).getAffirmRemark());
            ledgerEnterBean.setSl(mAdater.getItem(position).getSl());
            ledgerEnterBean.setAffirmNum(mAdater.getItem(position).getAffirmNum());
            ledgerEnterBean.setModelId(mAdater.getItem(position).getModelId());
            ledgerEnterBean.setRq(mAdater.getItem(position).getRq());
            ledgerEnterBean.setCwhCode(mAdater.getItem(position).getCwhCode());
            ledgerEnterBean.setCcode(mAdater.getItem(position).getCcode());
            ledgerEnterBean.setCinvCode(mAdater.getItem(position).getCinvCode());
            ledgerEnterBean.setPkOrg(mAdater.getItem(position).getPkOrg());
            ledgerEnterBean.setLx(mAdater.getItem(position).getLx());
            mLedgerEnters.add(ledgerEnterBean);
            mLedgerEnterBean.setData(mLedgerEnters);
            // The row's sign is set only when the commit returns state "1", and the list is then
            // reloaded.
            commitData(mEnterUrl, new Gson().toJson(mLedgerEnterBean), position, "1");
        }

        @Override
        public void onCancelClick(int position, View v) {
            // The cancel request carries only the row's modelId, and a success marks the row with
            // sign "0".
            condition = TYPE_CANCEL;
            LedgerCancelBean cancelBean = new LedgerCancelBean();
            List<LedgerCancelBean.CancleEntity> detailEntities = new ArrayList<>();
            LedgerCancelBean.CancleEntity entity = new LedgerCancelBean.CancleEntity();
            entity.setModelId(mAdater.getItem(position).getModelId());
            detailEntities.add(entity);
            cancelBean.setData(detailEntities);
            commitData(mCancelUrl, new Gson().toJson(cancelBean), position, "0");
        }
    };
    /**
     * Shared by every netUtil request of this screen; setListener registers it, and getDataList is
     * the only caller of netUtil here.
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String responseInfo, String url) {
            myProgressDialog.dismiss();
            try {
                // If condition was changed by a confirm or cancel tap before this reply arrived,
                // the reply is dropped without parsing, though the dialog is still dismissed.
                if (condition == TYPE_DETAILED) {
                    LedgerDetailBean mLedgerDetailBean = ParseUtils.parseJson(responseInfo, LedgerDetailBean.class);
                    if (mLedgerDetailBean.getState() == 1) {
                        mTvTargetNumber.setText(mLedgerDetailBean.getSumNum());
                        mTvActualNumber.setText(mLedgerDetailBean.getSumAffirmNum());

                        mSendCarId = mLedgerDetailBean.getId();
                        // An empty detail list shows a message and clears the adapter.
                        if (mLedgerDetailBean.getDetailInfo().size() == 0) {
                            ZCUtils.showMsg(LedgerDetailsActivity.this, "暂无数据");
                        }
                        // The header totals are set first, then the adapter is handed the new
                        // detail list, replacing what it showed before.
                        mAdater.setDataList(mLedgerDetailBean.getDetailInfo());
                    } else {
                        ZCUtils.showMsg(LedgerDetailsActivity.this, mLedgerDetailBean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any parse or field failure, including a null bean or a null detail list, is
                // reported as a login timeout. The dialog is created once and shown again on later
                // failures.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        // Network failures are sorted by the text of errorMsg: a message containing "timed out" or
        // "TimeoutException" gets the timeout notice, one containing "refused" gets the server
        // notice, and anything else is shown as received.
        @Override
        public void onResponseFailure(String errorMsg, String url) {
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            if (errorMsg.contains("timed out") || errorMsg.contains("TimeoutException")) {
                ZCUtils.showMsg(LedgerDetailsActivity.this, "连接超时，请稍候重试！");
            } else if (errorMsg.contains("refused")) {
                ZCUtils.showMsg(LedgerDetailsActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(LedgerDetailsActivity.this, errorMsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_details);
        // Order matters: initData sets the adapter on the ListView found by initView, and
        // setListener needs the adapter created in initData.
        initView();
        initData();
        setListener();

        // isConnected comes from BaseActivity; without a connection no request is sent and the
        // list stays empty.
        if (isConnected) {
            myProgressDialog.show();
            getDataList();
        }
    }

    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mTvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        mTvStock = (TextView) findViewById(R.id.tvStock);
        mTvTargetNumber = (TextView) findViewById(R.id.tvTargetNumber);
        mTvActualNumber = (TextView) findViewById(R.id.tvActualNumber);
        mLvLedgerDetails = (ListView) findViewById(R.id.lvLedgerDetails);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);
        mBtnEnter = (Button) findViewById(R.id.btnEnter);
    }

    private void initData() {
        // getStringExtra returns null for a missing key, which replaces the empty-string defaults
        // of these fields.
        mStockIds = getIntent().getStringExtra("stock");
        mStockName = getIntent().getStringExtra("stockName");
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderType = getIntent().getStringExtra("orderType");

        // These URLs already hold a query string, which is why commitData appends the token with
        // "&" rather than "?".
        mDetailedUrl = base_url + "/PhoneWarehouseRecordAffirmAction.do?method=searchDetailInfo";
        mEnterUrl = base_url + "/PhoneWarehouseRecordAffirmAction.do?method=singleLoad";
        mCancelUrl = base_url + "/PhoneWarehouseRecordAffirmAction.do?method=singleCancelLoad";

        mAdater = new LedgerDetailsAdapter(this);
        mLvLedgerDetails.setAdapter(mAdater);

        mTvOrderNumber.setText(mOrderId);
        mTvStock.setText(mStockName);
    }

    private void setListener() {
        mIbBack.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnEnter.setOnClickListener(this);

        // The listener is set on the inherited netUtil, so it must be registered before
        // getDataList is first called in onCreate.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);

        mAdater.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Reloads the whole list; called on start and after every accepted confirm or cancel.
     */
    public void getDataList() {
        condition = TYPE_DETAILED;
        myProgressDialog.show();
        RequestParams entity = new RequestParams();
        // The token here is the inherited tokenId field, while commitData reads the token from
        // SpUtils under "token_id".
        entity.addBodyParameter("tokenId", tokenId);
        entity.addBodyParameter("comWarehouseId", mStockIds);
        entity.addBodyParameter("ccode", mOrderId);
        entity.addBodyParameter("lx", mOrderType);
        netUtil.getNetGetRequest(mDetailedUrl, entity);
    }

    /**
     * This posts a JSON body. A reply that fails to parse is shown as a data error rather than a
     * login timeout. When the server accepts it, the row at position (if not -1) takes the sign.
     */
    private void commitData(String url, String json, final int position, final String sign) {
        myProgressDialog.show();
        // For example, mEnterUrl becomes base_url +
        // "/PhoneWarehouseRecordAffirmAction.do?method=singleLoad&tokenId=" followed by the stored
        // token, and the body is the JSON string sent as application/json in UTF-8.
        OkHttpUtils.postString().url(url + "&tokenId=" + SpUtils.getInstance(LedgerDetailsActivity.this).getString("token_id", "")).
                content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).
                build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                myProgressDialog.dismiss();
                try {
                    SuccessBackBean mSsuccessBackBean = ParseUtils.parseJson(result, SuccessBackBean.class);
                    // The state is compared as the string "1"; a null state falls to the else
                    // branch and shows the server message.
                    if ("1".equals(mSsuccessBackBean.getState())) {
                        // Bulk buttons pass -1, so they skip the row update and rely on the reload
                        // below to refresh every row.
                        if (position >= 0) {
                            mAdater.setAffirmSign(position, sign);
                        }
                        if (condition == TYPE_ENTER) {
                            ToastUtil.showShortToast("确认成功!");
                        } else if (condition == TYPE_CANCEL) {
                            ToastUtil.showShortToast("已取消确认!");
                        }
                        // The reload sets condition back to TYPE_DETAILED, so the toast has to be
                        // chosen before this call.
                        if(isConnected){
                            myProgressDialog.show();
                            getDataList();
                        }

                    } else {
                        ZCUtils.showMsg(LedgerDetailsActivity.this, mSsuccessBackBean.getMessage());
                    }
                } catch (Exception e) {
                    Toast.makeText(LedgerDetailsActivity.this, "数据错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport errors end here with a fixed message; the list is not reloaded.
            @Override
            public void onError(Call call, Exception e, int id) {
                myProgressDialog.dismiss();
                Toast.makeText(LedgerDetailsActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            // The adapter's getModelId returns a comma-joined string, which is split into one
            // entity per id, so "a,b" gives two entities.
            case R.id.btnCancel:
                condition = TYPE_CANCEL;
                LedgerCancelBean cancelBean = new LedgerCancelBean();
                List<LedgerCancelBean.CancleEntity> detailEntities = new ArrayList<>();
                // When the string is empty or null the loop is skipped and an empty data list is
                // still posted.
                if (!TextUtils.isEmpty(mAdater.getModelId())) {
                    String[] split = mAdater.getModelId().split(",");
                    for (int i = 0; i < split.length; i++) {
                        LedgerCancelBean.CancleEntity entity = new LedgerCancelBean.CancleEntity();
                        entity.setModelId(split[i]);
                        detailEntities.add(entity);
                    }
                }
                cancelBean.setData(detailEntities);
                // Position -1 and a null sign mean no single row is marked; the state of each row
                // comes from the reload.
                commitData(mCancelUrl, new Gson().toJson(cancelBean), -1, null);
                break;
            case R.id.btnEnter:
                condition = TYPE_ENTER;
                LedgerEnterBean mLedgerEnterBean = new LedgerEnterBean();
                List<LedgerEnterBean.EnterEntity> mLedgerEnters = new ArrayList<>();
                // Every entity held by the adapter is copied field by field, in the same way as
                // onEnterClick does for one row.
                if (mAdater.getEntity().size() != 0) {
                    for (int i = 0; i < mAdater.getEntity().size(); i++) {
                        LedgerEnterBean.EnterEntity ledgerEnterBean = new LedgerEnterBean.EnterEntity();
                        ledgerEnterBean.setAutoid(mAdater.getEntity().get(i).getAutoid());
                        ledgerEnterBean.setAffirmRemark(mAdater.getEntity().get(i).getAffirmRemark());
                        ledgerEnterBean.setSl(mAdater.getEntity().get(i).getSl());
                        ledgerEnterBean.setAffirmNum(mAdater.getEntity().get(i).getAffirmNum());
                        ledgerEnterBean.setModelId(mAdater.getEntity().get(i).getModelId());
                        ledgerEnterBean.setRq(mAdater.getEntity().get(i).getRq());
                        ledgerEnterBean.setCwhCode(mAdater.getEntity().get(i).getCwhCode());
                        ledgerEnterBean.setCcode(mAdater.getEntity().get(i).getCcode());
                        ledgerEnterBean.setCinvCode(mAdater.getEntity().get(i).getCinvCode());
                        ledgerEnterBean.setPkOrg(mAdater.getEntity().get(i).getPkOrg());
                        ledgerEnterBean.setLx(mAdater.getEntity().get(i).getLx());
                        mLedgerEnters.add(ledgerEnterBean);
                    }
                }
                mLedgerEnterBean.setData(mLedgerEnters);
                // Posted even when the adapter held no entities, in which case the data list is
                // empty.
                commitData(mEnterUrl, new Gson().toJson(mLedgerEnterBean), -1, null);

                break;
        }
    }
}
