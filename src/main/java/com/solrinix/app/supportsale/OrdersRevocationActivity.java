/*
 * A single netUtil listener serves two kinds of reply, so request() records which one is in flight
 * in the inherited condition field, and onResponseSucceed parses the reply by that value rather
 * than by the url. onCreate builds both lists and installs the listener. When connected, it then
 * loads the order list once. Tapping an order fetches that order's lines, which replace whatever
 * lines were shown before. A reply that cannot be parsed is treated as an expired login and raises
 * the re-login dialog.
 */
package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.OrderBean;
import com.solrinix.app.bean.OrderDetailBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单撤销: Home menu 400705, and through its subclasses the order checks (OrdersCheckActivity 400715,
 * SaleOrdersCheckActivity 400729). Lists the orders of listPath() (read as OrderBean: number, date,
 * money) and, for a tapped order, its lines below (ConnectUtil.ORDERDETAIL_URL with its id, read as
 * OrderDetailBean), shown by ClientOrdersRevocationAndCheckAdapter, whose discount title opens the
 * line's promotion policies.
 */
public class OrdersRevocationActivity extends BaseActivity {

    /**
     * Values for condition: ORDERS marks a pending order-list reply and LINES marks a pending
     * reply with one order's lines.
     */
    private static final int ORDERS = 1;
    private static final int LINES = 2;

    /**
     * Kept in step with the string rows of mOrderAdapter, so row i of the list is mOrders.get(i).
     * Nothing here clears it, so the order list is loaded once per screen.
     */
    private final List<OrderBean.ResultEntity> mOrders = new ArrayList<>();
    /**
     * Shared by reference with mLineAdapter. It is cleared and refilled in place, so
     * notifyDataSetChanged makes the adapter show the new lines.
     */
    private final List<OrderDetailBean.ResultEntity> mLines = new ArrayList<>();
    private ArrayAdapter<String> mOrderAdapter;
    private ClientOrdersRevocationAndCheckAdapter mLineAdapter;

    /** The order list this screen shows: the orders that may be revoked. */
    protected String listPath() {
        return ConnectUtil.FIND_ORDERS_FORINVALIDATE_URL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_orders_revocation);
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        ListView orders = (ListView) findViewById(R.id.lv_orders);
        // Rows are plain "number  date  money" strings, so the order objects themselves, including
        // the ids, live in mOrders.
        mOrderAdapter = new ArrayAdapter<>(this, R.layout.item_tire_textview, new ArrayList<String>());
        orders.setAdapter(mOrderAdapter);
        orders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list view has no header added, so the tapped position indexes mOrders
                // directly.
                request(LINES, ConnectUtil.ORDERDETAIL_URL, mOrders.get(position).getId());
            }
        });
        mLineAdapter = new ClientOrdersRevocationAndCheckAdapter(this, mLines);
        ((ListView) findViewById(R.id.lv_order_lines)).setAdapter(mLineAdapter);
        // Installed before the first request, because netUtil reports every reply to this one
        // listener.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        if (isConnected) {
            // Without a connection nothing is requested and this screen does not retry later.
            request(ORDERS, listPath(), null);
        }
    }

    private void request(int what, String path, String id) {
        // The listener reads condition when a reply arrives, so it reflects the request started
        // most recently.
        condition = what;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        // The id is only added for the lines request; the order-list request passes null and sends
        // just tokenId.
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
                if (condition == ORDERS) {
                    OrderBean bean = ParseUtils.parseJson(result, OrderBean.class);
                    // A state of 1 means success; for any other state the server's message is
                    // shown.
                    if (bean.getState() != 1) {
                        ZCUtils.showMsg(OrdersRevocationActivity.this, bean.getMessage());
                    } else if (bean.getResult() == null || bean.getResult().size() == 0) {
                        ZCUtils.showMsg(OrdersRevocationActivity.this, "暂无数据");
                    } else {
                        // Orders are added to mOrders and to the adapter in the same order, which
                        // keeps the indexes aligned. For example, orders A and B become rows 0 and
                        // 1 in both.
                        mOrders.addAll(bean.getResult());
                        for (OrderBean.ResultEntity order : bean.getResult()) {
                            // ArrayAdapter.add refreshes the list by itself, so no
                            // notifyDataSetChanged is needed on this path.
                            mOrderAdapter.add(order.getNumber() + "  " + order.getOrderDate() + "  " + order.getMoney());
                        }
                    }
                } else {
                    OrderDetailBean bean = ParseUtils.parseJson(result, OrderDetailBean.class);
                    // With state 1, an empty result still clears the lines pane. A null result or
                    // any other state shows the server message and leaves the old lines in place.
                    if (bean.getState() == 1 && bean.getResult() != null) {
                        mLines.clear();
                        mLines.addAll(bean.getResult());
                        mLineAdapter.notifyDataSetChanged();
                    } else {
                        ZCUtils.showMsg(OrdersRevocationActivity.this, bean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception, including a reply that is not the expected JSON, is shown as an
                // expired login. The dialog is built once and reused on later failures.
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
            // The progress dialog is dismissed on both success and failure, so it is never left
            // open.
            myProgressDialog.dismiss();
            ZCUtils.showFailure(OrdersRevocationActivity.this, result);
        }
    };
}
