/*
 * Screen for browsing goods and putting them into the shopping cart, backed by paged server
 * queries. searchGoods resets the list and asks for page one, the pull-up listener asks for later
 * pages, and the sort labels, filter fragment, integral checkbox and search box all change the
 * parameters that getDataFromNet sends. Every request goes through the single NetUtil, so the
 * shared condition field must be set before each request; it tells the one response listener which
 * bean to parse the reply into. The first list reply also triggers a cart fetch for the badge.
 * Adding to the cart opens one of two window activities, and their results come back through
 * onActivityResult, which posts the save request.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.bean.GoodsListInfo;
import com.solrinix.app.client.adapter.ClientAddGoodsAdapter;
import com.solrinix.app.client.bean.AddShopCarBean;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.GoodsMessgeBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.client.fragment.ChoiceFragment;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.AddBatchGoodsWindow;
import com.solrinix.app.view.AddGoodsWindow;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.zhichengsoft.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 添加商品页
 */
public class ClientAddGoodsActivity extends FragmentActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private String barCode;
    private String tokenId;
    private String goodsListUrl;
    private String classId;
    /**
     * Sent as carTypeId on every goods query, but only when the starting intent supplied it.
     */
    private String CarTypeId;
    private String carTagId;
    private NetUtil netUtil;
    @ViewInject(R.id.et_input)
    private EditText etAddGoodsInput;
    @ViewInject(R.id.cbCheckIntegral)
    private CheckBox mCbCheckIntegral;
    /**
     * The same list object is handed to goodsAdapter, so it is cleared in place on a new search
     * and appended to page by page, never replaced.
     */
    private List<GoodsBean.GoodBean> goodsList;
    /**
     * The goods item picked through an item's cart button. addShopCar and addShopCarRequest both
     * read it, so clientCarSelect must set it before either runs.
     */
    private GoodsBean.GoodBean goodsEntity;
    @ViewInject(R.id.lv_add_goods)
    private PullToRefreshListView mPullToRefreshListView;
    private ClientAddGoodsAdapter goodsAdapter;
    public MyProgressDialog myProgressDialog;
    @ViewInject(R.id.tv_filter_add_goods)
    private TextView mTextViewFilter;
    private ChoiceFragment mChoiceFragment;
    @ViewInject(R.id.tv_goods_money)
    private TextView tvGoodsMoney;
    @ViewInject(R.id.tv_goods_volume)
    private TextView tvGoodsVolume;
    @ViewInject(R.id.iv_search_clear)
    private ImageView ivAddGoodsClear;
    public MyDialog alertDialog;
    /**
     * True when the stored server version is not older than the one compared in initData. It picks
     * both the cart URL and which reply format getCarData expects.
     */
    private boolean versionFlag;
    /**
     * Batch sort returned by the batch window in onActivityResult. It is sent with the save
     * request only when Constant.ISSHOWGOODSBATCHSORT is "1".
     */
    private String goodsBatchSorts;

    /**
     * FINDSHOP and ADDSHOPCAR serve both as values of condition and as request codes for
     * startActivityForResult, so 1 and 2 carry two meanings in this class.
     */
    private final int FINDSHOP = 1;
    private final int GETSHOPCARLIST = 7;
    private final int SHOP_CAR_NUMBER = 8;
    private final int ADDSHOPCAR = 2;

    /**
     * Filled in initData with one of two cart endpoints, chosen by versionFlag.
     */
    private String getShopCarList_url;

    /**
     * Cleared after the first goods-list reply, so only that reply chains into getCarData and
     * every later one just closes the progress dialog.
     */
    private boolean first = true;
    /**
     * 商品列表从第几页开始
     */
    private int pagerNo = 0;
    /**
     * 商品列表是否还有更多数据
     */
    private boolean goodsHasMoreData = false;
    /**
     * 是否按价格排序
     */
    private int sortByPrice = 2;
    /**
     * 是否按销量排序
     */
    private int sortBySellNum = 2;
    @ViewInject(R.id.rl_shopCar)
    private RelativeLayout rlShopCar;
    @ViewInject(R.id.tv_goodsAmount)
    private TextView tvGoodsAmount;

    private MyActivityManager activityManager;
    @ViewInject(R.id.ib_back)
    private ImageButton ibBack;
    @ViewInject(R.id.btn_search)
    private Button btnAddGoodsSearch;
    private String comId = null;
    /**
     * Passed through unchanged to the goods detail screen.
     */
    private boolean showStore = true;
    Drawable drabDown;
    Drawable drabUp;
    /**
     * Passed both to the adapter and to the detail screen; it defaults to true when the intent
     * omits it.
     */
    private boolean mFalsePriceFlag = true;
    private String couponsId = "";
    /**
     * "1" makes the integral checkbox visible, and getDataFromNet then sends 1 or 2 depending on
     * the check state.
     */
    private String isUseIntegralPaySign = "0";

    /**
     * Comma-free ids chosen in ChoiceFragment (or preset from the intent). Each is sent as a
     * goods-query parameter, and they are handed back to the fragment so it can show the current
     * picks.
     */
    private String mSaleList = "", mBrandList = "", mSpecList = "",
            mFigureList = "", mMouthSizeList = "", mSpeedLevelIds = "";
    private String mTypeNames = "", mTagNames = "", mStandardNames = "",
            mPatternNames = "", mMouthSizeNames = "", mSpeedLevelNames = "";

    /**
     * When non-empty, each item tap is recorded through TrackwareUtil with this source and
     * mSourceDetail.
     */
    private String mSource = "";
    private String mSourceDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_add_goods);
        // The injection has to come before initData, because initData writes to the injected views
        // right away.
        ViewUtils.inject(this);
        activityManager = MyActivityManager.getInstance();
        activityManager.pushOneActivity(ClientAddGoodsActivity.this);
        // initData creates goodsAdapter, mChoiceFragment and netUtil, which setListener then uses,
        // so the order of these two calls matters.
        initData();
        setListener();
        if (NetUtil.isNetConnected(ClientAddGoodsActivity.this)) {
            // 服务器请求获取商品列表
            searchGoods();
        }
    }

    /**
     * Reads the starting intent and stored settings, builds the URLs, and sets up the list
     * adapter. Intent extras that are absent stay null, and later code checks for null before
     * sending most of them.
     */
    private void initData() {
        myProgressDialog = MyProgressDialog.createDialog(this);
        tokenId = SpUtils.getInstance(this).getString("token_id", "");
        netUtil = new NetUtil();
        mChoiceFragment = new ChoiceFragment();
        etAddGoodsInput.setHint("请输入商品名称");
        // setCompoundDrawables draws a drawable within its own bounds, so both arrows get bounds
        // equal to their minimum size here; without this the sort arrows would draw at zero size.
        drabUp = getResources().getDrawable(R.drawable.icon_up);
        drabDown = getResources().getDrawable(R.drawable.icon_down);
        // 设置Drawable对象直接边界
        drabDown.setBounds(0, 0, drabDown.getMinimumWidth(),
                drabDown.getMinimumHeight());
        drabUp.setBounds(0, 0, drabUp.getMinimumWidth(),
                drabUp.getMinimumHeight());
        Intent intent = getIntent();
        // May be null; getDataFromNet sends couponsId only when it is non-empty.
        couponsId = intent.getStringExtra("couponsId");
        showStore = intent.getBooleanExtra("showStore", true);
        mFalsePriceFlag = intent.getBooleanExtra("falsePrice", true);
        comId = intent.getStringExtra("comId");
        classId = intent.getStringExtra("classId");
        CarTypeId = intent.getStringExtra("carTypeId");
        carTagId = intent.getStringExtra("carTagId");
        // 是否是查询使用积分支付的商品 0代表查全部 1代表货币支付商品 2代表使用积分支付商品
        isUseIntegralPaySign = intent.getStringExtra("isUseIntegralPaySign");
        if ("1".equals(isUseIntegralPaySign)) {
            // 查货币支付的也要可以看使用积分支付的
            mCbCheckIntegral.setVisibility(View.VISIBLE);
        }
        mSource = intent.getStringExtra("source");
        mSourceDetail = intent.getStringExtra("sourceDetail");
        // 获取商品条形码信息
        barCode = intent.getStringExtra("BARCODE");
        // A scanned barcode pre-fills the search box, so the first searchGoods queries by it.
        if (!TextUtils.isEmpty(barCode)) {
            //  把条形码赋值给输入框
            etAddGoodsInput.setText(barCode);
        }
        SpUtils spUtils = SpUtils.getInstance(this);
        String version = spUtils.getString("version", "");
        String base_url = spUtils.getString("base_url", null);
        goodsListUrl = base_url
                + "/MobilePhoneOrderAction.do?method=makeQueryPage4Goods";
        // 版本比较
        if (compareVersion("MT3-4.0.0-4.0", version) > 0) {// 如果有大于
            // compareVersion returns a positive value when the fixed string is newer. For example,
            // stored "MT3-4.1.0-4.1" gives digit groups 3,4,1,0,4,1 against 3,4,0,0,4,0, which is
            // negative at the third group, so versionFlag becomes true. An empty stored version
            // yields one empty group, which is shorter than "3", so the result is positive and
            // versionFlag is false.
            versionFlag = false;
        } else {
            versionFlag = true;
        }
        if (versionFlag) {// 显示商品种类数字
            // 获取购物车的地址
            getShopCarList_url = base_url
                    + "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
        } else {// 分页查询购物车
            // 获取购物车的地址
            getShopCarList_url = base_url
                    + "/MobilePhoneShoppingCartAction.do?method=pageQuery";
        }
        // 设置上拉刷新
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置列表项绑定数据
        goodsList = new ArrayList<GoodsBean.GoodBean>();
        // The adapter shares goodsList; later calls to notifyDataSetChanged refresh the list from
        // it.
        goodsAdapter = new ClientAddGoodsAdapter(ClientAddGoodsActivity.this,
                goodsList);
        goodsAdapter.setFalsePriceFlag(mFalsePriceFlag);
        // 给ListView设置构造适配器
        mPullToRefreshListView.setAdapter(goodsAdapter);
        // Applied after the barcode, so a non-empty goods name overrides a barcode in the search
        // box.
        String goods = intent.getStringExtra("goods");
        if (!"".equals(goods) && goods != null) {
            etAddGoodsInput.setText(goods);
        }
        // A tag id or standard id from the intent presets the brand or spec filter, and both take
        // their display name from the same "name" extra.
        String tagId = intent.getStringExtra("tagId");
        if (tagId != null) {
            mBrandList = tagId;
            mTagNames = intent.getStringExtra("name");
        }
        String standardId = intent.getStringExtra("standardId");
        if (standardId != null) {
            mSpecList = standardId;
            mStandardNames = intent.getStringExtra("name");
        }
    }

    /**
     * Compares two version strings numerically group by group, ignoring any leading letters. The
     * result is negative, zero or positive as a is older, equal or newer than b.
     */
    public static int compareVersion(String a, String b) {
        // Strips the leading non-digit prefix, then splits on every run of non-digits;
        // "MT3-4.0.0-4.0" becomes 3,4,0,0,4,0.
        String[] x = a.replaceFirst("^\\D+", "").split("\\D+");
        String[] y = b.replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Leading zeros are removed but one character is kept, so "007" becomes "7" and "0"
            // stays "0". A missing group counts as empty, which makes it shorter, and so lower,
            // than any present group.
            String p = i < x.length ? x[i].replaceFirst("^0+(?=.)", "") : "";
            String q = i < y.length ? y[i].replaceFirst("^0+(?=.)", "") : "";
            // Comparing lengths first makes the string comparison numeric: "10" against "9" gives
            // length difference 1, so 10 ranks higher. Equal lengths fall back to character order.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Wires the views, the adapter callbacks, the filter callback, the pull-up listener and the
     * network listener. It must run after initData has created those objects.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // 返回
        ibBack.setOnClickListener(this);
        // 销量、价格排序
        tvGoodsVolume.setOnClickListener(this);
        tvGoodsMoney.setOnClickListener(this);
        // Toggling the integral checkbox starts a new search from page one with the other pay
        // sign.
        mCbCheckIntegral
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        searchGoods();
                    }
                });
        mTextViewFilter.setOnClickListener(this);
        btnAddGoodsSearch.setOnClickListener(this);
        // 列表项点击事件
        mPullToRefreshListView.setOnItemClickListener(this);
        // 设置购物车
        rlShopCar.setOnClickListener(this);

        //  EditText 输入事件
        etAddGoodsInput.addTextChangedListener(mTextWatcher);
        // listView中图片的点击事件
        goodsAdapter.setOnClickImageListener(mOnClickImageListener);
        // 添加到购物车
        goodsAdapter.setCarSelectListener(mClientCarSelectListener);
        mChoiceFragment.setChoiceCallBack(mChoiceCallBack);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);
        // Every request from this activity reports to this one listener, which is why condition
        // must match the request just made.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    @Override
    public void onClick(View view) {
        // Drops taps that follow the previous one too quickly, so a double tap cannot start two
        // searches or add twice.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                // The same dialog serves both the zero-stock question and the login-timeout
                // notice, and its text decides what OK does: continue adding, or close every
                // activity held by the activity manager.
                if (mTextViewMsg.getText().equals("当前商品库存为0，是否继续添加？")) {
                    // 去添加
                    addShopCar();
                } else {
                    // 全部退出
                    activityManager.finishAllActivity();
                }
                break;
            case R.id.btn_search:
            case R.id.tv_confirm:
                // 搜索
                searchGoods();
                break;
            case R.id.ib_back:
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.rl_shopCar:
                Intent intent2 = new Intent(this, ClientHomeActivity.class);
                // 设置第几个fragment被显示
                intent2.putExtra("INDEX", 3);
                // Request code 1 makes onActivityResult refresh the cart badge when the cart
                // screen returns.
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_filter_add_goods:
                // 筛选
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                bundle.putString("typeIds", mSaleList);
                bundle.putString("tagIds", mBrandList);
                bundle.putString("standardIds", mSpecList);
                bundle.putString("patternIds", mFigureList);
                bundle.putString("mouthSizeIds", mMouthSizeList);
                bundle.putString("speedLevelIds", mSpeedLevelIds);
                bundle.putString("typeNames", mTypeNames);
                bundle.putString("tagNames", mTagNames);
                bundle.putString("standardNames", mStandardNames);
                bundle.putString("patternNames", mPatternNames);
                bundle.putString("mouthSizeNames", mMouthSizeNames);
                bundle.putString("speedLevelNames", mSpeedLevelNames);
                // The current id and name selections are handed to the fragment, so it opens with
                // them already ticked. Its callback writes the new picks back and searches again.
                mChoiceFragment.setArguments(bundle);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Added to the back stack so Back removes the filter panel instead of closing the
                // activity.
                transaction.add(R.id.center_layout, mChoiceFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.tv_goods_money:// 按价格
                // Choosing price clears the sales sort to 2, which is unsorted, and removes its
                // arrow. Price then cycles 2→1 (down arrow) →0 (up arrow) →1 and so on, and every
                // tap searches again from page one.
                sortBySellNum = 2;
                tvGoodsVolume.setCompoundDrawables(null, null, null, null);
                // 先判断是否选中此类
                if (sortByPrice != 1) {
                    sortByPrice = 1;
                    // 设置背景小箭头
                    tvGoodsMoney.setCompoundDrawables(null, null, drabDown, null);
                } else if (sortByPrice != 0) {
                    sortByPrice = 0;
                    // 设置背景小箭头
                    tvGoodsMoney.setCompoundDrawables(null, null, drabUp, null);
                }
                searchGoods();
                break;
            case R.id.tv_goods_volume:// 按销量
                sortByPrice = 2;
                tvGoodsMoney.setCompoundDrawables(null, null, null, null);
                // 先判断是否选中此类
                if (sortBySellNum != 1) {
                    // Mirrors the price branch: sales sort cycles 2→1→0→1 while the price sort is
                    // reset to 2.
                    sortBySellNum = 1;
                    // 设置背景小箭头
                    tvGoodsVolume.setCompoundDrawables(null, null, drabDown, null);
                } else if (sortBySellNum != 0) {
                    sortBySellNum = 0;
                    // 设置背景小箭头
                    tvGoodsVolume.setCompoundDrawables(null, null, drabUp, null);
                }
                searchGoods();
                break;

            default:
                break;
        }

    }

    private void getDataFromNet() {
        // Incremented before building the request, so after searchGoods has reset it to 0 the
        // first call asks for page 1. Failed or rejected replies decrement it, so the next pull
        // asks for the same page again.
        pagerNo++;// 请求服务器从第一页开始
        RequestParams params = new RequestParams();
        // 当前页
        params.addBodyParameter("pageNo", "" + pagerNo);
        //添加 校验数据
        params.addBodyParameter("tokenId", tokenId);
        //显示 dialog
        if (pagerNo == 1) {
            // Only the first page shows the dialog here; later pages rely on the pull-to-refresh
            // indicator.
            myProgressDialog.show();
        }
        //  添加商品名称
        params.addBodyParameter("goodsName", etAddGoodsInput.getText().toString());
        // Optional ids from the intent are sent only when present, while the filter ids below are
        // always sent, as empty strings when nothing is chosen.
        if (classId != null) {
            // 商品分类
            params.addBodyParameter("classId", classId);
        }
        if (CarTypeId != null) {
            // 车型ID
            params.addBodyParameter("carTypeId", CarTypeId);
        }
        if (comId != null) {
            // comId
            params.addBodyParameter("comId", comId);
        }
        if (carTagId != null) {
            params.addBodyParameter("carTagId", carTagId);
        }
        if (!TextUtils.isEmpty(couponsId)) {
            params.addBodyParameter("couponsId", couponsId + "");
        }
        // A visibility of 0 is View.VISIBLE. The pay sign is sent only when the checkbox is shown,
        // as 2 if checked and 1 if not.
        if (mCbCheckIntegral.getVisibility() == 0) {
            if (mCbCheckIntegral.isChecked()) {
                params.addBodyParameter("isUseIntegralPaySign", "2");
            } else {
                params.addBodyParameter("isUseIntegralPaySign", "1");
            }
        }

        // 价格排序  点击价格
        params.addBodyParameter("sortByPrice", "" + sortByPrice);
        // 销量排序
        params.addBodyParameter("sortBySellNum", "" + sortBySellNum);
        // 类型 ID
        params.addBodyParameter("typeId", mSaleList);
        // 品牌 ID
        params.addBodyParameter("tagId", mBrandList);
        // 规格 ID
        params.addBodyParameter("standardId", mSpecList);
        // 花型 ID
        params.addBodyParameter("patternId", mFigureList);
        // 口径 ID
        params.addBodyParameter("mouthSizeId", mMouthSizeList);
        // 速度等级 ID
        params.addBodyParameter("speedLevelId", mSpeedLevelIds);
        // The caller must already have set condition to 1 so that the reply is parsed as a goods
        // list.
        netUtil.getNetGetRequest(goodsListUrl, params);
    }

    /**
     * 获取购物车数据
     */
    private void getCarData() {
        // Fetches the cart contents for the badge. condition is set to whichever reply format
        // matches the URL chosen in initData.
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        if (versionFlag) {// 获取购物车种类商品的方式
            condition = SHOP_CAR_NUMBER;
        } else {
            // 获取购物车数据
            condition = GETSHOPCARLIST;
        }
        // The progress dialog left open by the previous step is closed when this reply arrives.
        netUtil.getNetGetRequest(getShopCarList_url, params);
    }

    /**
     * 添加到购物车
     */
    private void addShopCar() {
        // Stays at its initial value when the item has an empty, non-null new image path.
        String imageUrl = "a";
        List<DetailsDetailBean> detailsDetail = goodsEntity.getDetailsDetail();
        // Three routes: no spec details, or one detail without a batch sort, are handled as a
        // plain item. Anything else, meaning several details or one with a batch sort, opens the
        // batch window with every detail.
        boolean noDetails = detailsDetail == null || goodsEntity.getDetailsDetail().size() == 0;
        // 只有一个规格且没有批次号时，按无规格处理
        boolean singleDetailWithoutBatch = !noDetails
                && goodsEntity.getDetailsDetail().size() == 1
                && TextUtils.isEmpty(goodsEntity.getDetailsDetail().get(0).getGoodsBatchSort());
        if (noDetails || singleDetailWithoutBatch) {

            // A plain item that has batch sorts still needs a batch choice. The sorts are copied
            // into the static Constant.goodsBatchSorts list, which is cleared first so sorts from
            // a previous item do not remain, for the batch window to read.
            if (goodsEntity.getGoodsBatchSorts() != null
                    && goodsEntity.getGoodsBatchSorts().size() > 0) {
                // 跳选批次,
                Intent intent = new Intent(this, AddBatchGoodsWindow.class);
                Constant.goodsBatchSorts.clear();
                for (int i = 0; i < goodsEntity.getGoodsBatchSorts().size(); i++) {
                    GoodsMessgeBean.GoodsBatchSortsBean goodsBatchSortsBean = new GoodsMessgeBean.GoodsBatchSortsBean();
                    goodsBatchSortsBean.setGoodsBatchSort(goodsEntity.getGoodsBatchSorts().get(i).getGoodsBatchSort());
                    goodsBatchSortsBean.setGoodsId(goodsEntity.getGoodsBatchSorts().get(i).getGoodsId());
                    Constant.goodsBatchSorts.add(goodsBatchSortsBean);
                }
                intent.putExtra("type", 1);
                intent.putExtra("name", goodsEntity.getGoodsName());
                intent.putExtra("price", goodsEntity.getPrice());
                intent.putExtra("oldPrice", goodsEntity.getOldPrice());
                intent.putExtra("promotionId", goodsEntity.getClientSalesPolicyGoodsNewId());
                // A null new image path falls back to the old path plus the token as a query
                // suffix; a non-empty one is used as is.
                if (goodsEntity.getNewImgSrc() == null) {
                    imageUrl = SpUtils.getInstance(this).getString("base_url", null)
                            + "/" + goodsEntity.getImgSrc() + "&tokenId=" + tokenId;
                } else if (!TextUtils.isEmpty(goodsEntity.getNewImgSrc())) {
                    imageUrl = SpUtils.getInstance(this).getString("base_url", null)
                            + "/" + goodsEntity.getNewImgSrc();
                }
                intent.putExtra("url", imageUrl);
                startActivityForResult(intent, ADDSHOPCAR);
            } else {
                Intent intent = new Intent(this, AddGoodsWindow.class);
                Bundle bundle = new Bundle();
                // The quantity is preset to 1 before the item is serialized into the bundle. The
                // AddGoodsWindow result comes back with request code 1, which only refreshes the
                // cart badge.
                goodsEntity.setNum(1);
                bundle.putSerializable("goodsEntity", goodsEntity);
                intent.putExtras(bundle);
                intent.putExtra("num", goodsEntity.getGoodsNum());
                // 跳转到添加购物车去
                startActivityForResult(intent, FINDSHOP);
            }
        } else {
            // 跳转商品详情页添加规格
            Intent intent = new Intent(this, AddBatchGoodsWindow.class);
            // 传递一个集合过去
            intent.putExtra("size", goodsEntity.getDetailsDetail().size());
            intent.putExtra("type", 1);
            intent.putExtra("name", goodsEntity.getGoodsName());
            intent.putExtra("price", goodsEntity.getPrice());
            intent.putExtra("oldPrice", goodsEntity.getOldPrice());
            intent.putExtra("promotionId", goodsEntity.getClientSalesPolicyGoodsNewId());
            if (goodsEntity.getNewImgSrc() == null) {
                imageUrl = SpUtils.getInstance(this).getString("base_url", null)
                        + "/" + goodsEntity.getImgSrc() + "&tokenId=" + tokenId;
            } else if (!TextUtils.isEmpty(goodsEntity.getNewImgSrc())) {
                imageUrl = SpUtils.getInstance(this).getString("base_url", null)
                        + "/" + goodsEntity.getNewImgSrc();
            }
            intent.putExtra("url", imageUrl);

            // Each detail goes in its own "detailsDetail_i" extra, and the count goes in "size" so
            // the receiver knows how many to read.
            if (goodsEntity.getDetailsDetail().size() != 0) {
                // 传递集合过去
                for (int i = 0; i < goodsEntity.getDetailsDetail().size(); i++) {
                    intent.putExtra("detailsDetail_" + i, (Serializable) goodsEntity
                            .getDetailsDetail().get(i));
                }
            }
            startActivityForResult(intent, ADDSHOPCAR);
        }
    }

    /**
     * 添加到购物车
     */
    private void addShopCarRequest(String promotionId, String num) {
        // Set before the request so that the reply is parsed as an AddShopCarBean.
        condition = ADDSHOPCAR;
        String url = SpUtils.getInstance(this).getString("base_url",
                null)
                + "/MobilePhoneShoppingCartAction.do?method=save";
        RequestParams params = new RequestParams();
        // 添加数量
        params.addBodyParameter("num", num);
        // 添加商品 ID
        params.addBodyParameter("goodsId", goodsEntity.getGoodsId());
        params.addBodyParameter("comId", goodsEntity.getComId());
        // The batch sort is sent only when this switch is "1"; otherwise the server receives no
        // goodsBatchSort field.
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            params.addBodyParameter("goodsBatchSort", goodsBatchSorts);
        }
        params.addBodyParameter("clientSalesPolicyGoodsNewId", promotionId);
        params.addBodyParameter("tokenId", tokenId);
        // The dialog stays open on success, because the chained cart fetch dismisses it when its
        // reply arrives.
        myProgressDialog.show();

        netUtil.getNetGetRequest(url, params);
    }

    /**
     * 回调刷新方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the cart screen or from AddGoodsWindow, and in both cases only the
        // badge is refreshed.
        if (requestCode == 1) {// 直接添加到购物车
            // 调用购物车数据
            getCarData();
        } else if (requestCode == 2) {
            // The batch window reports a confirmed choice with result code 1, and its extras
            // supply the promotion id, quantity and batch sort for the save request.
            if (resultCode == 1) {// 加入购物车
                goodsBatchSorts = data.getStringExtra("goodsBatchSort");
                addShopCarRequest(data.getStringExtra("promotionId"), data
                        .getStringExtra("num"));

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the manager's stack so that finishAllActivity does not act on
        // a destroyed instance.
        activityManager.removeActivity(this);
    }

    /**
     * 当列表项被点击时响应的回调方法
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens goods details for the tapped row, unless the item is integral-paid and its points
        // are not set.
        Intent intent = new Intent(ClientAddGoodsActivity.this,
                GoodsDetailFragmentActivity.class);
        // The list reports positions one higher than the goodsList index here, so one is
        // subtracted. The adapter's cart callback passes its position unshifted.
        GoodsBean.GoodBean goodsEntity = goodsList.get(position - 1);
        if (goodsEntity != null) {
            // 判断是否支持货币支付,如果支不持则判断商品的积分
            if (!TextUtils.isEmpty(goodsEntity.getIsUseIntegralPaySign())) {
                // An item that may only be paid with integral (sign "2") is blocked when its
                // points are empty or equal the not-set marker, because it could not be bought.
                if ((TextUtils.isEmpty(goodsEntity.getPoints()) || "未设置".equals(goodsEntity.getPoints()))
                        && "2".equals(goodsEntity.getIsUseIntegralPaySign())) {
                    ZCUtils.showMsg(ClientAddGoodsActivity.this, "商品积分未设置不允许购买");
                    return;
                }
            }
            // 记录商品点击轨迹
            if (!TextUtils.isEmpty(mSource)) {
                // The record uses the current time and a fresh random UUID, so every tap is logged
                // as a separate entry.
                TrackwareUtil track = new TrackwareUtil(
                        getBaseContext());
                track.addList(1, mSource, mSourceDetail, goodsEntity.getGoodsId(),
                        goodsEntity.getComId(), 0, 0,
                        DateUtil.getTimeByCalendar(), UUID.randomUUID()
                                .toString());
            }
            // 添加 商品 Id
            intent.putExtra("comId", goodsEntity.getComId());
            intent.putExtra("goodsId", goodsEntity.getGoodsId());
            intent.putExtra("num", goodsEntity.getGoodsNum());
            intent.putExtra("falsePrice", mFalsePriceFlag);
            intent.putExtra("showStore", showStore);
            // Integral-paid items open the detail screen without its add-to-cart control.
            if (!TextUtils.isEmpty(goodsEntity.getIsUseIntegralPaySign())
                    && "2".equals(goodsEntity.getIsUseIntegralPaySign())) {
                intent.putExtra("showAddCar", false);
            } else {
                intent.putExtra("showAddCar", true);
            }

            // 添加商品 ClientSalesPolicyGoodsNewId
            intent.putExtra("promotionId", goodsEntity.getClientSalesPolicyGoodsNewId());
            // A null detail list counts as zero, so no detail extras are written.
            int size = 0;
            if (goodsEntity.getDetailsDetail() != null) {
                size = goodsEntity.getDetailsDetail().size();
            }
            intent.putExtra("size", size);
            // 传递集合过去
            for (int i = 0; i < size; i++) {
                intent.putExtra("detailsDetail_" + i, (Serializable) goodsEntity
                        .getDetailsDetail().get(i));
            }
            startActivity(intent);
        }
    }

    /**
     * 搜索商品
     */
    private void searchGoods() {
        // Starts a fresh query: the page counter goes back to 0 so getDataFromNet asks for page 1,
        // and the list is emptied and redrawn first so that stale rows disappear. Nothing happens
        // while offline.
        if (NetUtil.isNetConnected(this)) {
            pagerNo = 0;
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            // Same value as FINDSHOP, marking the reply as a goods list.
            condition = 1;
            myProgressDialog.show();
            // 服务器请求获取商品列表
            getDataFromNet();
        }
    }

    // alertDialog 的控件
    public TextView mTextViewMsg;
    public Button mButtonOK;
    public Button mButtonNO;

    /**
     * showAlertDialog(显示dialog)
     */
    @SuppressLint("NewApi")
    public void showAlertDialog() {
        // 加布局
        View alertView = LayoutInflater.from(this).inflate(
                R.layout.view_alertdialog, null);
        // 初始化弹框的控件
        mTextViewMsg = (TextView) alertView.findViewById(R.id.tv_alert_msg);
        mButtonOK = (Button) alertView.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) alertView.findViewById(R.id.btn_alert_no);
        RelativeLayout relativeLayout = (RelativeLayout) alertView
                .findViewById(R.id.rl_dialog_title);
        relativeLayout.setBackground(getResources().getDrawable(
                R.drawable.client_alert_orange));
        mButtonOK.setBackground(getResources().getDrawable(
                R.drawable.client_alert_right_selector));
        mButtonNO.setBackground(getResources().getDrawable(
                R.drawable.client_alert_left_selector));
        // 创建出来 new 弹框
        alertDialog = new MyDialog(this,0,0,alertView,R.style.dialog);
        alertDialog.show();
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    /**
     * 如果输入框没内容则隐藏清除按钮，否则显示
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // EditText 输入的字符串不为空
            if (!TextUtils.isEmpty(s)) {
                // Shows the clear button for any non-empty text and re-attaches its listener on
                // each change; clearing the text also hides the button.
                if (ivAddGoodsClear != null) {
                    ivAddGoodsClear.setVisibility(View.VISIBLE);
                    ivAddGoodsClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 去掉文本
                            if (etAddGoodsInput != null) {
                                etAddGoodsInput.getText().clear();
                                ivAddGoodsClear.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the clear button again once the box becomes empty, for example after the user
            // deletes text by hand.
            if (etAddGoodsInput.getText().toString().equals("")) {
                ivAddGoodsClear.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 筛选回调的接口
     */
    private ChoiceFragment.ChoiceCallBack mChoiceCallBack = new ChoiceFragment.ChoiceCallBack() {

        @Override
        public void choiceCallBack(String saleList, String typeNames, String brandList,
                                   String tagNames, String specList, String standardNames,
                                   String figureList, String patternNames,
                                   String mouthSizeList, String mouthSizeNames, String speedLevelIds, String speedLevelNames) {
            // Stores the ids sent with the next query and the names the filter fragment shows when
            // reopened, then searches again from page one.
            mSaleList = saleList;
            mBrandList = brandList;
            mSpecList = specList;
            mFigureList = figureList;
            mMouthSizeList = mouthSizeList;
            mSpeedLevelIds = speedLevelIds;

            mTypeNames = typeNames;
            mTagNames = tagNames;
            mStandardNames = standardNames;
            mPatternNames = patternNames;
            mMouthSizeNames = mouthSizeNames;
            mSpeedLevelNames = speedLevelNames;
            // 搜索商品
            searchGoods();
        }
    };

    /**
     * Selects how onResponseSucceed parses the next reply: 1 is a goods list, 2 is a cart save, 7
     * is a cart list and 8 is a cart count. Every request method sets it first.
     */
    private int condition = 0;
    /**
     * 上拉加载更多
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // 还有数据时加载下一页
            if (goodsHasMoreData) {
                // Loads the next page without resetting pagerNo, so its rows are appended to the
                // existing list.
                condition = 1;
                getDataFromNet();
            } else {
                // With no more pages, the refresh indicator is closed after one second and a
                // no-more-data message is shown.
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                        ZCUtils.showMsg(ClientAddGoodsActivity.this, "无更多数据");
                    }
                }, 1000);
            }
        }
    };
    /**
     * 返回网络请求结果的接口
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            // Any exception while handling a response, such as a body that does not parse into the
            // expected bean, is shown as a login timeout whose OK button closes all activities.
            // The dialog is built only when none exists yet; after that its text is replaced and it
            // is shown again.
            try {
                // condition is read when the reply arrives, so a newer request sent in between
                // makes an earlier reply parse with the newer meaning.
                switch (condition) {
                    case 1:// 获取商品列表
                        GoodsListInfo goodsListInfo = ParseUtils
                                .parseJson(result,
                                        GoodsListInfo.class);
                        // 请求成功
                        if (goodsListInfo.getState() == 1) {
                            // The server's diy id is handed to the adapter before the rows are
                            // added.
                            goodsAdapter.setDiyId(goodsListInfo.getDiyId0115());
                            if (goodsListInfo.getResult().size() == 0) {
                                ZCUtils.showMsg(
                                        ClientAddGoodsActivity.this, "暂无数据");
                                goodsHasMoreData = false;
                            } else {
                                // More pages remain unless this page equals the total; for
                                // example, with totalPage 3 and pagerNo 2 another pull loads page
                                // 3.
                                if (goodsListInfo.getTotalPage() == pagerNo) {
                                    goodsHasMoreData = false;
                                } else {
                                    goodsHasMoreData = true;
                                }
                            }
                            // 把数据添加到数据集合中
                            goodsList.addAll(goodsListInfo.getResult());
                            // 更新数据 List
                            goodsAdapter.notifyDataSetChanged();
                            // 刷新完成
                            mPullToRefreshListView.onRefreshComplete();
                        } else {
                            // A rejected page rolls back the counter so the next pull requests the
                            // same page again.
                            pagerNo--;
                            mPullToRefreshListView.onRefreshComplete();
                            ZCUtils.showMsg(ClientAddGoodsActivity.this,
                                    goodsListInfo.getMessage());
                        }
                        if (first) {
                            // Only after the first list reply: the dialog stays open and
                            // getCarData's reply closes it.
                            first = false;
                            // 获取商品列表后获取购物车数据
                            getCarData();
                        } else {
                            // 关闭dialog
                            myProgressDialog.dismiss();
                        }
                        break;
                    case 2:// 添加到购物车
                        AddShopCarBean addShopCarBean = ParseUtils
                                .parseJson(result,
                                        AddShopCarBean.class);
                        // On success the cart is re-fetched to update the badge, and that reply
                        // closes the dialog.
                        if (addShopCarBean.getState() == 1) {
                            // 获取购物车数据
                            getCarData();
                            ZCUtils.showMsg(ClientAddGoodsActivity.this, "添加成功");
                        } else {
                            myProgressDialog.dismiss();
                            ZCUtils.showMsg(ClientAddGoodsActivity.this, addShopCarBean.getMessage());
                        }
                        break;
                    case GETSHOPCARLIST:// 获取购物车数据
                        myProgressDialog.dismiss();
                        ShopCarBean shopCarBean = ParseUtils.parseJson(result,
                                ShopCarBean.class);
                        //获取购物车数据成功
                        if (shopCarBean.getState() == 1) {
                            // 获取集合数据
                            List<ShopCarBean.ShopCar> car = shopCarBean
                                    .getResult();
                            // The badge shows the sum of the quantities of every cart line; for
                            // example, lines of 2 and 3 give 5, and a total of 0 hides it.
                            int sum = 0;
                            for (int i = 0; i < car.size(); i++) {
                                sum = sum + car.get(i).getNum();
                            }

                            if (sum == 0) {
                                tvGoodsAmount.setVisibility(View.GONE);
                                tvGoodsAmount.setText(sum + "");
                            } else {
                                tvGoodsAmount.setVisibility(View.VISIBLE);
                                tvGoodsAmount.setText(sum + "");
                            }
                        }
                        break;
                    case SHOP_CAR_NUMBER:// 获取购物车种类商品
                        myProgressDialog.dismiss();
                        // 获取购物车的数
                        ShopCarNumberBean carNumberBean = ParseUtils
                                .parseJson(result,
                                        ShopCarNumberBean.class);
                        if (carNumberBean.getState() == 1) {
                            // This format sends the total as a string; any value other than "0" is
                            // shown as is.
                            if (!"0".equals(carNumberBean.getSumNum())) {
                                tvGoodsAmount.setVisibility(View.VISIBLE);
                                tvGoodsAmount.setText(carNumberBean
                                        .getSumNum()
                                        + "");
                            } else {
                                tvGoodsAmount.setVisibility(View.GONE);
                                tvGoodsAmount.setText(carNumberBean
                                        .getSumNum() + "");
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                //判断弹框是否有
                if (alertDialog == null) {
                    // 创建对话框
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                myProgressDialog.dismiss();
                // 点击 弹框中的确定（退出）
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            // Every failure closes the dialog; a failed list request also rolls back pagerNo and
            // ends the pull indicator.
            if (myProgressDialog != null) {
                myProgressDialog.dismiss();
            }
            // Because condition is used, a failure of the cart fetch that follows the first page
            // leaves pagerNo unchanged.
            if (condition == 1) {
                pagerNo--;
                mPullToRefreshListView.onRefreshComplete();
            }
            // 超时
            if (result.contains("timed out")
                    || result.contains("TimeoutException")) {
                ZCUtils.showMsg(ClientAddGoodsActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {

                ZCUtils.showMsg(ClientAddGoodsActivity.this, "检查服务器是否开启");
            } else {// 其他链接失败的原因
                ZCUtils.showMsg(ClientAddGoodsActivity.this, result);
            }
        }
    };

    /**
     * Opens the photo viewer with the tapped image as its only entry: size 1 and index 0.
     */
    private ClientAddGoodsAdapter.OnClickImageListener mOnClickImageListener = new ClientAddGoodsAdapter.OnClickImageListener() {
        @Override
        public void onClick(int position, String urlString) {
            Intent intent = new Intent(ClientAddGoodsActivity.this,
                    GoodsPhotoActivity.class);
            intent.putExtra("index", 0);
            intent.putExtra("size", 1);
            intent.putExtra("url_0", urlString);
            startActivity(intent);
        }
    };
    /**
     * Handles an item's cart button. It refuses items with no price set, asks for confirmation
     * when stock is "0", and otherwise goes straight to addShopCar.
     */
    private ClientAddGoodsAdapter.ClientCarSelectListener mClientCarSelectListener = new ClientAddGoodsAdapter.ClientCarSelectListener() {

        @Override
        public void clientCarSelect(int position) {
            if (ZCUtils.isFastClick()) {
                return;
            }
            // Stored in the field because addShopCar, and later addShopCarRequest, read this item
            // instead of taking a parameter.
            goodsEntity = goodsList.get(position);
            // 未设置价格
            if (goodsEntity.getPrice().equals("未设置")) {
                ZCUtils.showMsg(ClientAddGoodsActivity.this, "商品未设置价格不允许加入购物车");
            } else {
                // 库存为0
                if ("0".equals(goodsEntity.getGoodsNum())) {
                    // addShopCar runs from onClick only if the user presses OK, which works
                    // because the OK handler checks for this exact message.
                    showAlertDialog();
                    mTextViewMsg.setText("当前商品库存为0，是否继续添加？");
                } else {
                    // 有库存直接添加到购物车
                    addShopCar();
                }
            }
        }
    };
}
