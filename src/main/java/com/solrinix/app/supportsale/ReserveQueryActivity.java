/*
 * Stock query screen that pages through stock records from the server and shows them in a list
 * where pulling up loads more, alongside a totals panel and a grid of category counts. Each fresh
 * query clears the list, resets pagerNo to 0 and calls getDataFromNet; fresh queries come from the
 * search button, the sort window, the compound filter window, the zero-stock toggle and confirm.
 * getDataFromNet advances the page, copies the search text and filter ids into fields, and sends
 * them with the sort and zero-stock settings. The shared response listener appends each page to
 * reserveList, rebuilds the category grid, and uses totalPage and pageNo to decide whether a
 * further pull may load more. Rows and grid cells open detail screens with the filter values.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.ReserveTypeAdapter;
import com.solrinix.app.bean.ReserveBackBean;
import com.solrinix.app.bean.ReserveTypePojo;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.OverNumSp;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyGridView;
import com.solrinix.app.window.SortStockWindow;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存查询界面
 */
public class ReserveQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.tv_saleTag)
    private TextView tvSaleTag;
    /**
     * Sort settings sent as sortByCom, sortByGoods and sortByNum; the sort window's three
     * selections replace them when that window is confirmed.
     */
    private int sortByCom = 1;
    private int sortByGoods = 1;
    private int sortByNum = 3;
    @ViewInject(R.id.tv_reservequery_amount)
    private TextView mTextViewAmount;
    @ViewInject(R.id.tv_reservequery_money)
    private TextView mTextViewMoney;
    @ViewInject(R.id.btn_search)
    private Button btnReserveQuerySearch;
    @ViewInject(R.id.iv_search_clear)
    private ImageView ivReserveQueryClear;
    @ViewInject(R.id.et_input)
    private EditText etReserveQueryInput;
    //可以下拉刷新的 listview
    @ViewInject(R.id.lv_reserve_query)
    private PullToRefreshListView mPullToRefreshListView;
    private ReserveQueryAdapter reserveListAdapter;
    //列表数据集合
    private List<ReserveBackBean.ResultEntity> reserveList;
    //网络请求地址
    private String reserveListUrlAll;
    //网络请求数据页数,从1开始
    private int pagerNo;
    //是否还有更多数据
    private boolean reserveHasMoreData;
    //转 实体bean
    private ReserveBackBean.ResultEntity resultEntity;
    /**
     * Created in initData; its confirm callback reads its three sort values and restarts the query
     * from page 1.
     */
    private SortStockWindow mSortStockWindow;
    @ViewInject(R.id.ll_shaixuan)
    private LinearLayout mLlCondition;
    /**
     * Supplies the filter ids that getDataFromNet reads by category label; it is created and given
     * its left-hand labels in initData.
     */
    private CompoundConditionWindow mCompoundConditionWindow;
    @ViewInject(R.id.tv_query)
    private TextView mTextViewQuery;
    @ViewInject(R.id.tv_filter)
    private TextView tvTextViewFilter;

    @ViewInject(R.id.iv_clear)
    private ImageView clear;
    @ViewInject(R.id.view_reserve_query)
    private View view;
    //是否显示库存为0的商品  0不显示   1显示
    private int isShowZero4Num = 0;
    @ViewInject(R.id.gvReserveType)
    private MyGridView mGvReserveType;
    @ViewInject(R.id.ll_reserve_total)
    private LinearLayout llTotal;
    //筛选结果
    private String mEtConditon = "";
    /**
     * Filter values copied from the input box and compound window on every request, so they
     * describe the last query sent rather than unsent edits; the category grid passes them on to
     * StockDetailActivity.
     */
    private String mComIds = "";
    private String mSotckIds = "";
    private String mHuoweiIds = "";
    private String mBatchTypeIds = "";
    private String mBatchIds = "";
    private String mTypeIds = "";
    private String mBrandIds = "";
    private String mSpecIds = "";
    private String mFigureIds = "";
    private String mMouthSizeIds = "";
    private String mManufacturerIds = "";
    private ReserveTypeAdapter mReserveTypeAdapter;
     /**
      * Set on each successful response to whether canShowStoreDetail was "1".
      */
     private boolean donNotTouch=false;
    @ViewInject(R.id.rl_reserve_amount)
    private RelativeLayout rlAmount;
    @ViewInject(R.id.rl_reserve_money)
    private RelativeLayout rlMoney;

    /**
     * 排序窗口确认后,按新的排序方式重新查询
     */
    private SortStockWindow.OnClickSearchListener mOnClickSearchListener = new SortStockWindow.OnClickSearchListener() {
        @Override
        public void onClick(View view) {
            // Take over the window's selections before resetting, so the request built below sends
            // the new order.
            sortByCom = mSortStockWindow.getSortByOne();
            sortByGoods = mSortStockWindow.getSortByTwo();
            sortByNum = mSortStockWindow.getSortByThree();
            mSortStockWindow.dismiss();
            // Clearing the rows and setting pagerNo to 0 makes getDataFromNet ask for page 1, and
            // the response fills an empty list instead of extending the old one.
            reserveList.clear();
            reserveListAdapter.notifyDataSetChanged();
            pagerNo = 0;
            myProgressDialog.show();
            getDataFromNet();
        }
    };
    private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {
        @Override
        public void onEnter(View view) {
            mCompoundConditionWindow.dismiss();
            // Connectivity is checked before the current rows are dropped, so with no network the
            // list already shown is kept.
            judgeNetWork();
            if (!isConnected) {
                return;
            }
            reserveList.clear();
            reserveListAdapter.notifyDataSetChanged();
            pagerNo = 0;
            myProgressDialog.show();
            getDataFromNet();
        }

        @Override
        public void onClear(View view) {

        }

        @Override
        public void onSearch(View view) {

        }

        @Override
        public void onClick(View view) {

        }
    };
    private ReserveTypeAdapter.OnItemClickListener mOnItemClickListener = new ReserveTypeAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            // The padding cells added by the response handler are null, so tapping one does
            // nothing.
            ReserveTypePojo item = mReserveTypeAdapter.getItem(position);
            if (item == null) {
                return;
            }
            Intent intent = new Intent(ReserveQueryActivity.this, StockDetailActivity.class);
            intent.putExtra("etCondition", mEtConditon);
            intent.putExtra("comIds", mComIds);
            intent.putExtra("sotckIds", mSotckIds);
            intent.putExtra("huoweiIds", mHuoweiIds);
            intent.putExtra("batchIds", mBatchIds);
            intent.putExtra("typeIds", mTypeIds);
            intent.putExtra("brandIds", mBrandIds);
            intent.putExtra("specIds", mSpecIds);
            intent.putExtra("figureIds", mFigureIds);
            intent.putExtra("mouthSizeIds", mMouthSizeIds);
            intent.putExtra("manufacturerIds", mManufacturerIds);
            intent.putExtra("isShowZero", isShowZero4Num);
            // The type key of the tapped category, such as "tyre" or "gift", or an empty string
            // for the total cell.
            intent.putExtra("nature", mReserveTypeAdapter.getItem(position).getType());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        initContentView(R.layout.activity_reserve_query);
        ViewUtils.inject(this);
        initData();
        // The first page loads automatically only when no minimum search length is configured
        // (getETNum at most 0). Otherwise the list stays empty until a search passes the length
        // check in onClick.
        if (isConnected) {
            if (OverNumSp.getETNum(this) <= 0) {
                myProgressDialog.show();
                getDataFromNet();
            }
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        etReserveQueryInput.setHint("请输入商品名称/编号/简码");
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        mRadioGroup.setVisibility(View.GONE);
        //地址
        reserveListUrlAll = base_url + "/PhoneNewTyreNumStoreAction.do?method=phonePagedQuery";
        // Only pulling up from the end of the list fires the refresh listener, which loads the
        // next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //适配器创建与数据加载
        reserveList = new ArrayList<>();

        //设置产品类别
        mReserveTypeAdapter = new ReserveTypeAdapter(this);
        mGvReserveType.setAdapter(mReserveTypeAdapter);

        //设置库存列表
        reserveListAdapter = new ReserveQueryAdapter(this, reserveList);
        mPullToRefreshListView.setAdapter(reserveListAdapter);

        //初始化复合选择窗体
        mCompoundConditionWindow = new CompoundConditionWindow(this);
        //设置复合选择左侧显示
        mCompoundConditionWindow.setLeftCondition(new String[]{"公司(2)", "仓库", "货位", "批次分类", "批次", "类型(2)", "品牌(2)",
                "规格(2)", "花纹(2)", "口寸(1)", "生产厂商"});
        mCompoundConditionWindow.showSearchTie(true);
        // 初始化筛选窗口
        mSortStockWindow = new SortStockWindow(this);

        // Customer-linked accounts start with the totals panel hidden; a non-empty response later
        // sets it from canShowStoreDetail.
        if ("客户".equals(SpUtils.getInstance(this).getString("correlation_type", "")) || "多客户".equals(SpUtils.getInstance(this).getString("correlation_type", ""))) {
            llTotal.setVisibility(View.GONE);
        } else {
            llTotal.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // Clicks on these views go through this activity's onClick, which drops clicks that
        // ZCUtils.isFastClick flags.
        btnReserveQuerySearch.setOnClickListener(this);
        mTextViewQuery.setOnClickListener(this);
        tvTextViewFilter.setOnClickListener(this);
        tvSaleTag.setOnClickListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mReserveTypeAdapter.setOnItemClickListener(mOnItemClickListener);
        etReserveQueryInput.addTextChangedListener(mTextWatcher);
        mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
        mSortStockWindow.setOnClickSearchListener(mOnClickSearchListener);
        // Every response of netUtil on this screen reaches one listener, which parses it as a
        // stock page.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // With more pages, the call raises pagerNo and the response appends the rows; the
            // refresh is ended in the response handlers.
            if (reserveHasMoreData) {// 有下一页的数据,请求网络下一页数据
                getDataFromNet();
            } else {
                // 没有更多数据.提示用户
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束刷新
                        mPullToRefreshListView.onRefreshComplete();
                        ToastUtil.showShortToast("无更多数据");
                    }
                }, 500);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {

            // The clear icon shows whenever the text is non-empty; its click empties the field and
            // hides the icon again.
            if (!TextUtils.isEmpty(s) && ivReserveQueryClear != null) {
                ivReserveQueryClear.setVisibility(View.VISIBLE);
                ivReserveQueryClear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (etReserveQueryInput != null) {
                            etReserveQueryInput.getText().clear();
                            ivReserveQueryClear.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also hides the icon when the text is emptied by other means, such as deleting
            // with the keyboard.
            if (etReserveQueryInput.getText().toString().equals("")) {
                ivReserveQueryClear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 处理网络返回结果
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String methodName) {
            myProgressDialog.dismiss();
            try {
                //解析json
                ReserveBackBean reserveBean = ParseUtils.parseJson(result, ReserveBackBean.class);
                if (reserveBean.getState() == 1) {
                    donNotTouch=TextUtils.equals("1",reserveBean.getCanShowStoreDetail());
                    // The totals and category grid are updated only when the page has rows, so
                    // each later non-empty page refreshes them from that page's fields.
                    if (reserveBean.getResult().size() != 0) {
                        if (TextUtils.equals("1", reserveBean.getCanShowStoreDetail())) {
                            llTotal.setVisibility(View.VISIBLE);
                        } else {
                            llTotal.setVisibility(View.GONE);
                        }
                        mTextViewAmount.setText(reserveBean.getSumNum());
                        if (!TextUtils.isEmpty(reserveBean.getSumCostMoney())) {
                            rlMoney.setVisibility(View.VISIBLE);
                            mTextViewMoney.setText(reserveBean.getSumCostMoney());
                        } else {
                            rlMoney.setVisibility(View.GONE);
                        }
                        // The category grid is rebuilt from scratch, adding a cell only for counts
                        // that are non-empty and not the string "0".
                        mReserveTypeAdapter.clear();
                        if (!TextUtils.isEmpty(reserveBean.getTyreNum())&&!"0".equals(reserveBean.getTyreNum()))
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("轮胎类", reserveBean.getTyreNum(), "tyre"));
                        if (!TextUtils.isEmpty(reserveBean.getGiftNum())&&!"0".equals(reserveBean.getGiftNum()))
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("礼品类", reserveBean.getGiftNum(), "gift"));
                        if (!TextUtils.isEmpty(reserveBean.getFitNum())&&!"0".equals(reserveBean.getFitNum()))
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("配件类", reserveBean.getFitNum(), "fit"));
                        if (!TextUtils.isEmpty(reserveBean.getOilNum())&&!"0".equals(reserveBean.getOilNum()))
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("油类", reserveBean.getOilNum(), "oil"));
                        if (!TextUtils.isEmpty(reserveBean.getOtherNum())&&!"0".equals(reserveBean.getOtherNum()))
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("其他", reserveBean.getOtherNum(), "other"));

                        // The total cell is added when the overall count is non-zero and at least
                        // one category cell exists. An even category count gets a null padding
                        // cell first, so the total always takes an even-numbered slot. Two
                        // categories give tyre, gift, null, total; three give the three
                        // categories, then the total.
                        if (!TextUtils.isEmpty(reserveBean.getSumNum())&&!"0".equals(reserveBean.getSumNum())&& mReserveTypeAdapter.getCount() != 0) {
                            if (mReserveTypeAdapter.getCount() % 2 == 0) {
                                mReserveTypeAdapter.addItem(null);
                            }
                            mReserveTypeAdapter.addItem(new ReserveTypePojo("总合计", reserveBean.getSumNum(), ""));
                        }
                        // This is exact equality: totalPage 3 with pageNo 3 stops paging, while
                        // any mismatch, even a pageNo above totalPage, allows another pull.
                        if (reserveBean.getTotalPage() == reserveBean.getPageNo()) {// 返回的数据与服务器约定的总页数数据相等,不再继续请求下一页数据
                            reserveHasMoreData = false;
                        } else {//数据不全,可以继续请求下一页
                            reserveHasMoreData = true;
                        }
                    } else {
                        llTotal.setVisibility(View.GONE);
                        ZCUtils.showMsg(ReserveQueryActivity.this, "暂无数据");
                        reserveHasMoreData = false;
                    }
                    // Rows are appended, so every path that starts a new query clears reserveList
                    // first, as each caller here does.
                    reserveList.addAll(reserveBean.getResult());
                    // The list adapter's display flags are taken from every successful response,
                    // including ones with no rows.
                    reserveListAdapter.setTag(reserveBean.getIsShowCom());
                    if (!TextUtils.isEmpty(reserveBean.getIsShowOnRoadNum()))
                        reserveListAdapter.setShowJourneyNumber("1".equals(reserveBean.getIsShowOnRoadNum()));
                    reserveListAdapter.setShowNum(reserveBean.getCanShowStoreDetail());
                    reserveListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                } else {//返回失败
                    // Undo the increment made by getDataFromNet. For example, a failed page 3
                    // leaves pagerNo at 2, so the next pull asks for page 3 again.
                    pagerNo--;
                    mPullToRefreshListView.onRefreshComplete();
                    ZCUtils.showMsg(ReserveQueryActivity.this, reserveBean.getMessage());
                }
            } catch (Exception e) {
                // The alert is created once and reused; its OK button, handled in onClick,
                // finishes all activities.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String methodName) {
            myProgressDialog.dismiss();
            // The same rollback as for a failed state keeps the page number in step with the rows
            // already shown.
            pagerNo--;
            mPullToRefreshListView.onRefreshComplete();
            // Known connection errors are recognised by substrings of the failure text; any other
            // text is shown as received.
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(ReserveQueryActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(ReserveQueryActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ReserveQueryActivity.this, result);
            }
        }
    };



    /**
     * 请求网络地址,获取数据
     */
    private void getDataFromNet() {
        //数据初始化
        pagerNo++;
        // pagerNo was incremented just above, so after a reset to 0 this request asks for page 1.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", "" + pagerNo);
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("isShowZero4Num", "" + isShowZero4Num);//是否显示库存为0的商品_4Num  1表示显示，0表示不显示
        params.addBodyParameter("sortByCom", "" + sortByCom);//公司排序方式
        params.addBodyParameter("sortByGoods", "" + sortByGoods);//商品排序方式
        params.addBodyParameter("sortByNum", "" + sortByNum);//数量排序方式
        // Copy the search text and every filter now, so the fields used by the category grid match
        // what the server was asked for.
        mEtConditon = etReserveQueryInput.getText().toString();
        mComIds = mCompoundConditionWindow.getConditionIds("公司");
        mSotckIds = mCompoundConditionWindow.getConditionIds("仓库");
        mHuoweiIds = mCompoundConditionWindow.getConditionIds("货位");
        // The batch-category ids are sent below as goodsBatchSorts.
        mBatchTypeIds = mCompoundConditionWindow.getConditionIds("批次分类");
        mBatchIds = mCompoundConditionWindow.getConditionIds("批次");
        mTypeIds = mCompoundConditionWindow.getConditionIds("类型");
        mBrandIds = mCompoundConditionWindow.getConditionIds("品牌");
        mSpecIds = mCompoundConditionWindow.getConditionIds("规格");
        mFigureIds = mCompoundConditionWindow.getConditionIds("花纹");
        mMouthSizeIds = mCompoundConditionWindow.getConditionIds("口寸");
        mManufacturerIds = mCompoundConditionWindow.getConditionIds("生产厂商");
        params.addBodyParameter("goodsShortName", mEtConditon);//输入框的内容，查询的内容
        params.addBodyParameter("comIds", mComIds);
        params.addBodyParameter("comWarehouseIds", mSotckIds);
        params.addBodyParameter("comStorageIds", mHuoweiIds);
        params.addBodyParameter("goodsBatchSorts", mBatchTypeIds);
        params.addBodyParameter("goodsBatchIds", mBatchIds);
        params.addBodyParameter("typeIds", mTypeIds);
        params.addBodyParameter("tagIds", mBrandIds);
        params.addBodyParameter("standardIds", mSpecIds);
        params.addBodyParameter("patternIds", mFigureIds);
        params.addBodyParameter("mouthSizeIds", mMouthSizeIds);
        params.addBodyParameter("factoryIds", mManufacturerIds);
        // The reply reaches mOnResponseNetFinishListener, which dismisses the progress dialog that
        // the callers show.
        netUtil.getNetGetRequest(reserveListUrlAll, params);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are ignored for every view handled here.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            //顶部返回按钮
            case R.id.ib_baseactivity_back:
                ReserveQueryActivity.this.finish();
                break;
            case R.id.btn_search:
                if (isConnected) {
                    // The minimum length is checked on the trimmed text. With a minimum of 2,
                    // input " a " has length 1 and is rejected without a request.
                    if (etReserveQueryInput.getText().toString().trim().length()<OverNumSp.getETNum(this)){
                        Toast.makeText(this, "输入的内容不能少于" + OverNumSp.getETNum(this) + "个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    reserveList.clear();
                    reserveListAdapter.notifyDataSetChanged();
                    pagerNo = 0;
                    myProgressDialog.show();
                    getDataFromNet();
                    hideSoftKeyboard();
                }
                break;
            case R.id.tv_filter:// 点击筛选
                // Both the sort window and the compound window are anchored to the condition bar
                // at offset (0, 5).
                mSortStockWindow.show(mLlCondition, 0, 5);
                break;
            case R.id.tv_query:
                mCompoundConditionWindow.show(mLlCondition, 0, 5);
                break;
            case R.id.tv_confirm:
                judgeNetWork();
                if (isConnected) {
                    reserveList.clear();
                    reserveListAdapter.notifyDataSetChanged();
                    pagerNo = 0;
                    myProgressDialog.show();
                    getDataFromNet();
                }
                break;
            case R.id.btn_alert_ok:
                // OK on the session alert closes every activity through activityManager, while the
                // no button only dismisses the alert.
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.tv_saleTag:

                judgeNetWork();
                if (!isConnected) {
                    return;
                }
                // Toggle between 0 (hide zero-stock goods) and 1 (show them), update the label,
                // then reload from page 1.
                if (isShowZero4Num == 0) {
                    isShowZero4Num = 1;
                    tvSaleTag.setText("显示库存为0");
                } else {
                    isShowZero4Num = 0;
                    tvSaleTag.setText("不显示库存为0");
                }
                pagerNo = 0;
                reserveList.clear();
                reserveListAdapter.notifyDataSetChanged();
                myProgressDialog.show();
                getDataFromNet();

                break;
            case R.id.iv_search_clear:
                // Clearing the text also hides the clear icon through afterTextChanged in
                // mTextWatcher.
                etReserveQueryInput.getText().clear();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ZCUtils.isFastClick()) {
            return;
        }
        // The refreshable list counts one header row in its positions, so list position 1 maps to
        // reserveList index 0.
        resultEntity = reserveList.get(position - 1);
        // Rows whose num2 text contains ">" do not open a detail screen.
        if (resultEntity.getNum2().indexOf(">")>-1) {
            return;
        }
        hideSoftKeyboard();
        ReserveBackBean.ResultEntity entity = reserveList.get(position - 1);
        Intent intent = new Intent(ReserveQueryActivity.this, ReserveDetailActivity.class);
        intent.putExtra("goodsId", entity.getId());
        intent.putExtra("comId", entity.getComId());
        intent.putExtra("isShowZero4Num", "" + isShowZero4Num);
        // The warehouse, storage and batch ids are read from the window at tap time, not from the
        // copies taken by the last request.
        intent.putExtra("comWarehouseIds", mCompoundConditionWindow.getConditionIds("仓库"));
        intent.putExtra("comStorageIds", mCompoundConditionWindow.getConditionIds("货位"));
        intent.putExtra("goodsBatchIds", mCompoundConditionWindow.getConditionIds("批次"));
        startActivity(intent);

    }
}
