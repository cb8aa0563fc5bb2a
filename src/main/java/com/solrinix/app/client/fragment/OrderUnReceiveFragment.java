/*
 * Shows the client's orders queried with outStoreState 2 in a pull-to-refresh list and lets the
 * user confirm receipt of one of them. Loading starts from setUserVisibleHint or
 * onActivityCreated, and both go through getData, which sets the inherited condition field before
 * sending. The single response listener reads condition to decide whether a reply is a page of
 * orders or a receipt confirmation. Pages are appended to the orders list that the adapter shares;
 * mStartDate carries the server's cursor from one page to the next and is reset to empty for a
 * full reload. A receipt confirmation goes from the adapter callback to the alert dialog, then
 * onClick, then affirmOrder, keeping the chosen row in operatePosition until the reply removes it.
 */
package com.solrinix.app.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.bean.OrderBean;
import com.solrinix.app.client.ClientLogisticsActivity;
import com.solrinix.app.client.ClientTyreNumActivity;
import com.solrinix.app.client.OrderDetailsActivity;
import com.solrinix.app.client.adapter.MyOrderAdapter;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class OrderUnReceiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both URLs are built from base_url in initView, so they are null until the view has been
     * created.
     */
    private String queryOrderUrl;
    private String affirmOrderUrl;
    private PullToRefreshListView listview;
    /**
     * Stored in condition so onResponseSucceed knows which request is pending; only one tag is
     * kept, so a newer request overwrites the older one's tag.
     */
    private final int FINDORDER = 1;
    private final int AFFIRMORDER = 2;

    private final String TAG = "OrderUnReceiveFragment";
    private ListView mLvList;
    private LinearLayout llNoData;
    private MyOnResponseNetFinish myOnResponseNetFinish;

    private MyOrderAdapter orderAdapter;
    /**
     * Request code for OrderDetailsActivity; onActivityResult reloads only for this code with
     * result 1.
     */
    private final int REQUERT_CHECK = 4;
    /**
     * The same list instance is handed to MyOrderAdapter, so every add, remove or clear here must
     * be followed by notifyDataSetChanged for the list view to match.
     */
    private List<OrderBean.ResultEntity> orders = new ArrayList<>();
    private MOrderOperateListener mOrderOperateListener = null;
    private MClickOrderListener mOrderClickListener = null;
    private ToLookLogListener toLookLogListener = null;
    private long refreshTime = 0;// 记录刷新时间，用于分辨是否已经刷新过
    /**
     * Set true only by getData, and it gates MOrderOperateListener, so confirmations are ignored
     * until a query has been sent while visible.
     */
    private boolean visibleToUser = false;

    /**
     * Paging cursor sent as startDate: empty requests the first page, and each successful page
     * replaces it with the server's getStartDate value.
     */
    private String mStartDate = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Cleared on every visibility change, including becoming hidden, and set again only if
        // getData actually sends.
        visibleToUser = false;
        if (isVisibleToUser && isVisible()) {
            if (isConnected) {
                // refreshTime is in milliseconds, so the second branch passes once more than 1 ms
                // has passed since the last query; e.g. refreshTime 1000 and now 1002 gives 2 > 1.
                if (refreshTime == 0 || (refreshTime != 0 && (System.currentTimeMillis() - refreshTime) > 1)) {
                    // Clearing the list and resetting mStartDate make this a full reload rather
                    // than appending to the rows already shown.
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                    myProgressDialog.show();

                    mStartDate = "";

                    // 获取数据
                    getData();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A freshly created view starts with no recorded query, so the next visible hint reloads.
        refreshTime = 0;

        View view = inflater.inflate(R.layout.activity_lv_detail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View contentView) {
        llNoData = (LinearLayout) contentView.findViewById(R.id.ll_msg);

        mLvList = (ListView) contentView.findViewById(R.id.listView);
        // The layout holds a plain ListView and a pull-to-refresh list; only the pull-to-refresh
        // one is used.
        mLvList.setVisibility(View.GONE);

        listview = (PullToRefreshListView) contentView.findViewById(R.id.PRlistView);
        listview.setVisibility(View.VISIBLE);

        queryOrderUrl = base_url + "/PhoneClientOrderQueryAction.do?method=phonePagedQueryByClient";
        affirmOrderUrl = base_url + "/PhoneReceiveGoodsAction.do?method=buildReceiveGoods4App";
        myOnResponseNetFinish = new MyOnResponseNetFinish();
        // Every reply to this fragment's requests arrives through this one listener.
        netUtil.setmOnResponseNetFinishListener(myOnResponseNetFinish);

        orderAdapter = new MyOrderAdapter(mActivity, orders);

        mOrderOperateListener = new MOrderOperateListener();
        orderAdapter.setOperateOrderListener(mOrderOperateListener);

        mOrderClickListener = new MClickOrderListener();
        orderAdapter.setClickListener(mOrderClickListener);
        toLookLogListener = new ToLookLogListener();
        // mTyreNumListener is set by a field initializer, so it already exists when initView runs.
        orderAdapter.setTyreNumListener(mTyreNumListener);

        orderAdapter.setLookLog(toLookLogListener);

        listview.setAdapter(orderAdapter);

        listview.setOnRefreshListener(new MyOnRefreshListener());
        // Only pulling up from the bottom triggers MyOnRefreshListener, which loads the next page
        // from the current mStartDate.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment already visible at creation; setUserVisibleHint loads only when
        // isVisible() is true.
        if (isConnected && getUserVisibleHint()) {
            myProgressDialog.show();

            // 获取数据
            getData();
        }
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    private void getData() {
        if (isConnected) {
            // condition must be set before sending so the reply is parsed as an order page.
            condition = FINDORDER;
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            // Fixed filter value; the same value is passed on to the detail and logistics screens.
            params.addBodyParameter("outStoreState", "2");
            params.addBodyParameter("startDate", mStartDate);

            netUtil.getNetGetRequest(queryOrderUrl, params);
            refreshTime = System.currentTimeMillis();
            // Records that a query was sent, which enables receipt confirmations in
            // MOrderOperateListener.
            visibleToUser = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUERT_CHECK:
                // Result 1 from the detail screen triggers a full reload from the first page.
                if (resultCode == 1) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                    myProgressDialog.show();
                    mStartDate = "";

                    // 获取数据
                    getData();
                }
                break;
        }
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        /**
         * Neither clears orders nor resets mStartDate, so the reply is appended as the next page.
         */
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 获取数据
            getData();
        }
    }

    class MyOnResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String json, String urlFlags) {
            myProgressDialog.dismiss();
            try {
                // Dispatches on condition rather than urlFlags, so a reply is treated as belonging
                // to the most recently sent request.
                switch (condition) {
                    case FINDORDER:
                        OrderBean bean = ParseUtils.parseJson(json, OrderBean.class);
                        if (bean.getState() == 1) {
                            mStartDate = bean.getStartDate();

                            // Appends instead of replacing; a full reload relies on its caller
                            // having cleared orders first.
                            orders.addAll(bean.getResult());

                            // The no-more-data notice appears only when earlier rows exist and
                            // this page is empty; an empty first page shows the no-data view
                            // instead.
                            if (orders.size() != 0) {
                                if (bean.getResult().size() == 0) {
                                    ZCUtils.showMsg(mActivity, "无更多数据");
                                }
                            }

                            if (orders.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }

                            // 已使用余额抵扣
                            if ("1".equals(bean.getIsUseBalanceFlag())) {
                                orderAdapter.setStrikeMoneyFlag(true);
                            } else {
                                orderAdapter.setStrikeMoneyFlag(false);
                            }

                            orderAdapter.notifyDataSetChanged();

                            // Ends the pull animation; it is also called on the error-state,
                            // failure and exception paths so the list does not stay refreshing.
                            listview.onRefreshComplete();

                        } else {
                            listview.onRefreshComplete();
                            ZCUtils.showMsg(mActivity, bean.getMessage());
                        }
                        break;
                    case AFFIRMORDER:
                        BaseBean baseBean = ParseUtils.parseJson(json, BaseBean.class);
                        if (baseBean.getState() == 1) {
                            // 确认成功移除
                            ZCUtils.showMsg(mActivity, "确认收货成功");
                            // operatePosition is the row chosen in operateOrder; removing it
                            // shifts later rows down by one.
                            orders.remove(operatePosition);
                            orderAdapter.notifyDataSetChanged();
                            // 没有订单状况
                            if (orders.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                        } else {
                            ZCUtils.showMsg(mActivity, baseBean.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception here, including a null field in the parsed bean, is reported as a
                // parse failure.
                e.printStackTrace();
                listview.onRefreshComplete();
                ZCUtils.showMsg(mActivity, "数据解析失败");
            }
        }

        @Override
        public void onResponseFailure(String error, String urlFlags) {
            myProgressDialog.dismiss();
            listview.onRefreshComplete();
            // The message is picked by substring of the error text: timeout wording first, then
            // "refused", otherwise the raw error is shown.
            if (error.contains("timed out") || error.contains("TimeoutException")) {
                ZCUtils.showMsg(mActivity, "连接超时，请稍候重试！");
            } else if (error.contains("refused")) {
                ZCUtils.showMsg(mActivity, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(mActivity, error);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myOnResponseNetFinish = null;
    }

    @Override
    public void onClick(View v) {
        // Taps that ZCUtils.isFastClick reports as too quick are ignored, so a double tap sends
        // one confirmation.
        if (ZCUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_alert_no: // 取消
                alertDialog.dismiss();
                break;
            case R.id.btn_alert_ok: // 确定
                alertDialog.dismiss();
                // Refreshes isConnected right before the request rather than relying on the value
                // from when the dialog opened.
                judgeNetWork();
                if (isConnected) {
                    affirmOrder();
                }
                break;
        }
    }

    /**
     * 确认收货
     */
    private void affirmOrder() {
        // operatePosition must index a current row of orders; operateOrder sets it before the
        // dialog is shown.
        condition = AFFIRMORDER;
        OrderBean.ResultEntity resultEntity = orders.get(operatePosition);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", resultEntity.getId());
        params.addBodyParameter("tokenId", tokenId);
        myProgressDialog.show();
        netUtil.getNetGetRequest(affirmOrderUrl, params);
    }

    private class MOrderOperateListener implements MyOrderAdapter.OperateOrderListener {
        @Override
        public void operateOrder(int optionState, int position) {
            // Ignored while visibleToUser is false, e.g. when offline on becoming visible.
            if (visibleToUser) {
                operatePosition = position;
                showAlertDialog();
                // The message text is set only for optionState 1; other states leave the text
                // unchanged here.
                if (optionState == 1) {
                    mTextViewMsg.setText("请先确认收货人已经签收货物避免发生不必要的纠纷，是否确认收货？");
                }
                // Both dialog buttons are handled by this fragment's onClick.
                mButtonNO.setOnClickListener(OrderUnReceiveFragment.this);
                mButtonOK.setOnClickListener(OrderUnReceiveFragment.this);
            }
        }
    }

    private class MClickOrderListener implements MyOrderAdapter.ClickOrderListener {

        @Override
        public void clickOrder(int position) {
            // 订单信息
            Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
            // The detail screen's result returns to onActivityResult under REQUERT_CHECK.
            intent.putExtra("bean", (Parcelable) orders.get(position));
            intent.putExtra("outStoreState", "2");
            startActivityForResult(intent, REQUERT_CHECK);
        }
    }

    /**
     * Opens logistics with the two ids from the adapter; it is started without a result code, so
     * returning does not reload.
     */
    private class ToLookLogListener implements MyOrderAdapter.ToLookLog {
        @Override
        public void toLookLogDetail(String id, String clientInStoreOrderId) {
            Intent intent = new Intent(mActivity, ClientLogisticsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("clientInStoreOrderId", clientInStoreOrderId);
            intent.putExtra("outStoreState", "2");
            startActivity(intent);
        }
    }

    /**
     * Stays -1 until a row is chosen in operateOrder.
     */
    private int operatePosition = -1;

    /**
     * Opens the tyre-number screen for the tapped order, passing the order id and source given by
     * the adapter.
     */
    private MyOrderAdapter.TyreNumListener mTyreNumListener = new MyOrderAdapter.TyreNumListener() {
        @Override
        public void tyreNum(String orderId, String source) {
            Intent intent = new Intent(mActivity, ClientTyreNumActivity.class);
            intent.putExtra("id", orderId);
            intent.putExtra("source", source);
            startActivity(intent);
        }
    };
}
