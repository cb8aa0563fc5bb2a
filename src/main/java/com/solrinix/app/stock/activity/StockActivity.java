/*
 * Shows a paged, filterable list of stock-preparation orders and opens the detail screen for a
 * tapped row. Every fresh query resets pageNo to 1, clears the adapter and calls getStockList.
 * That covers the search button, the three popup windows, a return from the detail screen with a
 * refresh flag, and the first load in onCreate. getStockList reads the filter state straight from
 * the views and windows when it builds the request. Pulling up at the bottom of the list loads the
 * next page only while mMoreDate is true. A single response listener parses each page, updates
 * mMoreDate, advances pageNo and appends rows to the adapter.
 */
package com.solrinix.app.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.stock.adapter.StockAdapter;
import com.solrinix.app.stock.bean.StockBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.SingleButtonWindow;
import com.solrinix.app.window.SortStock2Window;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

/**
 * 备货列表
 */
public class StockActivity extends BaseActivity {
    // 布局引用
    private ImageButton mIbBack;
    private EditText mEtName;
    private Button mBtnSearch;

    private TextView mTvDateStart;
    private TextView mTvDateEnd;
    private ImageView mIvTimeClear;
    private LinearLayout mLlCondition;
    private TextView mTvSearch;
    private TextView mTvSort;
    private TextView mTvStock;

    private PullToRefreshListView mLvStockOrder;

    // 数据引用
    // 查询条件筛选框
    private CompoundConditionWindow mCompoundConditionWindow;
    // 排序筛选框
    private SortStock2Window mSortStock2Window;
    // 筛选备货条件
    private SingleButtonWindow mSingleButtonWindow;

    // 适配器
    private StockAdapter mAdapter;

    // 请求到的页码
    private int pageNo = 1;

    // 是否还有更多数据
    private boolean mMoreDate;

    // 是否备货（1：未备货；2：已备货）
    private String mStock = "1";

    // 查询条件筛选框
    private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {

        // Nothing happens here; in this window only onEnter starts a query.
        @Override
        public void onSearch(View v) {

        }

        // Confirming the compound-condition window closes it and restarts the list from page 1;
        // the chosen customer, logistics company and delivery mode ids are not passed here but
        // read back from the window inside getStockList.
        @Override
        public void onEnter(View v) {
            mCompoundConditionWindow.dismiss();
            // When not connected, nothing is reloaded and the list keeps the rows of the previous
            // query.
            if (isConnected) {
                // 下载条件数据时首页从1开始
                pageNo = 1;
                // Clearing before the request keeps the new first page from being appended after
                // rows of the old query.
                mAdapter.clear();
                myProgressDialog.show();
                getStockList();
            }
        }

        @Override
        public void onClear(View v) {
        }

        @Override
        public void onClick(View v) {

        }
    };

    // 排序筛选框
    private SortStock2Window.OnClickSearchListener mOnClickSearchListener = new SortStock2Window.OnClickSearchListener() {

        // Confirming a sort choice reruns the query from page 1; getStockList reads the sort
        // column and direction from mSortStock2Window.
        @Override
        public void onClick(View v) {
            mSortStock2Window.dismiss();
            if (isConnected) {
                // 下载条件数据时首页从1开始
                pageNo = 1;
                mAdapter.clear();
                myProgressDialog.show();
                getStockList();
            }
        }
    };

    // 是否备货
    private SingleButtonWindow.OnClickItemListener mOnClickItemListener = new SingleButtonWindow.OnClickItemListener() {

        @Override
        public void onClick(View view, int position) {
            // Maps the picked label to the choiceSign parameter: "未备货" gives "1", and the only
            // other option set in initData, "已备货", gives "2".
            if ("未备货".equals(mSingleButtonWindow.getSelectCondition())) {
                mStock = "1";
            } else {
                mStock = "2";
            }
            // The picked label becomes the text of the filter tab, so the current choice stays
            // visible.
            mTvStock.setText(mSingleButtonWindow.getSelectCondition());
            if (isConnected) {
                // 下载条件数据时首页从1开始
                pageNo = 1;
                mAdapter.clear();
                myProgressDialog.show();
                getStockList();
            }
        }
    };

    // 适配器按钮
    private StockAdapter.OnItemClickListener mOnItemClickListener = new StockAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position, View view) {
            // Request code 1 ties the result back to onActivityResult, which reloads the list when
            // the detail screen reports a change.
            Intent intent = new Intent(StockActivity.this, StockDetailsActivity.class);
            // StockDetailsActivity reads this "id" extra in its initData and sends it with each of
            // its requests.
            intent.putExtra("id", mAdapter.getItem(position).getId());
            startActivityForResult(intent, 1);
        }
    };

    // 刷新事件
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        // Fires when the user pulls up at the end of the list, the only pull direction allowed by
        // the mode set in initData.
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 判断是否还有更多数据，有就请求，无就不请求
            if (mMoreDate) {
                // pageNo already points one past the last loaded page, so this asks for the next
                // one.
                getStockList();
            } else {
                // With no more pages, a toast appears after a 1000 ms delay and the pull indicator
                // is released; without onRefreshComplete the list would stay in its refreshing
                // state.
                mLvStockOrder.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.showShortToast("无更多数据");
                        mLvStockOrder.onRefreshComplete();
                    }
                }, 1000);
            }

        }
    };

    // 网络监听事件
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

        // Handles the reply to the first page and to every later page alike.
        @Override
        public void onResponseSucceed(String responseInfo, String connect_status) {
            myProgressDialog.dismiss();
            try {
                // An exception from parsing, or from a null data list below, goes to the catch
                // block.
                StockBean stockBean = ParseUtils.parseJson(responseInfo, StockBean.class);
                if (stockBean.getState() == 1) {
                    // An empty page shows "暂无数据" and stops further paging.
                    if (stockBean.getData().size() == 0) {
                        ZCUtils.showMsg(StockActivity.this, "暂无数据");
                        mMoreDate = false;
                    } else {
                        // 已是最后一页时没有更多数据
                        if (stockBean.getTotalPage() == stockBean.getPageNo()) {
                            // The server's pageNo is compared with totalPage: with totalPage 3,
                            // the reply for page 3 sets false, while the replies for pages 1 and 2
                            // set true.
                            mMoreDate = false;
                        } else {
                            mMoreDate = true;
                        }
                    }
                    // pageNo advances after every state-1 reply, including an empty one, so the
                    // next pull asks for the following page.
                    pageNo++;
                    // 下载条件数据
                    mAdapter.addAll(stockBean.getData());
                    mLvStockOrder.onRefreshComplete();
                } else {
                    // A state other than 1 shows the server's message and leaves pageNo and the
                    // rows unchanged.
                    ZCUtils.showMsg(StockActivity.this, stockBean.getMessage());
                    mLvStockOrder.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any exception is reported as an expired login through the inherited alert
                // dialog; onClick handles btn_alert_ok by finishing all activities and
                // btn_alert_no by only dismissing.
                mLvStockOrder.onRefreshComplete();
                // The alert dialog is created once and shown again on later failures.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        // The error text is sorted by substring: "timed out" or "TimeoutException" gives a retry
        // hint, "refused" suggests the server is down, and anything else is shown as it is.
        @Override
        public void onResponseFailure(String errorInfo, String connect_status) {
            myProgressDialog.dismiss();
            // pageNo is not advanced on failure, so pulling again retries the same page.
            mLvStockOrder.onRefreshComplete();
            if (errorInfo.contains("timed out") || errorInfo.contains("TimeoutException")) {

                ZCUtils.showMsg(StockActivity.this, "连接超时，请稍候重试！");
            } else if (errorInfo.contains("refused")) {
                ZCUtils.showMsg(StockActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(StockActivity.this, errorInfo);
            }
        }

    };

    // 方法函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        // Order matters: initData needs the list view found by initView, and setListener attaches
        // listeners to the adapter and windows that initData creates.
        initView();
        initData();
        setListener();
        // Without a connection nothing is requested at start.
        if (isConnected) {
            myProgressDialog.show();
            getStockList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // StockDetailsActivity sets result code 1 with a Refresh extra whenever it closes itself:
        // from its back button, from the back key, or after a successful finish or cancel.
        if (requestCode == 1 && resultCode == 1) {
            // The list reloads from page 1 only when the detail screen changed an order's state.
            if (data.getBooleanExtra("Refresh", false)) {
                pageNo = 1;
                mAdapter.clear();
                myProgressDialog.show();
                getStockList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 初始化布局
    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mEtName = (EditText) findViewById(R.id.etName);
        mBtnSearch = (Button) findViewById(R.id.btnSearch);
        mTvDateStart = (TextView) findViewById(R.id.tvDateStart);
        mTvDateEnd = (TextView) findViewById(R.id.tvDateEnd);
        mIvTimeClear = (ImageView) findViewById(R.id.ivTimeClear);
        mLlCondition = (LinearLayout) findViewById(R.id.llCondition);
        mTvSearch = (TextView) findViewById(R.id.tvSearch);
        mTvSort = (TextView) findViewById(R.id.tvSort);
        mTvStock = (TextView) findViewById(R.id.tvStock);
        mLvStockOrder = (PullToRefreshListView) findViewById(R.id.lvStockOrder);
    }

    // 初始化数据
    private void initData() {
        // The adapter is filled by addAll in the response handler and emptied by clear before each
        // fresh query.
        mAdapter = new StockAdapter(StockActivity.this);
        mLvStockOrder.setAdapter(mAdapter);
        // PULL_FROM_END allows pulling up at the bottom only, which drives next-page loading;
        // there is no pull-down refresh.
        mLvStockOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mCompoundConditionWindow = new CompoundConditionWindow(this);
        // These labels pair with the keys getStockList passes to getConditionIds, where the
        // customer key is queried as "客户" while this label reads "客户(2)".
        mCompoundConditionWindow.setLeftCondition(new String[] {"客户(2)", "物流公司", "送货方式"});
        mCompoundConditionWindow.showSearchTie(true);
        // 排序（升序或降序）
        mSortStock2Window = new SortStock2Window(this);
        // 自定义条件,每行一个的弹窗
        mSingleButtonWindow = new SingleButtonWindow(StockActivity.this);
        // These two labels are the only values the stock filter listener maps to choiceSign.
        mSingleButtonWindow.setCondition(new String[] {"未备货", "已备货"});
    }

    // 设置监听
    private void setListener() {
        // All of these views route their clicks to this activity's onClick.
        mIbBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mTvDateStart.setOnClickListener(this);
        mTvDateEnd.setOnClickListener(this);
        mIvTimeClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mTvStock.setOnClickListener(this);
        mLvStockOrder.setOnRefreshListener(mOnRefreshListener);
        mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
        mSortStock2Window.setOnClickSearchListener(mOnClickSearchListener);
        mSingleButtonWindow.setOnClickItemListener(mOnClickItemListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Registers the listener that receives the responses to requests this screen makes through
        // netUtil.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    // 获取备货列表
    private void getStockList() {
        // Each filter is read from its view or window when the request is built, so the request
        // matches what is on screen now.
        RequestParams params = new RequestParams();
        // The name box is sent, trimmed, as "number".
        params.addBodyParameter("number", mEtName.getText().toString().trim());
        params.addBodyParameter("sendModeId", mCompoundConditionWindow.getConditionIds("送货方式"));
        params.addBodyParameter("clientId", mCompoundConditionWindow.getConditionIds("客户"));
        params.addBodyParameter("freightCom", mCompoundConditionWindow.getConditionIds("物流公司"));
        params.addBodyParameter("choiceSign", mStock);
        params.addBodyParameter("orderColumn", mSortStock2Window.getSortMode());
        params.addBodyParameter("orderType", mSortStock2Window.getSortType());
        // The dates are sent as the views show them; after ivTimeClear both are empty strings.
        params.addBodyParameter("date1", mTvDateStart.getText().toString());
        params.addBodyParameter("date2", mTvDateEnd.getText().toString());
        // This is 1 after any reset and higher only after successful page loads.
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("tokenId", tokenId);

        String url = base_url + "/MobilePhoneOutStoreChoiceAction.do?method=makePageQuery4Choice";
        // The reply arrives later in mOnResponseNetFinishListener.
        netUtil.getNetGetRequest(url, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            // The search button reruns the query from page 1 with the current name and filters.
            case R.id.btnSearch:
                if (isConnected) {
                    // 下载条件数据时首页从1开始
                    pageNo = 1;
                    mAdapter.clear();
                    myProgressDialog.show();
                    getStockList();
                }
                break;
            case R.id.tvDateStart:
                // The picker is seeded with the current text and writes into mTvDateStart;
                // mIvTimeClear is passed along so it can be shown, and clicking it clears both
                // dates.
                DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(StockActivity.this,
                        mTvDateStart.getText().toString());
                dateTimePicKDialog1.dateTimePicKDialog(mTvDateStart, mIvTimeClear);
                break;
            case R.id.tvDateEnd:
                DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(StockActivity.this,
                        mTvDateEnd.getText().toString());
                dateTimePicKDialog2.dateTimePicKDialog(mTvDateEnd, mIvTimeClear);
                break;
            case R.id.ivTimeClear:
                // Both dates are cleared, but the list is not reloaded until the next query.
                mIvTimeClear.setVisibility(View.GONE);
                mTvDateStart.setHint("起始时间");
                mTvDateStart.setText("");
                mTvDateEnd.setHint("结束时间");
                mTvDateEnd.setText("");
                break;
            case R.id.tvSearch:
                // All three popups anchor to mLlCondition with the same 0, 5 offset.
                mCompoundConditionWindow.show(mLlCondition, 0, 5);
                break;
            case R.id.tvSort:
                mSortStock2Window.show(mLlCondition, 0, 5);
                break;
            case R.id.tvStock:
                mSingleButtonWindow.show(mLlCondition, 0, 5);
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
