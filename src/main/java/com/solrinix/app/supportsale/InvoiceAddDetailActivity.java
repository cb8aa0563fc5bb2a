/*
 * Android screen that lets the user pick invoice detail lines from a server-paged list of items,
 * edit each one in a separate window, and hand the collected selection back to the screen that
 * opened it. Details chosen earlier arrive as a "size" extra plus "invoiceDetail_i" extras and are
 * kept in mDataList. The same packing sends the list back with result code 1 when the user presses
 * the back key or the back button. Each search resets pageNo and the adapter, then calls
 * getDataList, whose reply reaches the shared network listener; that listener appends rows and
 * sets mMoreData, which pull-up refresh reads before fetching the next page. Tapping a row opens
 * InvoiceAddWindowActivity with request code 1, and its result is merged into mDataList, matched
 * by goods id and source id.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.InvoicesAddDetailAdapter;
import com.solrinix.app.bean.InvoicesAddDetailBean;
import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:开票界面添加Item点击后页面
 */
public class InvoiceAddDetailActivity extends BaseActivity{

    private ImageButton mIbBack;//返回键
    private TextView mTvGoodsName;
    private ImageView mIvClearGoods, mIvClear;
    private Button mBtnSearch;//查询按钮
    private TextView mTvStartDate, mTvEndDate, mTvSearch;
    private LinearLayout mLlCondition;
    private CompoundConditionWindow mCompoundConditionWindow;
    private InvoicesAddDetailAdapter mAdapter;
    private PullToRefreshListView mLvInvoice;//开票列表
    /**
     * Details the user has already chosen. They are separate from the adapter's search rows: the
     * list is seeded from the intent, merged in onActivityResult, and returned to the caller.
     */
    private List<InvoicesDetailBean.DetailsEntity> mDataList = new ArrayList<>();

    /**
     * getDataList increments this before each request, so the first request after a reset sends
     * page 1. A failed request decrements it again.
     */
    private int pageNo = 0;//当前页数
    /**
     * Set only by the response handler; pull-up refresh fetches another page only while it is
     * true.
     */
    private boolean mMoreData = false;
    private String mComId = "";
    private String mDepId = "";
    private String mClientId = "";
    /**
     * Goods filter sent with every request; it is an empty string until a goods item is picked and
     * again after it is cleared.
     */
    private String mGoodsId = "";
    private String mInvoiceTypeId = "";
    private String mId = "";
    private boolean mLimitTime = false;//是否限制补开发日期的值
    /**
     * Keeps 60 when the intent has no "limitTimeDay" extra. It sets the default start date and the
     * window checked by the search button.
     */
    private int mLimitTimeDay = 60;//补开票日期的取值天数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_detail);
        // initData uses the views found here, and setListener needs the adapter and condition
        // window that initData creates. The network listener must also be registered before the
        // first getDataList call, so this order matters.
        initView();
        initData();
        setListener();
        judgeNetWork();
        if (isConnected) {
            myProgressDialog.show();
            getDataList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit window opened from a row. A result whose goods id and source
        // id match an existing entry updates that entry's six editable values in place; otherwise
        // the entry is appended. For example, with a list holding goods A from source S, a result
        // for A/S updates it, while A/T is added. On an empty list the loop does not run, so the
        // result is appended.
        if (requestCode == 1 && resultCode == 1) {
            InvoicesDetailBean.DetailsEntity detailsEntity = (InvoicesDetailBean.DetailsEntity) data.getSerializableExtra("invoiceDetail");
            boolean isAdd = true;
            for (InvoicesDetailBean.DetailsEntity entity : mDataList) {//判断是否已经添加，如果添加则替换
                if (entity.getGoodsId().equals(detailsEntity.getGoodsId()) &&
                        entity.getSourceId().equals(detailsEntity.getSourceId())) {
                    isAdd = false;
                    entity.setDutyRate(detailsEntity.getDutyRate());
                    entity.setNum(detailsEntity.getNum());
                    entity.setPrice(detailsEntity.getPrice());
                    entity.setMoney(detailsEntity.getMoney());
                    entity.setRmtPrice(detailsEntity.getRmtPrice());
                    entity.setRmtMoney(detailsEntity.getRmtMoney());
                    break;
                }
                isAdd = true;
            }
            if (isAdd) {
                mDataList.add(detailsEntity);
            }
        }else if (requestCode == 2 && resultCode == 2) {
            mGoodsId = data.getStringExtra("Id");
            mTvGoodsName.setText(data.getStringExtra("Name"));
            mIvClearGoods.setVisibility(View.VISIBLE);
        }else if (requestCode == 3 && resultCode == 2) {
            mGoodsId = data.getStringExtra("Id");
            mTvGoodsName.setText(data.getStringExtra("Name"));
        }
    }

    /**
     * 按返回键时把已选明细作为结果回传
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so the result is rebuilt for every back-key event. It is
        // set before super handles the key, so it is in place when the activity finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Uses the same layout initData reads. Two entries give size 2 plus invoiceDetail_0
            // and invoiceDetail_1.
            intent.putExtra("size", mDataList.size());
            if (mDataList.size() != 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    intent.putExtra("invoiceDetail_" + i, mDataList.get(i));
                }
            }
            setResult(1, intent);
        }

        return super.dispatchKeyEvent(event);
    }

    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mTvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        mIvClearGoods = (ImageView) findViewById(R.id.ivClearGoods);
        mBtnSearch = (Button) findViewById(R.id.btnSearch);
        mTvStartDate = (TextView) findViewById(R.id.tvStartDate);
        mTvEndDate = (TextView) findViewById(R.id.tvEndDate);
        mIvClear = (ImageView) findViewById(R.id.ivClear);
        mLlCondition = (LinearLayout) findViewById(R.id.llCondition);
        mTvSearch = (TextView) findViewById(R.id.tvSearch);
        mLvInvoice = (PullToRefreshListView) findViewById(R.id.lvInvoice);
    }

    private void initData() {
        Intent intent = getIntent();
        mComId = intent.getStringExtra("comId");
        mDepId = intent.getStringExtra("depId");
        mClientId = intent.getStringExtra("clientId");
        mInvoiceTypeId = intent.getStringExtra("invoiceTypeId");
        mId = intent.getStringExtra("id");
        // A size of 0 means nothing is preselected; otherwise indexes 0 to size-1 are read.
        int size = intent.getIntExtra("size", 0);
        mLimitTime = intent.getBooleanExtra("limitTime", false);
        mLimitTimeDay = intent.getIntExtra("limitTimeDay", 60);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                mDataList.add((InvoicesDetailBean.DetailsEntity) intent.getSerializableExtra("invoiceDetail_" + i));
            }
        }

        mCompoundConditionWindow = new CompoundConditionWindow(this);
        // getDataList later reads the chosen ids back from the window by the names 单号, 来源, 品牌 and
        // 规格.
        mCompoundConditionWindow.setLeftCondition(new String[]{"单号", "来源", "品牌(7)", "规格(8)"});
        mCompoundConditionWindow.showSearchTie(true);

        mCompoundConditionWindow.setClientId(mClientId);
        mAdapter = new InvoicesAddDetailAdapter(getApplicationContext());
        // Only pulling up from the end of the list triggers onRefresh, which this screen uses to
        // load the next page.
        mLvInvoice.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvInvoice.setAdapter(mAdapter);

        // With the limit on, the start date is today minus mLimitTimeDay days, so a value of 60
        // gives the date 60 days ago. Without it, the start date is the first day of the current
        // month, made from the year-month string plus "-01". The end date is today.
        if (mLimitTime) {
            mTvStartDate.setText(DateUtil.getDate(new Date(), mLimitTimeDay * -1, 0));
        }else {
            mTvStartDate.setText(DateUtil.getDateYearAndMonth(new Date()) + "-01");
        }
        mTvEndDate.setText(DateUtil.getDate(new Date()));
    }

    private void setListener() {
        mIbBack.setOnClickListener(this);//返回键
        mTvGoodsName.setOnClickListener(this);
        mIvClearGoods.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);//查询按钮
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mLvInvoice.setOnRefreshListener(mOnRefreshListener);
        mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    /**
     * 请求下一页待开票明细
     */
    private void getDataList() {
        // Sends the request only; the reply is handled by mOnResponseNetFinishListener. For a new
        // search, callers reset pageNo to 0 and clear the adapter first, because this method only
        // moves forward.
        pageNo++;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        // Dates are taken from whatever text the date fields show, so cleared fields are sent as
        // empty strings.
        params.addBodyParameter("dates1", mTvStartDate.getText().toString());
        params.addBodyParameter("dates2", mTvEndDate.getText().toString());
        params.addBodyParameter("comId", mComId);
        params.addBodyParameter("depId", mDepId);
        params.addBodyParameter("tagIds", mCompoundConditionWindow.getConditionIds("品牌"));
        params.addBodyParameter("standardIds", mCompoundConditionWindow.getConditionIds("规格"));
        params.addBodyParameter("source", mCompoundConditionWindow.getConditionIds("来源"));
        params.addBodyParameter("number", mCompoundConditionWindow.getConditionIds("单号"));
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("clientId", mClientId);
        params.addBodyParameter("goodsId", mGoodsId);
        params.addBodyParameter("jcInvoiceTypeId", mInvoiceTypeId);
        params.addBodyParameter("parentId", mId);

        String url = base_url + "/MobilePhoneBuildInvoiceAction.do?method=search4BulkSave";
        netUtil.getNetGetRequest(url,params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Packs the selection exactly as dispatchKeyEvent does, then finishes.
            case R.id.ibBack:
                Intent intent = new Intent();
                intent.putExtra("size", mDataList.size());
                if (mDataList.size() != 0) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        intent.putExtra("invoiceDetail_" + i, mDataList.get(i));
                    }
                }
                setResult(1, intent);
                finish();
                break;
            // These two buttons belong to the alert dialog shown when a response cannot be parsed.
            // Confirming closes every activity through activityManager.
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            // Opens the goods query screen for this client with request code 2; the pick returns
            // in onActivityResult.
            case R.id.tvGoodsName:
                Intent intent5 = new Intent(this, ClientInfoQueryActivity.class);
                intent5.putExtra("QUERYACTIVITY", true);
                intent5.putExtra("QUERYTITLE", "商品");
                intent5.putExtra("clientId", mClientId);
                startActivityForResult(intent5, 2);
                break;
            case R.id.ivClearGoods:
                mGoodsId = "";
                mTvGoodsName.setText("");
                mIvClearGoods.setVisibility(View.GONE);
                break;
            case R.id.btnSearch:
                // Compares the strings character by character, which orders dates correctly only
                // when both use the same zero-padded, year-first format. The check is skipped if
                // either field is empty.
                if (!TextUtils.isEmpty(mTvStartDate.getText().toString()) &&
                        !TextUtils.isEmpty(mTvEndDate.getText().toString())) {
                    if (mTvStartDate.getText().toString().compareTo(mTvEndDate.getText().toString()) > 0) {
                        ZCUtils.showMsg(this, "结束日期不能再开始日期之前");
                        return;
                    }
                }
                // Each non-empty date is rejected when the day difference DateUtil.differentDay
                // reports between it and today is greater than mLimitTimeDay. With a limit of 60,
                // a difference of 61 stops the search.
                if (mLimitTime) {
                    if (!TextUtils.isEmpty(mTvStartDate.getText().toString())) {
                        if ((int) DateUtil.differentDay(mTvStartDate.getText().toString(), DateUtil.getDate(new Date())) > mLimitTimeDay) {
                            ZCUtils.showMsg(this, "开票时间只能开最近" + mLimitTimeDay +"天");
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(mTvEndDate.getText().toString())) {
                        if ((int) DateUtil.differentDay(mTvEndDate.getText().toString(), DateUtil.getDate(new Date())) > mLimitTimeDay) {
                            ZCUtils.showMsg(this, "开票时间只能开最近" + mLimitTimeDay +"天");
                            return;
                        }
                    }
                }

                // Clearing the rows and resetting pageNo makes the next request fetch page 1 into
                // an empty list.
                mAdapter.clear();
                pageNo = 0;
                judgeNetWork();
                if (isConnected) {
                    myProgressDialog.show();
                    getDataList();
                }
                break;
            case R.id.tvStartDate:
                DateTimePickDialogUtil dtpApply = new DateTimePickDialogUtil(this, mTvStartDate.getText().toString());
                dtpApply.dateTimePicKDialog(mTvStartDate, null);
                break;
            case R.id.tvEndDate:
                DateTimePickDialogUtil dtpApply1 = new DateTimePickDialogUtil(this, mTvEndDate.getText().toString());
                dtpApply1.dateTimePicKDialog(mTvEndDate, null);
                break;
            // Clears both dates, so the date checks are skipped and the next search sends empty
            // date parameters.
            case R.id.ivClear:
                mIvClear.setVisibility(View.GONE);
                mTvStartDate.setText("");
                mTvEndDate.setText("");
                break;
            case R.id.tvSearch:
                // The window's confirm button lands in mOnClickWindowListener.onEnter.
                mCompoundConditionWindow.show(mLlCondition, 0, 0);
                break;

        }
    }

    /**
     * Searches mDataList for an entry with the row's goods id and source id. If one exists, the
     * edit window receives it with its edited values; otherwise a new entry is built from the row.
     * The row's quantity is always passed as stockNum, and the edited result returns under request
     * code 1.
     */
    private InvoicesAddDetailAdapter.OnItemClickListener mOnItemClickListener = new InvoicesAddDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(InvoiceAddDetailActivity.this, InvoiceAddWindowActivity.class);
            boolean isAdd = false;
            if (mDataList.size() == 0) {
                isAdd = true;
            }else {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mAdapter.getItem(position).getGoodsId().equals(mDataList.get(i).getGoodsId()) &&
                            mAdapter.getItem(position).getSourceId().equals(mDataList.get(i).getSourceId())) {
                        isAdd = false;
                        intent.putExtra("invoiceDetail", mDataList.get(i));
                        break;
                    }else {
                        isAdd = true;
                    }
                }
            }
            if (isAdd) {
                InvoicesDetailBean.DetailsEntity detailsEntity = new InvoicesDetailBean.DetailsEntity();
                detailsEntity.setGoodsId(mAdapter.getItem(position).getGoodsId());
                detailsEntity.setSourceDetailId(mAdapter.getItem(position).getSourceDetailId());
                detailsEntity.setNumber(mAdapter.getItem(position).getNumber());
                detailsEntity.setSourceId(mAdapter.getItem(position).getSourceId());
                detailsEntity.setNum(mAdapter.getItem(position).getNum());
                detailsEntity.setPrice(mAdapter.getItem(position).getPrice());
                detailsEntity.setSource(mAdapter.getItem(position).getSource());
                // rmtMoney is filled from the row's total including tax and rmtPrice from its
                // out-store price, not from fields with matching names.
                detailsEntity.setRmtMoney(mAdapter.getItem(position).getTotalInCess());
                detailsEntity.setRmtPrice(mAdapter.getItem(position).getOutStorePrice());
                detailsEntity.setMoney(mAdapter.getItem(position).getMoney());
                detailsEntity.setDutyRate(mAdapter.getItem(position).getDutyRate());
                detailsEntity.setGoodsName(mAdapter.getItem(position).getGoodsName());
                intent.putExtra("invoiceDetail", detailsEntity);
            }
            intent.putExtra("stockNum", mAdapter.getItem(position).getNum());
            startActivityForResult(intent, 1);
        }
    };


    /**
     * 复合查询---Window监听
     * 复合查询确定按钮回调
     */
    private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {
        @Override
        public void onEnter(View view) {
            // Runs the same reset and fetch as the search button, without the date checks.
            mCompoundConditionWindow.dismiss();

            mAdapter.clear();
            pageNo = 0;
            judgeNetWork();
            if (isConnected) {
                myProgressDialog.show();
                getDataList();
            }
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onClear(View view) {

        }

        @Override
        public void onSearch(View view) {

        }
    };

    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 加载下一页
            if (mMoreData) {
                getDataList();
            } else {
                mLvInvoice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZCUtils.showMsg(InvoiceAddDetailActivity.this, "无更多数据");
                        mLvInvoice.onRefreshComplete();
                    }
                }, 1000);
            }
        }
    };

    /**
     * 网络返回接口
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String param) {
            // A parsed state of 1 means success. An empty result ends paging. Otherwise more pages
            // remain unless pageNo equals totalPage; for example, 3 of 3 sets mMoreData false,
            // while 2 of 3 sets it true.
            myProgressDialog.dismiss();
            try {
                InvoicesAddDetailBean bean = ParseUtils.parseJson(result,
                        InvoicesAddDetailBean.class);
                if (bean.getState() == 1) {
                    if (bean.getResult().size() == 0) {
                        mMoreData = false;
                        ZCUtils.showMsg(InvoiceAddDetailActivity.this, "暂无数据");
                        mLvInvoice.onRefreshComplete();
                        return;
                    }
                    if (bean.getPageNo() == bean.getTotalPage()) {
                        mMoreData = false;
                    } else {
                        mMoreData = true;
                    }
                    // Rows are appended rather than replaced, since a new search has already
                    // cleared the adapter.
                    mAdapter.addDataList(bean.getResult());
                    mLvInvoice.onRefreshComplete();
                } else {
                    ZCUtils.showMsg(InvoiceAddDetailActivity.this,
                            bean.getMessage());
                    mLvInvoice.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any exception while parsing or handling the reply is treated as a login timeout,
                // and the alert dialog whose buttons are handled in onClick is shown.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }

        }

        @Override
        public void onResponseFailure(String result, String param) {
            myProgressDialog.dismiss();
            // Undoes the increment made in getDataList, so the next attempt asks for the same
            // page. If page 2 fails, pageNo returns to 1 and the next request sends 2 again.
            pageNo--;
            mLvInvoice.onRefreshComplete();
            // The message is chosen by matching substrings of the failure text; any other text is
            // shown as it is.
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(InvoiceAddDetailActivity.this,"连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(InvoiceAddDetailActivity.this,"检查服务器是否开启");
            } else {
                ZCUtils.showMsg(InvoiceAddDetailActivity.this,
                        result);
            }
        }
    };
}
