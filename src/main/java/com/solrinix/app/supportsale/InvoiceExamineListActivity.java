/*
 * Loads the invoice requests awaiting review once, on start. When one is tapped, fetches its
 * detail and fills the second list with its lines. Both requests go through the activity's single
 * netUtil listener. The shared condition field, set by request before each call, tells that
 * listener which bean to parse. The list adapter only appends, while the detail adapter replaces
 * its rows, so each detail response replaces the lines of the one before.
 */
package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.InvoiceExamineDetailsAdapter;
import com.solrinix.app.adapter.InvoicesListAdapter;
import com.solrinix.app.bean.InvoicesExampleDetailBean;
import com.solrinix.app.bean.InvoicesListBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 发票审核: Home menu 400768. Lists the invoice requests awaiting review (ConnectUtil.INVOICE_EXAMINE_LIST, rows
 * shown by InvoicesListAdapter); a tapped request shows its lines below the list
 * (ConnectUtil.INVOICE_EXAMINE_DETAIL with its id, read as InvoicesExampleDetailBean, rows shown by
 * InvoiceExamineDetailsAdapter).
 */
public class InvoiceExamineListActivity extends BaseActivity {

    /**
     * Values stored in condition to mark which of the two requests was sent last.
     */
    private static final int LIST = 1;
    private static final int DETAIL = 2;

    private InvoicesListAdapter mListAdapter;
    private InvoiceExamineDetailsAdapter mDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_invoice_examine_list);
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        mListAdapter = new InvoicesListAdapter(this);
        ((ListView) findViewById(R.id.lv_invoice_examine)).setAdapter(mListAdapter);
        mDetailsAdapter = new InvoiceExamineDetailsAdapter(this);
        ((ListView) findViewById(R.id.lv_invoice_examine_details)).setAdapter(mDetailsAdapter);
        mListAdapter.setOnItemClickListener(new InvoicesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the tapped request's id as the id parameter of the detail call.
                request(DETAIL, ConnectUtil.INVOICE_EXAMINE_DETAIL, mListAdapter.getItem(position).getId());
            }
        });
        // Registered before the first request so that its response has a listener.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        if (isConnected) {
            request(LIST, ConnectUtil.INVOICE_EXAMINE_LIST, null);
        }
    }

    /**
     * Sets condition, adds the token and, when id is not null, the id, then shows the progress
     * dialog and sends a GET to base_url plus path. The list call passes null, so only the detail
     * call carries an id.
     */
    private void request(int what, String path, String id) {
        condition = what;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        if (id != null) {
            params.addBodyParameter("id", id);
        }
        myProgressDialog.show();
        netUtil.getNetGetRequest(base_url + path, params);
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                // condition holds the kind of the most recent request, so the body is parsed as a
                // list for LIST and as a detail for anything else.
                if (condition == LIST) {
                    InvoicesListBean bean = ParseUtils.parseJson(result, InvoicesListBean.class);
                    if (bean.getState() != 1) {
                        ZCUtils.showMsg(InvoiceExamineListActivity.this, bean.getMessage());
                    } else if (bean.getResult() == null || bean.getResult().size() == 0) {
                        ZCUtils.showMsg(InvoiceExamineListActivity.this, "暂无数据");
                    } else {
                        mListAdapter.addDataList(bean.getResult());
                    }
                } else {
                    InvoicesExampleDetailBean bean = ParseUtils.parseJson(result, InvoicesExampleDetailBean.class);
                    if (bean.getState() == 1) {
                        // The title changes from the menu title to the tapped request's number.
                        // The lines are replaced only when the detail carries any; otherwise the
                        // earlier lines stay.
                        mTextViewTitle.setText(bean.getNumber());
                        if (bean.getDetails() != null) {
                            mDetailsAdapter.setDataList(bean.getDetails());
                        }
                    } else {
                        ZCUtils.showMsg(InvoiceExamineListActivity.this, bean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or showing the response, such as a body that cannot
                // be parsed, opens the alert with the login-timeout text. showAlertDialog builds
                // it the first time, and later times reuse it.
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
            ZCUtils.showFailure(InvoiceExamineListActivity.this, result);
        }
    };
}
