/*
 * Keeps a paged list of invoice requests. reload empties the adapter and asks for page 1, and each
 * pull up at the list's end asks for the next page while the last response said more pages remain.
 * pageNo counts the page last requested: it is raised before each request and lowered again when a
 * request fails, so a retry asks for the same page. Rows and the 新增 button start the add or detail
 * screens for a result, and a returned isRefresh triggers a full reload.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.InvoicesListAdapter;
import com.solrinix.app.bean.InvoicesListBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 发票管理: Home menu 400767. Lists the invoice requests from the server
 * (ConnectUtil.INVOICE_LIST, paged by pageNo, rows shown by InvoicesListAdapter) and is the way
 * to the invoice screens: the title bar button 新增 opens InvoiceAddActivity for a new invoice; a
 * row not yet submitted (status 0) opens InvoiceAddActivity with isAdd=false and its id, any other
 * row InvoiceDetailActivity with its id. Those screens answer result code 1 with isRefresh, on
 * which the list is loaded again from page 1.
 */
public class InvoiceListActivity extends BaseActivity {

    /**
     * One request code serves the add, edit and detail screens, so a single check in
     * onActivityResult covers all three.
     */
    private static final int REQUEST_INVOICE = 1;

    private PullToRefreshListView mLvInvoice;
    private InvoicesListAdapter mAdapter;
    /**
     * Number of the page last requested; 0 means none has been requested yet.
     */
    private int pageNo = 0;
    /**
     * Whether the server reported pages beyond pageNo; it decides what a pull up does.
     */
    private boolean mMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_invoice_list);
        mTextViewTitle.setText("发票管理");
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("新增");
        mTextViewOperate.setOnClickListener(this);

        mLvInvoice = (PullToRefreshListView) findViewById(R.id.lv_invoice);
        mLvInvoice.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapter = new InvoicesListAdapter(this);
        mLvInvoice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mLvInvoice.setOnRefreshListener(mOnRefreshListener);
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);

        if (isConnected) {
            reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code, with result 1 and isRefresh true. A screen closed by
        // back with no result leaves the list as it is.
        if (requestCode == REQUEST_INVOICE && resultCode == 1 && data != null
                && data.getBooleanExtra("isRefresh", false)) {
            // The reload runs only if isConnected holds after judgeNetWork has run.
            judgeNetWork();
            if (isConnected) {
                reload();
            }
        }
    }

    private void reload() {
        // Clearing the adapter and resetting pageNo to 0 makes getDataList ask for page 1. For
        // example, after five loaded pages the list starts over at page 1 instead of appending
        // page 6.
        mAdapter.clear();
        pageNo = 0;
        myProgressDialog.show();
        getDataList();
    }

    private void getDataList() {
        // Raised before the request, so the page number sent is the same value that the response
        // handler compares with totalPage.
        pageNo++;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("pageNo", pageNo + "");
        netUtil.getNetGetRequest(base_url + ConnectUtil.INVOICE_LIST, params);
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            Intent intent = new Intent(this, InvoiceAddActivity.class);
            intent.putExtra("isAdd", true);
            startActivityForResult(intent, REQUEST_INVOICE);
        } else if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        } else if (v.getId() == R.id.btn_alert_ok) {
            alertDialog.dismiss();
            activityManager.finishAllActivity();
        } else if (v.getId() == R.id.btn_alert_no) {
            alertDialog.dismiss();
        }
    }

    private InvoicesListAdapter.OnItemClickListener mOnItemClickListener = new InvoicesListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A tap for which ZCUtils.isFastClick() returns true opens nothing.
            if (ZCUtils.isFastClick()) {
                return;
            }
            InvoicesListBean.ResultEntity item = mAdapter.getItem(position);
            Intent intent;
            // Status is compared with the string 0, so a null or any other status opens
            // InvoiceDetailActivity.
            if ("0".equals(item.getStatus())) {
                intent = new Intent(InvoiceListActivity.this, InvoiceAddActivity.class);
                intent.putExtra("isAdd", false);
            } else {
                intent = new Intent(InvoiceListActivity.this, InvoiceDetailActivity.class);
            }
            intent.putExtra("id", item.getId());
            startActivityForResult(intent, REQUEST_INVOICE);
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With more pages, the next one is requested and the response handler stops the pull
            // indicator. Without them, the message is shown and the indicator is stopped after a
            // one-second delay.
            if (mMoreData) {
                getDataList();
            } else {
                mLvInvoice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZCUtils.showMsg(InvoiceListActivity.this, "无更多数据");
                        mLvInvoice.onRefreshComplete();
                    }
                }, 1000);
            }
        }
    };

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                InvoicesListBean bean = ParseUtils.parseJson(result, InvoicesListBean.class);
                if (bean.getState() == 1) {
                    if (bean.getResult() == null || bean.getResult().size() == 0) {
                        mMoreData = false;
                        ZCUtils.showMsg(InvoiceListActivity.this, "暂无数据");
                    } else {
                        // Example: with totalPage 3, page 1 or 2 leaves mMoreData true, and page 3
                        // sets it false.
                        mMoreData = bean.getTotalPage() != pageNo;
                        mAdapter.addDataList(bean.getResult());
                    }
                    mLvInvoice.onRefreshComplete();
                } else {
                    ZCUtils.showMsg(InvoiceListActivity.this, bean.getMessage());
                    // The page was not loaded, so the counter steps back and the next pull asks
                    // for it again; for example, a failed page 2 leaves pageNo at 1.
                    pageNo--;
                    mLvInvoice.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any exception while parsing or handling the response opens the alert with the
                // login-timeout text, reusing the dialog after the first time.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(InvoiceListActivity.this, result);
            // A network failure also steps pageNo back, so the next pull asks for the same page.
            pageNo--;
            mLvInvoice.onRefreshComplete();
        }
    };
}
