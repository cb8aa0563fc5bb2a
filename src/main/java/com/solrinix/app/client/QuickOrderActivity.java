/*
 * Lists goods page by page from the server so the user can set buy quantities, tick items and send
 * the ticked ones to the order screen. The search button, date shortcuts, sort window and
 * condition window all go through searchGoods, which resets paging and calls getDataFromNet;
 * pulling up at the list end calls getDataFromNet again for the next page. Every reply arrives in
 * mOnResponseNetFinishListener, which appends rows to goodsList and updates the paging flags.
 * Quantity and check changes go through the adapter, and each handler then re-reads the checked
 * count and price into the bottom bar. Views must be injected before initData, and initData must
 * run before setListener because it creates the windows and adapter that setListener wires.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.GoodsListInfo;
import com.solrinix.app.client.adapter.QuickOrederAdapter;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.SortWindow;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.app.window.merchbill.MerchBillWindow;
import com.solrinix.zhichengsoft.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 快速下单列表
 */
public class QuickOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(R.id.ib_back)
    private ImageButton ibBack;
    @ViewInject(R.id.tvSearch)
    private TextView mTextViewFilter;
    @ViewInject(R.id.llSearch)
    private LinearLayout mLlSearch;
    @ViewInject(R.id.ll_payment)
    private LinearLayout mLlPayment;
    @ViewInject(R.id.lvGoodsList)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tvDays)
    private TextView mTvDays;
    @ViewInject(R.id.tvMonth)
    private TextView mTvMonth;
    @ViewInject(R.id.tvSort)
    private TextView mTvSort;
    @ViewInject(R.id.ctCheckAll)
    private CheckedTextView mCtCheckAll;
    @ViewInject(R.id.tvGoodsNumber)
    private TextView mTvGoodsNumber;
    @ViewInject(R.id.tvMoney)
    private TextView mTvMoney;
    @ViewInject(R.id.tvMerchBill)
    private TextView mTvMerchBill;
    @ViewInject(R.id.llMenu)
    private LinearLayout mLlMenu;
    @ViewInject(R.id.view)
    private View mView;
    @ViewInject(R.id.tvStartDate)
    private TextView mTvStartDate;
    @ViewInject(R.id.tvEndDate)
    private TextView mTvEndDate;
    @ViewInject(R.id.iv_revocation_orders_clear)
    private ImageView mImageViewClear;
    @ViewInject(R.id.etInput)
    private EditText etAddGoodsInput;
    @ViewInject(R.id.btnSearch)
    private Button btnAddGoodsSearch;
    /**
     * Rows shown in the list; replies append here and onItemClick indexes it by list position.
     */
    private List<GoodsBean.GoodBean> goodsList;
    /**
     * Set by the success handler from each reply and read by the pull-up listener to choose
     * between requesting another page and just closing the indicator.
     */
    private boolean goodsHasMoreData = false;// 判断是否有更多数据
    /**
     * Last page requested: searchGoods zeroes it, getDataFromNet raises it before sending, and a
     * failed reply lowers it again.
     */
    private int pagerNo = 0;// 页码数
    private int sortByPrice = 2;//按价格排序（2默认）
    private String sortBySellNum = "2";//按销售人气排序（2默认）
    private String sortByHistorySellNum = "2";//按历史销量排序（2默认）
    private String sortByTag = "2";//按标签排序（2默认）
    private QuickOrederAdapter goodsAdapter;
    private String goodsListUrl;
    /**
     * Quantity most recently set by the edit dialog's buttons; it is written back to the row only
     * on confirm.
     */
    private int alertGoodNum;
    private MerchBillWindow mMerchBillWindow;
    /**
     * These dialog views are reassigned each time showEditNumber runs, so the listeners always act
     * on the latest dialog.
     */
    private TextView mButtonAffirm;
    private TextView mButtonCancle;
    private EditText etAlertNum;
    private ImageButton ibAdd;
    private ImageButton ibSub;
    private SortWindow mSortWindow;
    private CompoundConditionWindow mCompoundConditionWindow;
    /**
     * Dialog from the last showEditNumber call; its confirm and cancel buttons dismiss it through
     * this field.
     */
    private AlertDialog show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order);
        // Fields annotated with ViewInject stay null until this call, so it must come before
        // initData and setListener.
        ViewUtils.inject(this);
        initData();
        setListener();
        // Loads page 1 using the default date range and the empty name set up in initData.
        searchGoods();
    }

    private void initData() {
        mSortWindow = new SortWindow(this);
        mMerchBillWindow = new MerchBillWindow(this);
        // Start date uses the same arguments as the last-month shortcut in onClick, so the first
        // search covers that range.
        mTvStartDate.setText(DateUtil.getDate(new Date(), 0, -1));
        mTvEndDate.setText(DateUtil.getDate(new Date()));
        // Hides the inherited title bar and radio group; this screen shows its own header instead.
        rlTitle.setVisibility(View.GONE);
        etAddGoodsInput.setHint("请输入商品名称");
        mRadioGroup.setVisibility(View.GONE);
        // The title depends on the stored correlation type: the two customer types get the
        // goods-list title, and any other value, including the empty default, gets the add-goods
        // title.
        if ("客户".equals(SpUtils.getInstance(this).getString("correlation_type", ""))
                ||"多客户".equals(SpUtils.getInstance(this).getString("correlation_type", ""))){
            mTextViewTitle.setText("商品列表");
        }else {
            mTextViewTitle.setText("添加商品");
        }
        goodsListUrl = base_url + "/MobilePhoneOrderAction.do?method=makeQueryPage4Goods";
        // Only pulling up from the bottom triggers mOnRefreshListener, which loads the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsList = new ArrayList<>();
        goodsAdapter = new QuickOrederAdapter(this);
        // The adapter is given goodsList here; the reply handler appends to goodsList and only
        // calls notifyDataSetChanged, so the display expects these to stay the same list.
        goodsAdapter.setDataList(goodsList);
        mPullToRefreshListView.setAdapter(goodsAdapter);
        mCompoundConditionWindow = new CompoundConditionWindow(this);
        // Left-side labels of the condition window; getDataFromNet reads the selected ids by the
        // category names in these labels.
        mCompoundConditionWindow.setLeftCondition(new String[]{"类型(5)", "品牌(6)", "规格(7)", "花纹(6)", "口寸(5)"});
        mCompoundConditionWindow.showButtonBackground(true);

    }
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        mSortWindow.setOnClickSearchListener(mOnClickSearchListener);
        goodsAdapter.setOnItemClickListener(mOnItemClickListener);
        // This activity handles clicks for these views; onClick dispatches on the view id.
        ibBack.setOnClickListener(this);
        mLlPayment.setOnClickListener(this);
        mTvMerchBill.setOnClickListener(this);
        mTvStartDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mTvDays.setOnClickListener(this);
        mCtCheckAll.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mImageViewClear.setOnClickListener(this);
        btnAddGoodsSearch.setOnClickListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        mMerchBillWindow.setOnDismissListener(mOnDismissListener);
        mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
        // One shared network listener receives every reply to the requests made by getDataFromNet.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }
    private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener=new CompoundConditionWindow.OnClickWindowListener() {
        @Override
        public void onClick(View parent) {
        }

        @Override
        public void onSearch(View v) {

        }

        // Only confirming the condition window acts: it closes and reloads from page 1, and
        // getDataFromNet then reads the chosen condition ids.
        @Override
        public void onEnter(View view) {
            mCompoundConditionWindow.dismiss();
            searchGoods();
        }

        @Override
        public void onClear(View view) {

        }
    };

    // 清空选择状态
    private void clearSelect() {
        // Resets the three quick-filter labels to black so only the one just tapped ends up
        // highlighted.
        mTvDays.setTextColor(getResources().getColor(R.color.black));
        mTvMonth.setTextColor(getResources().getColor(R.color.black));
        mTvSort.setTextColor(getResources().getColor(R.color.black));
    }

    // 搜索商品
    private void searchGoods() {
        // When isConnected is false after judgeNetWork, the list, page number and request are all
        // left untouched.
        judgeNetWork();
        if (isConnected) {
            // Zeroed so that getDataFromNet raises it to 1 for the first page; the old rows are
            // dropped before the new page arrives.
            pagerNo = 0;
            goodsList.clear();
            goodsAdapter.clear();
            // Dismissed in both reply callbacks.
            myProgressDialog.show();
            getDataFromNet();
        }
    }

    // 商品下拉刷新
    private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up loads the next page only if the last reply left more pages. Otherwise it
            // shows the no-more-data toast after 1000 ms and closes the pull indicator, which has
            // to be closed on this path too or it stays open.
            if (goodsHasMoreData) {
                getDataFromNet();
            } else {
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast("无更多数据");
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        }
    };
    private MerchBillWindow.OnDismissListener mOnDismissListener = new MerchBillWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Copies each bill-window row's buy number back onto every list row with the same
            // goodsId, then re-reads the totals. Example: a bill row for goods A with 4 sets list
            // row A to 4; bill rows with no match in the list change nothing.
            for (GoodsBean.GoodBean goodBean : mMerchBillWindow.getDataList()) {
                for (int i = 0; i < goodsAdapter.getDataList().size(); i++) {
                    if (goodBean.getGoodsId().equals(goodsAdapter.getDataList().get(i).getGoodsId())) {
                        goodsAdapter.updateItem(i, goodBean.getBuyNumber());
                    }
                }
            }
            mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
            mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
        }
    };


    /**
     * 编辑商品数量
     *
     * @param position 对应当前列表商品所在位置
     * @param goodBean 对应商品对象
     */
    private void showEditNumber(final int position, final GoodsBean.GoodBean goodBean) {
        // Builds a quantity dialog for one row, prefilled with its current buy number.
        LayoutInflater inflater = LayoutInflater.from(QuickOrderActivity.this);
        View view = inflater.inflate(R.layout.view_alert_editnum, null);
        etAlertNum = (EditText) view.findViewById(R.id.alert_etgoodsNum);
        mButtonCancle = (Button) view.findViewById(R.id.alert_btnCancle);
        mButtonAffirm = (Button) view.findViewById(R.id.alert_btnAffirm);
        ibAdd = (ImageButton) view.findViewById(R.id.ib_addAmount);
        ibSub = (ImageButton) view.findViewById(R.id.ib_subtractAmount);
        ibSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1 and does nothing on empty text, so "3" becomes "2"
                // and "1" stays "1".
                if (TextUtils.isEmpty(etAlertNum.getText().toString()) || Integer.parseInt(etAlertNum.getText().toString()) == 1)
                    return;
                alertGoodNum = Integer.parseInt(etAlertNum.getText().toString()) - 1;
                etAlertNum.setText(alertGoodNum + "");
            }
        });
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text counts as 0, so plus turns an empty field into "1".
                alertGoodNum = (TextUtils.isEmpty(etAlertNum.getText().toString()) ? 0 : Integer.parseInt(etAlertNum.getText().toString())) + 1;
                etAlertNum.setText(alertGoodNum + "");
            }
        });
        mButtonAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rejects an empty field or a value under 1 and keeps the dialog open.
                // Otherwise it writes the value into the adapter row at position, refreshes the
                // totals and the list, then closes the dialog.
                if (TextUtils.isEmpty(etAlertNum.getText().toString()) || Integer.parseInt(etAlertNum.getText().toString()) < 1) {
                    ZCUtils.showMsg(QuickOrderActivity.this, "商品数量不能小于1");
                } else {
                    alertGoodNum = Integer.parseInt(etAlertNum.getText().toString());
                    goodsAdapter.getDataList().get(position).setBuyNumber(alertGoodNum);
                    mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
                    mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
                    goodsAdapter.notifyDataSetChanged();
                    show.dismiss();
                }
            }
        });
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        etAlertNum.setText(goodBean.getBuyNumber() + "");
        AlertDialog.Builder builder = new AlertDialog.Builder(QuickOrderActivity.this);
        builder.setCancelable(true);
        builder.setView(view);
        // Kept in show so the confirm and cancel buttons can dismiss it.
        show = builder.show();
    }

    /**
     * 从网上获取数据
     */
    private void getDataFromNet() {
        // Raised before the request so the reply handler can compare it with the server's page
        // counts, and onResponseFailure lowers it again. Example: the first search sends 1 and a
        // pull-up sends 2; a failure on 2 leaves the value at 1, so the next pull-up asks for 2
        // again.
        pagerNo += 1;
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", pagerNo + "");//第几页
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("goodsName", etAddGoodsInput.getText().toString());//商品名称
        params.addBodyParameter("sortByPrice", sortByPrice + "");//价格排序
        params.addBodyParameter("sortBySellNum", sortBySellNum);//销售人气排序
        params.addBodyParameter("sortByHistorySellNum", sortByHistorySellNum);//历史销量排序
        params.addBodyParameter("sortByTag", sortByTag);//标签排序
        // The date fields are sent as shown, so after the clear button both are empty strings.
        params.addBodyParameter("date1", mTvStartDate.getText().toString());//开始日期
        params.addBodyParameter("date2", mTvEndDate.getText().toString());//截止日期
        params.addBodyParameter("historyFindSign", "1");//历史查询标志
        // Selected condition ids for each category, read from the condition window by category
        // name.
        params.addBodyParameter("typeId", mCompoundConditionWindow.getConditionIds("类型"));
        params.addBodyParameter("tagId", mCompoundConditionWindow.getConditionIds("品牌"));
        params.addBodyParameter("standardId", mCompoundConditionWindow.getConditionIds("规格"));
        params.addBodyParameter("patternId", mCompoundConditionWindow.getConditionIds("花纹"));
        params.addBodyParameter("mouthSizeId", mCompoundConditionWindow.getConditionIds("口寸"));

        // The reply goes to mOnResponseNetFinishListener, registered in setListener.
        netUtil.getNetGetRequest(goodsListUrl, params);

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnSearch:
                // Reloads from page 1 with the typed name; a non-empty trimmed term is also stored
                // as search history under a random UUID.
                searchGoods();//点击搜索按钮时刷新
                if (!TextUtils.isEmpty(etAddGoodsInput.getText().toString().trim())){
                    //添加搜索记录
                    TrackwareUtil trackwareUtil = new TrackwareUtil(getBaseContext());
                    trackwareUtil.addList(0,"我的", etAddGoodsInput.getText().toString().trim(),"","",0,0, DateUtil.getTimeByCalendar(),UUID.randomUUID().toString());
                }               break;
            case R.id.llSearch:
                // 筛选
                mCompoundConditionWindow.show(mLlMenu,0,2);
                break;
            case R.id.tvStartDate:
                // 筛选开始时间
                new DateTimePickDialogUtil(this, mTvStartDate.getText().toString()).dateTimePicKDialog(mTvStartDate, mImageViewClear);
                break;
            case R.id.tvEndDate:
                // 筛选结束时间
                new DateTimePickDialogUtil(this, mTvEndDate.getText().toString()).dateTimePicKDialog(mTvEndDate, mImageViewClear);
                break;
            // Clearing both dates also hides the clear icon; the next request sends empty dates.
            case R.id.iv_revocation_orders_clear:// 清空日期
                mTvStartDate.setText("");
                mTvEndDate.setText("");
                mImageViewClear.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:// 确认筛选
                searchGoods();
                break;
            case R.id.tvDays:
                // 最近10天
                clearSelect();
                // Highlights this shortcut, sets the range to the last ten days ending today, and
                // reloads.
                mTvDays.setTextColor(getResources().getColor(R.color.home_orange));
                mTvStartDate.setText(DateUtil.getDate(new Date(),-10, 0));
                mTvEndDate.setText(DateUtil.getDate(new Date()));
                searchGoods();
                break;
            case R.id.tvMonth:
                // 最近一个月
                clearSelect();
                mTvMonth.setTextColor(getResources().getColor(R.color.home_orange));
                mTvStartDate.setText(DateUtil.getDate(new Date(),0,-1));
                mTvEndDate.setText(DateUtil.getDate(new Date()));
                searchGoods();
                break;
            case R.id.tvSort:
                // 多维排序
                clearSelect();
                mTvSort.setTextColor(getResources().getColor(R.color.home_orange));
                mSortWindow.show(mLlMenu,0,2);
                break;
            case R.id.ctCheckAll:
                // 全选商品
                for (GoodsBean.GoodBean goodBean1 : goodsAdapter.getDataList()) {
                    if ("未设置".equals(goodBean1.getPrice())){
                        ZCUtils.showMsg(this,"含有未设置价格商品不能全部选中");
                        return;
                    }
                }
                boolean isCheck = !goodsAdapter.isCheckAll();
                goodsAdapter.setCheckAll(isCheck);
                mCtCheckAll.setChecked(isCheck);
                mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
                mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
                break;
            case R.id.ib_baseactivity_back:
                finish();
                break;
            // OK on the inherited alert dialog closes it and finishes every activity through
            // activityManager; the other button only closes it.
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.ll_payment:
                // 下单支付
                if (goodsAdapter.getCheckDataList().size() == 0) {
                    ZCUtils.showMsg(this, "未选中任何商品");
                    return;
                }
                Intent intent = new Intent(QuickOrderActivity.this, ShopOrderActivity.class);
                // Each pass makes a new Bundle and merges it into the intent, so the keys
                // accumulate. With three checked rows the intent carries size 3, QuickOrder true
                // and goodBean_0 to goodBean_2.
                for (int i = 0; i < goodsAdapter.getCheckDataList().size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("size", goodsAdapter.getCheckDataList().size());
                    bundle.putBoolean("QuickOrder", true);//true 来自快速下单
                    bundle.putSerializable("goodBean_" + i, (Serializable) goodsAdapter.getCheckDataList().get(i));
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
            case R.id.tvMerchBill:
                // Shows the bill window, then hands it the checked rows; its edits come back
                // through mOnDismissListener.
                mMerchBillWindow.show(mView,0,2);
                mMerchBillWindow.setDataList(goodsAdapter.getCheckDataList());
                break;
            case R.id.ib_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private QuickOrederAdapter.OnItemClickListener mOnItemClickListener=new QuickOrederAdapter.OnItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            // Tapping a row through the adapter opens goods details and records a browse entry of
            // type 1 with the goods and company ids. It passes the row's detail items as
            // detailsDetail_0 onward, with their count in size, or size 0 when there are none.
            Intent intent = new Intent(QuickOrderActivity.this, GoodsDetailFragmentActivity.class);
            GoodsBean.GoodBean goodsBean = (GoodsBean.GoodBean) goodsAdapter.getItem(position);
            if (goodsBean!=null){
                //保存用户收索及浏览次数
                TrackwareUtil trackwareUtil = new TrackwareUtil(getBaseContext());
                trackwareUtil.addList(1,"我的","",goodsBean.getGoodsId(),goodsBean.getComId(),0,0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
                intent.putExtra("comId", goodsBean.getComId());
                intent.putExtra("num", goodsBean.getGoodsNum());
                intent.putExtra("goodsId", goodsBean.getGoodsId());
                intent.putExtra("promotionId", goodsBean.getClientSalesPolicyGoodsNewId());
                if (goodsBean.getDetailsDetail() == null) {
                    intent.putExtra("size", 0);
                } else {
                    intent.putExtra("size", goodsBean.getDetailsDetail().size());
                    for (int i = 0; i < goodsBean.getDetailsDetail().size(); i++) {
                        intent.putExtra("detailsDetail_" + i, (Serializable) goodsBean.getDetailsDetail().get(i));
                    }
                }
                startActivity(intent);
            }

        }

        @Override
        public void onReduce(View v, int position) {
            // Quantity changes go through the adapter by position, and the totals are re-read
            // afterwards so the bottom bar matches.
            goodsAdapter.setBuyNumber(position, goodsAdapter.getBuyNumber(position) - 1);
            mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
            mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
        }

        @Override
        public void onAdd(View v, int position) {
            goodsAdapter.setBuyNumber(position, goodsAdapter.getBuyNumber(position) + 1);
            mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
            mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
        }

        @Override
        public void onClickNumber(View v, int position) {
            // Opens the edit dialog for the adapter row at this position.
            showEditNumber(position, goodsAdapter.getDataList().get(position));
        }

        @Override
        public void onCheck(View v, int position) {
            // Rows whose price is the not-set marker cannot be ticked. Otherwise the tick flips
            // and the check-all box follows whether every row is now checked.
            if ("未设置".equals(((GoodsBean.GoodBean) goodsAdapter.getItem(position)).getPrice())) {
                ZCUtils.showMsg(QuickOrderActivity.this, "商品未设置价格");
            } else {
                goodsAdapter.setCheck(position, !goodsAdapter.getCheck(position));
                if (goodsAdapter.isCheckAll()) {
                    mCtCheckAll.setChecked(true);
                } else {
                    mCtCheckAll.setChecked(false);
                }
                mTvGoodsNumber.setText(goodsAdapter.getCheckNumber() + "");
                mTvMoney.setText(goodsAdapter.getCheckPrice() + "");
            }
        }
    };
    private SortWindow.OnClickSearchListener mOnClickSearchListener=new SortWindow.OnClickSearchListener() {
        @Override
        public void onClick(View v) {
            // The sort window's select states are read in a fixed order: index 0 is sales
            // popularity, 1 is history sales and 2 is tag, while the price sort keeps its value.
            // Page 1 is then reloaded.
            sortBySellNum = mSortWindow.getSelectState().get(0);
            sortByHistorySellNum = mSortWindow.getSelectState().get(1);
            sortByTag = mSortWindow.getSelectState().get(2);
            searchGoods();
            mSortWindow.dismiss();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(QuickOrderActivity.this, GoodsDetailFragmentActivity.class);
        // The list position is shifted down by one before indexing goodsList, so position 1 reads
        // goodsList index 0.
        GoodsBean.GoodBean goodsBean = goodsList.get((int) (position - 1));
        // Unlike the adapter tap, this path also sends the price and stock flags and records no
        // browse history.
        if (goodsBean!=null){
            intent.putExtra("comId", goodsBean.getComId());
            intent.putExtra("goodsId", goodsBean.getGoodsId());
            intent.putExtra("num", goodsBean.getGoodsNum());
            intent.putExtra("falsePrice", false);//false为真实价格
            intent.putExtra("showStore", true);//true 显示库存
            intent.putExtra("promotionId", goodsBean.getClientSalesPolicyGoodsNewId());
            if (goodsBean.getDetailsDetail() == null) {
                intent.putExtra("size", 0);
            } else {
                intent.putExtra("size", goodsBean.getDetailsDetail().size());
                for (int i = 0; i < goodsBean.getDetailsDetail().size(); i++) {
                    intent.putExtra("detailsDetail_" + i, (Serializable) goodsBean.getDetailsDetail().get(i));
                }
            }
            startActivity(intent);
        }

    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

        @Override
        public void onResponseSucceed(String json, String sign) {
            // The progress dialog closes on any successful reply before parsing starts.
            myProgressDialog.dismiss();
            try {
                GoodsListInfo goodsListInfo = ParseUtils.parseJson(json, GoodsListInfo.class);
                // State 1 means success; any other state shows the server message and leaves the
                // list as it is.
                if (goodsListInfo.getState() == 1) {
                    // An empty result, or a current page equal to the total pages, stops further
                    // pull-ups; otherwise more pages remain.
                    if (goodsListInfo.getResult().size() == 0) {
                        ZCUtils.showMsg(QuickOrderActivity.this, "暂无数据");
                        goodsHasMoreData = false;
                    } else {// 当前页数等于总页数时，隐藏加载更多
                        if (goodsListInfo.getTotalPage() == goodsListInfo.getPageNo()) {
                            goodsHasMoreData = false;
                        } else {
                            goodsHasMoreData = true;
                        }
                    }
                    // Rows are appended while the total page count exceeds pagerNo - 1. Example:
                    // total 3 with pagerNo 2 gives 3 > 1 and appends; total 0 with pagerNo 1 gives
                    // 0 > 0, so only the no-more-data toast shows.
                    if (goodsListInfo.getTotalPage() > pagerNo - 1) {// 当服务器返回的总页数大于当前页数时
                        goodsList.addAll(goodsListInfo.getResult());
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast("无更多数据");
                    }
                } else {
                    ZCUtils.showMsg(QuickOrderActivity.this, goodsListInfo.getMessage());
                }
            } catch (Exception e) {
                // Any exception while parsing or reading the reply shows the inherited alert
                // dialog with a login-timeout message; the dialog is created on first use and
                // reused after that.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
            // Refresh completion is signalled whatever the state or parsing outcome.
            mPullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onResponseFailure(String msg, String sign) {
            // Only this callback checks the progress dialog for null before dismissing it.
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            // Undoes the increment made in getDataFromNet so the next pull-up retries the same
            // page.
            pagerNo -= 1;
            mPullToRefreshListView.onRefreshComplete();
            // The failure text is matched by substring: timeout wording gives a retry message,
            // "refused" asks the user to check the server, and anything else is shown as received.
            if (msg.contains("timed out") || msg.contains("TimeoutException")) {
                ZCUtils.showMsg(QuickOrderActivity.this, "连接超时，请稍候重试！");
            } else if (msg.contains("refused")) {
                ZCUtils.showMsg(QuickOrderActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(QuickOrderActivity.this, msg);
            }
        }
    };
}
