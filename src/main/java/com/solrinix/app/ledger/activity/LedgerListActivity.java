/*
 * Lists warehouse records page by page, lets the user tick rows and confirm them in one batch, and
 * opens any row's details. Paged reads go through the shared NetUtil and land in one response
 * listener. That listener advances pageNo and uses the total page count to decide whether pulling
 * up may load more. The batch confirmation is a separate JSON post. Returning from details, or a
 * successful batch confirmation, resets to page one and reads again.
 */
package com.solrinix.app.ledger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.ledger.adapter.LedgerAdater;
import com.solrinix.app.ledger.bean.LedgerListBaen;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 应收台账 (ledger of warehouse records): pages through the records to reconcile; a row opens its
 * details (LedgerDetailsActivity), the check boxes select up to five rows, which the title bar's
 * 批量确认 confirms at once.
 */
public class LedgerListActivity extends BaseActivity {

    private PullToRefreshListView mLvLedger;
    private TextView mTvSelect;
    private LedgerAdater mAdapter;
    /**
     * The next page to request. It starts at 1 and rises by one after each successful page read,
     * including an empty one.
     */
    private int pageNo = 1;
    /**
     * Whether pulling up may fetch another page; false until the first page arrives.
     */
    private boolean mMoreDate;

    private LedgerAdater.OnItemClickListener mOnItemClickListener = new LedgerAdater.OnItemClickListener() {
        @Override
        public void onCheckClick(int position, View view) {
            // setCheckItem returns false when it refuses the tick, which the message ties to the
            // five-row limit. The counter is refreshed either way.
            if (!mAdapter.setCheckItem(position)) {
                ZCUtils.showMsg(LedgerListActivity.this, "最多只能选择5条");
            }
            showSelect();
        }

        @Override
        public void onItemClick(int position, View view) {
            LedgerListBaen.DateEntity entity = mAdapter.getItem(position);
            Intent intent = new Intent(LedgerListActivity.this, LedgerDetailsActivity.class);
            intent.putExtra("stock", entity.getComWarehouseId());
            intent.putExtra("stockName", entity.getComWarehouseName());
            intent.putExtra("orderId", entity.getCcode());
            intent.putExtra("orderType", entity.getLx());
            // Request code 1 makes onActivityResult reload whatever result the details screen
            // returns.
            startActivityForResult(intent, 1);
        }
    };

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String responseInfo, String url) {
            myProgressDialog.dismiss();
            try {
                LedgerListBaen bean = ParseUtils.parseJson(responseInfo, LedgerListBaen.class);
                if (bean.getState() == 1) {
                    // An empty page ends paging. Otherwise more pages remain while the total
                    // exceeds the page just read: with 3 pages, reading page 2 leaves more, but
                    // reading page 3 does not.
                    if (bean.getData().size() == 0) {
                        ZCUtils.showMsg(LedgerListActivity.this, "暂无数据");
                        mMoreDate = false;
                    } else {
                        mMoreDate = bean.getTotalPage() > pageNo;
                    }
                    // pageNo moves on before the rows are handed over, so the next pull asks for
                    // the following page.
                    pageNo++;
                    mAdapter.setDataList(bean.getData());
                    mLvLedger.onRefreshComplete();
                } else {
                    mLvLedger.onRefreshComplete();
                    ZCUtils.showMsg(LedgerListActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                mLvLedger.onRefreshComplete();
                // A response that cannot be parsed is treated as an expired login. The alert
                // dialog is built once and reshown later, then given the timeout text.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String errorInfo, String url) {
            myProgressDialog.dismiss();
            // The pull indicator is closed on every outcome so the list can be pulled again.
            mLvLedger.onRefreshComplete();
            ZCUtils.showFailure(LedgerListActivity.this, errorInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_ledger_list);
        String menuTitle = getIntent().getStringExtra("menuTitle");
        mTextViewTitle.setText(TextUtils.isEmpty(menuTitle) ? "应收台账" : menuTitle);
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("批量确认");
        mLvLedger = (PullToRefreshListView) findViewById(R.id.lvLedger);
        mTvSelect = (TextView) findViewById(R.id.tvLedgerSelect);
        mAdapter = new LedgerAdater(this);
        mLvLedger.setAdapter(mAdapter);
        // Only pulling from the end triggers a load, so this pulls in further pages rather than
        // refreshing from the top.
        mLvLedger.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvLedger.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMoreDate) {
                    getLedgerList();
                } else {
                    // With nothing more to load, the toast and the closing of the indicator are
                    // posted 1000 ms later instead of at once.
                    mLvLedger.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast("无更多数据");
                            mLvLedger.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // The listener must be set before the first getLedgerList call below, since NetUtil
        // delivers page responses to it.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        showSelect();
        // Without a connection at creation, no page is requested and the list stays empty until a
        // reload.
        if (isConnected) {
            myProgressDialog.show();
            getLedgerList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Confirmations made in the details change the records, so the list is read again.
        if (requestCode == 1) {
            readAgain();
        }
    }

    private void readAgain() {
        if (isConnected) {
            // Resetting pageNo and clearing the rows makes the next response fill the list from
            // page one. The counter is then redrawn against the cleared adapter.
            pageNo = 1;
            mAdapter.clear();
            showSelect();
            myProgressDialog.show();
            getLedgerList();
        }
    }

    private void showSelect() {
        // Shows the selected row count and the sum the adapter reports for those rows.
        mTvSelect.setText("已选" + mAdapter.getSelectNumber() + "单，数量合计：" + mAdapter.getSelectActualNumber());
    }

    private void getLedgerList() {
        RequestParams params = new RequestParams();
        // The page number travels as a string body parameter next to the token.
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("tokenId", tokenId);
        netUtil.getNetGetRequest(base_url + "/PhoneWarehouseRecordAffirmAction.do?method=makePageQuery", params);
    }

    /**
     * Confirms every line of the selected records (批量确认入库): a JSON body of the records, posted
     * as LedgerDetailsActivity posts its lines.
     */
    private void enterSelected() {
        myProgressDialog.show();
        // Gson serialises the body as {"data": [selected records]}, while the token rides in the
        // URL instead.
        OkHttpUtils.postString().url(base_url + "/PhoneWarehouseRecordAffirmAction.do?method=batchLoadOrCancelLoad&tokenId=" + tokenId)
                .content(new Gson().toJson(Collections.singletonMap("data", mAdapter.getSelectItem())))
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                myProgressDialog.dismiss();
                try {
                    SuccessBackBean bean = ParseUtils.parseJson(result, SuccessBackBean.class);
                    ZCUtils.showMsg(LedgerListActivity.this, bean.getMessage());
                    // Here state is compared as the string "1", unlike the int state of page
                    // responses. The server message is shown in every parsed case.
                    if ("1".equals(bean.getState())) {
                        readAgain();
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed shows a generic data error.
                    ZCUtils.showMsg(LedgerListActivity.this, "数据错误,请稍后再试!");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                myProgressDialog.dismiss();
                ZCUtils.showMsg(LedgerListActivity.this, "无法连接服务器");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's operate button starts the batch confirmation; every other click goes
            // to BaseActivity.
            case R.id.tv_baseactivity_operate:
                enterSelected();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
