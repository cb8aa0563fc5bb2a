/*
 * Shows one product in five swipeable tabs and lets the user add it to the cart, buy it at once or
 * toggle it as a favourite. Intent extras set the product, its promotion limits and any batch rows
 * (detailsDetail_i), and GoodsParamsFragment gets them as arguments. Product data flows back
 * through process(), and later checks read it. Every request goes through one NetUtil. The
 * CONDITION field, set just before each request, tells MyOnResponseListener how to parse the
 * reply. Batch choices go through AddBatchGoodsWindow with request code 1, and onActivityResult
 * turns its result codes into addShopCar or buyNow.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;
import com.solrinix.app.client.bean.AddShopCarBean;
import com.solrinix.app.client.bean.CollectBackBean;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.client.fragment.GoodsAfterSaleFragment;
import com.solrinix.app.client.fragment.GoodsCarTypeFragment;
import com.solrinix.app.client.fragment.GoodsDetailFragment;
import com.solrinix.app.client.fragment.GoodsEvaluateFragment;
import com.solrinix.app.client.fragment.GoodsParamsFragment;
import com.solrinix.app.client.view.UnderlinePageIndicatorEx;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.OverNumSp;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.AddBatchGoodsWindow;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for its own bar buttons and for the alert dialog's OK and cancel buttons.
 * As GoodsParamsFragment.FragmentInteraction it also receives the product's price, name, stock and
 * flags from that fragment.
 */
public class GoodsDetailFragmentActivity extends FragmentActivity implements View.OnClickListener, GoodsParamsFragment.FragmentInteraction {
    /**
     * 店铺
     */
    @ViewInject(R.id.ll_client_stroe)
    private LinearLayout llStore;
    /**
     * 商品分类
     */
    @ViewInject(R.id.pager_goodsdetail)
    ViewPager viewPager;
    @ViewInject(R.id.goodsdetail_indicator)
    TabPageIndicator tabPageIndicator;
    //界面下划线
    @ViewInject(R.id.underline_indicator)
    UnderlinePageIndicatorEx mUnderlinePageIndicator;
    //返回按钮
    @ViewInject(R.id.ib_back)
    ImageButton ibBack;
    /**
     * 加入购物车
     */
    @ViewInject(R.id.tv_join_shopp)
    private TextView tvJoinShopp;
    /**
     * 直接购买
     */
    @ViewInject(R.id.tv_goods_buy)
    private TextView tvGoodsBuy;
    /**
     * 收藏
     */
    @ViewInject(R.id.ll_collect)
    private LinearLayout llCollect;
    /**
     * 购物车
     */
    @ViewInject(R.id.rl_shopCar)
    private RelativeLayout rlshopCar;
    /**
     * 购物车上的商品总数量
     */
    @ViewInject(R.id.tv_goodsAmount)
    private TextView tvGoodsAmount;
    /**
     * 收藏图标
     */
    @ViewInject(R.id.iv_collect)
    private ImageView ivCollect;    //收藏
    /**
     * 收藏文字
     */
    @ViewInject(R.id.tv_collect)
    private TextView tvCollect;
    /**
     * Not injected from the activity layout. buyNow, addShopCar and showWindow look it up in page
     * 0's view each time, and jumpActivity reads the quantity that buyNow left in it.
     */
    private EditText etGoodsNum;


    private String tokenId;
    private NetUtil netUtils;
    private MyProgressDialog myProgressDialog;
    private String base_url;
    /**
     * Holds which request is pending. The response listener switches on it, so it must be set
     * before each getNetGetRequest call on netUtils.
     */
    private int CONDITION = 0;
    private final int GETSHOPCARLIST = 1;
    private final int SHOP_CAR_NUMBER = 4;
    private final int ADDSHOPCAR = 2;
    private final int COLLECTORNOGOODS = 3;
    private String getShopCarList_url;
    /**
     * Refreshed by judgeNetWork. Callers read it right after that call to decide whether to send a
     * request.
     */
    private boolean isConnected;
    /**
     * True for stored versions from "MT3-4.0.0-4.0" on. It picks both the cart URL in initData and
     * the parse case in getData, so those two must agree.
     */
    private boolean versionFlag;
    //是否显示的是门店,是不需要门店相应的参数入口
    private boolean showStore = true;

    GoodsDetailFragment goodsDetailFragment;
    GoodsCarTypeFragment goodsCarTypeFragment;
    GoodsAfterSaleFragment goodsAfterSaleFragment;
    Fragment goodsEvaluateFragment;
    GoodsParamsFragment goodsParamsFragment;
    String goodsId = "";


    String goodsName = "";
    String imgSrc = "";
    boolean showFlag = false;
    String comId = "";

    String mPoints = "";
    String mShowNumSign = "";

    String price = "";
    String oldPrice = "";
    String priceType = "";
    String priceTypeInfo = "";
    String promotionId = "";
    /**
     * Sales-policy id of the chosen batch row. It is set from the intent, from
     * AddBatchGoodsWindow's result or from the single row when coming from the cart. It goes to
     * the order bean and filters the batch rows. It is separate from promotionId, which process()
     * fills and which is sent only when mPromotionFlag is set.
     */
    private String mPromotionId;
    private MyOnResponseListener myOnResponseListener = null;
    private boolean mFalsePriceFlag = false;
    private boolean mPromotionFlag = true;
    /**
     * Copied from intent extras into GoodsParamsFragment's constructor. mMaxNum and mMinNum are
     * also the bounds buyNow checks for promotion purchases.
     */
    private int mBuyNum;
    private int mMaxNum;
    private int mMinNum;
    private int mPromotionTime;
    private boolean mIsShow;
    /**
     * Stays "0" unless the old-style cart list reply marks the first cart row as allowing coupons.
     * It is forwarded unchanged to ShopOrderActivity.
     */
    private String itegralAndCouponShowSign = "0";
    /**
     * Count of detailsDetail_i extras. When it is nonzero, the add and buy buttons go through
     * AddBatchGoodsWindow instead of acting directly.
     */
    private int mSize;
    private MyActivityManager activityManager;
    /**
     * Besides hiding the add-to-cart button, it gates the "price not set" check on buying and is
     * sent to the order screen as showPrice.
     */
    private boolean mShowAddCar;

    /**
     * Order must match the five titles in MyPagerAdapter. Page 0 has to stay GoodsParamsFragment,
     * because the et_goodsNum lookups use position 0.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    HashMap<String, Integer> payCarMap = new HashMap<String, Integer>();
    /**
     * Normalised to "" in onCreate. Only the value "shopCar" changes behaviour: it loads
     * goodsBatchSort early and skips the batch window on buy.
     */
    private String from;//从购物车进入的分批拆单
    private String goodsBatchSorts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentactivity_goodsdetail);
        ViewUtils.inject(this);
        // Turning a missing extra into "" lets the equals checks here and in onClick run without a
        // null check.
        from = getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(from)){
            from = "";
        }
        if(from.equals("shopCar")){
            goodsBatchSorts = getIntent().getStringExtra("goodsBatchSort");
        }
        activityManager = MyActivityManager.getInstance();
        activityManager.pushOneActivity(this);
        // initData must run before setListener. It creates netUtils and fills fragmentList, and
        // setListener needs both to attach the listener and build the adapter.
        initData();
        setListener();
        judgeNetWork();
        if (isConnected)
            getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is only used by showWindow. Result 1 means the window chose add-to-cart
        // and result 2 means buy now. Each returns the batch sort, policy id and quantity to use.
        if (requestCode == 1 && resultCode == 1) {   //加入购物车
            goodsBatchSorts = data.getStringExtra("goodsBatchSort");
            addShopCar(data.getStringExtra("promotionId"), data.getStringExtra("num"));
        } else if (requestCode == 1 && resultCode == 2) { //立即抢购
           goodsBatchSorts = data.getStringExtra("goodsBatchSort");
            mPromotionId = data.getStringExtra("promotionId");
            buyNow(data.getStringExtra("num"));
        }
    }

    /**
     * 获取购物车上的商品数量
     */
    private void getData() {
        // Fetches the cart count for the badge. With versionFlag it expects a ShopCarNumberBean
        // total. Otherwise it expects the full cart list, which the response handler sums.
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        if (versionFlag) {
            CONDITION = SHOP_CAR_NUMBER;
        } else {
            CONDITION = GETSHOPCARLIST;
        }
        //限时抢购标识
        if (getIntent().getIntExtra("limit", 0) != 0) {
            params.addBodyParameter("typeSign", "1");//限时抢购传入的参数typeSign=1
        }
        netUtils.getNetGetRequest(getShopCarList_url, params);
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, so the badge catches up with cart changes made
        // elsewhere.
        super.onStart();
        judgeNetWork();
        if (isConnected)
            getData();
    }

    private void setListener() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabPageIndicator.setViewPager(viewPager);

        // Both indicators follow the same pager. Page changes seen by the tab indicator are passed
        // on to the underline indicator so the underline tracks the selected tab.
        mUnderlinePageIndicator.setViewPager(viewPager);
        //设置是否显示下划线渐变
        mUnderlinePageIndicator.setFades(false);
        tabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);

        llStore.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvJoinShopp.setOnClickListener(this);
        tvGoodsBuy.setOnClickListener(this);
        rlshopCar.setOnClickListener(this);
        llCollect.setOnClickListener(this);

        myOnResponseListener = new MyOnResponseListener();
        // One listener serves every request this screen sends. It reads CONDITION to tell the
        // replies apart.
        netUtils.setmOnResponseNetFinishListener(myOnResponseListener);
    }

    private void initData() {
        myProgressDialog = MyProgressDialog.createDialog(this);
        //网络请求数据所用到的变量初始化
        base_url = SpUtils.getInstance(this).getString("base_url", null);
        tokenId = SpUtils.getInstance(this).getString("token_id", "");
        netUtils = new NetUtil();
        //是否显示店铺
        showStore = getIntent().getBooleanExtra("showStore", true);
        if (showStore) {
            llStore.setVisibility(View.VISIBLE);
        } else {
            llStore.setVisibility(View.INVISIBLE);
        }
        goodsId = getIntent().getStringExtra("goodsId");
        comId = getIntent().getStringExtra("comId");
        mFalsePriceFlag = getIntent().getBooleanExtra("falsePrice", false);
        // Defaults to false when the extra is absent, which overrides the field's initial true.
        mPromotionFlag = getIntent().getBooleanExtra("promotion", false);
        mBuyNum = getIntent().getIntExtra("buyNum", 0);
        mMaxNum = getIntent().getIntExtra("maxNum", 0);
        mMinNum = getIntent().getIntExtra("minNum", 0);
        mPromotionTime = getIntent().getIntExtra("promotionTime", 0);
        mIsShow = getIntent().getBooleanExtra("isShow", true);
        mPromotionId = getIntent().getStringExtra("promotionId");
        mShowAddCar = getIntent().getBooleanExtra("showAddCar", true);
        // Compared number by number. A stored version before "MT3-4.0.0-4.0" uses the old
        // pageQuery endpoints. A missing version ("") counts as before it.
        if (ClientAddGoodsActivity.compareVersion("MT3-4.0.0-4.0", SpUtils.getInstance(this).getString("version", "")) > 0) {
            versionFlag = false;
        } else {
            versionFlag = true;
        }

        // Newer servers use getShoppingNum for any sale type. Older ones need pageQuery, or
        // pageQuery4LimitTime when the limit extra is set.
        if (versionFlag) {
            getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
        } else {
            if (getIntent().getIntExtra("limit", 0) == 0) {
                getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery";
            } else {
                getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery4LimitTime";
            }
        }
        // The add-to-cart button is hidden when showAddCar is false or when the item is a
        // promotion. Only a normal item with showAddCar keeps it.
        if (!mShowAddCar) {
            tvJoinShopp.setVisibility(View.GONE);
        } else {
            if (mPromotionFlag) {
                tvJoinShopp.setVisibility(View.GONE);
            }
        }
        //为GoodsParamsFragment设置参数
        goodsParamsFragment = new GoodsParamsFragment(showStore, goodsId, comId, mBuyNum, mMaxNum, mMinNum, mFalsePriceFlag, mPromotionFlag, mPromotionId, mPromotionTime, mIsShow);
        Bundle bundle = new Bundle();
        mSize = getIntent().getIntExtra("size", 0);
        bundle.putInt("size", mSize);
        // The fragment gets the same batch rows and origin as the activity, copied one by one from
        // the intent. For example, size 2 copies detailsDetail_0 and detailsDetail_1.
        bundle.putString("goodsBatchSort", getIntent().getStringExtra("goodsBatchSort"));
        bundle.putString("from",getIntent().getStringExtra("from"));
        if (mSize != 0) {
            for (int i = 0; i < mSize; i++) {
                bundle.putSerializable("detailsDetail_" + i, getIntent().getSerializableExtra("detailsDetail_" + i));
            }
        }
        goodsParamsFragment.setArguments(bundle);
        //为其它Fragment设置参数
        goodsDetailFragment = new GoodsDetailFragment(goodsId);
        goodsCarTypeFragment = new GoodsCarTypeFragment(goodsId);
        goodsAfterSaleFragment = new GoodsAfterSaleFragment(goodsId);
        //GoodsEvaluateFragmentd的单例模式
        goodsEvaluateFragment = GoodsEvaluateFragment.getInstance(goodsId, comId);
        //用于指定要预加载的页数。比如说，放在ViewPager里有五页，当前是第二页，则当offscreenPageLimit=1时，第三页会被预加载；offscreenPageLimit=2时，第三和第四页会被预加载。
        viewPager.setOffscreenPageLimit(4);
        fragmentList.add(goodsParamsFragment);
        fragmentList.add(goodsDetailFragment);
        fragmentList.add(goodsCarTypeFragment);
        fragmentList.add(goodsAfterSaleFragment);
        fragmentList.add(goodsEvaluateFragment);

    }

    private void judgeNetWork() {
        // Shows a notice when offline but leaves the decision to the caller through isConnected.
        isConnected = NetUtil.isNetConnected(this);
        if (!isConnected) {
            ZCUtils.showMsg(this, "请检查网络设置");
        }
    }


    /**
     * 自定义FragmentStatePagerAdapter
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The titles set getCount, so the pager shows exactly as many pages as there are entries
         * here. fragmentList must have at least that many.
         */
        private final List<String> catalogs = new ArrayList<String>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            catalogs.add("商品");
            catalogs.add("详情");
            catalogs.add("车型");
            catalogs.add("售后");
            catalogs.add("评价");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initData instead of new ones, so the constructor
            // arguments and the Bundle set there are what each page sees.
            return fragmentList.get(position);
        }
    }

    /**
     * 点击结算
     */
    private void jumpActivity() {
        // Builds the single-item order screen. The quantity is parsed from etGoodsNum, which
        // buyNow has already checked to be at least 1. The limit, coupon sign, batch sort and
        // origin are carried over.
        Intent intent = new Intent(this, ShopOrderActivity.class);
        intent.putExtra("limit", getIntent().getIntExtra("limit", 0));
        intent.putExtra("itegralAndCouponShowSign", itegralAndCouponShowSign);
        intent.putExtra("types", "2");
        if(Constant.ISSHOWGOODSBATCHSORT.equals("1")){
            intent.putExtra("goodsBatchSort",goodsBatchSorts);
        }
        intent.putExtra("from",from);
        GoodsBean.GoodBean goodBean = new GoodsBean.GoodBean();
        goodBean.setNum(Integer.parseInt(etGoodsNum.getText().toString()));
        goodBean.setGoodsId(goodsId);
        goodBean.setPrice(price);
        goodBean.setOldPrice(oldPrice);
        goodBean.setImgSrc(imgSrc);
        goodBean.setGoodsName(goodsName);
        goodBean.setComId(comId);
        goodBean.setPoints(mPoints);
        goodBean.setClientSalesPolicyGoodsNewId(mPromotionId);
        // The bean has already received mPromotionId, possibly null. The switch to "" only lets
        // the equals call below run.
        if (TextUtils.isEmpty(mPromotionId)) {
            mPromotionId = "";
        }
        if (mSize != 0) {
            DetailsDetailBean detailsDetailBean;
            List<DetailsDetailBean> list = new ArrayList<DetailsDetailBean>();
            for (int i = 0; i < mSize; i++) {
                // Keeps only the batch rows whose policy id matches mPromotionId. For example,
                // rows with ids A, B, A and mPromotionId A pass rows 0 and 2 to the order.
                if (mPromotionId.equals(((DetailsDetailBean) getIntent().getSerializableExtra("detailsDetail_" + i)).getClientSalesPolicyGoodsNewId())) {
                    detailsDetailBean = (DetailsDetailBean) getIntent().getSerializableExtra("detailsDetail_" + i);
                    list.add(detailsDetailBean);
                }
            }
            goodBean.setDetailsDetail(list);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodBean", goodBean);
        bundle.putBoolean("promotion", mPromotionFlag);
        bundle.putBoolean("showFlag", showFlag);
        bundle.putBoolean("showPrice", mShowAddCar);
        // The promotion type, info and discount id from process() are sent only for promotion
        // items.
        if (mPromotionFlag) {

            bundle.putString("priceType", priceType);
            bundle.putString("priceTypeInfo", priceTypeInfo);
            bundle.putString("promotionId", promotionId);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 立即抢购
     *
     * @param num 购买数量,为空时使用输入框中的数量
     */
    private void buyNow(String num) {
        // Gets page 0's existing fragment from the adapter and takes its quantity box. A quantity
        // returned by the batch window replaces what the user typed.
        this.etGoodsNum = (EditText) ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).getView().findViewById(R.id.et_goodsNum);
        if (!TextUtils.isEmpty(num)) {
            this.etGoodsNum.setText(num);
        }
        // Checks run in order: promotion maximum, promotion minimum, at least 1, then stock for
        // normal items. For example, with mMaxNum 5 an entry of 6 stops at the first toast and the
        // cursor moves to the end of the text.
        if (mPromotionFlag && !TextUtils.isEmpty(this.etGoodsNum.getText().toString()) && mMaxNum < Integer.parseInt(this.etGoodsNum.getText().toString())) {
            ToastUtil.showShortToast("抢购不能超过最大限购数量" + mMaxNum);
            this.etGoodsNum.setSelection(this.etGoodsNum.getText().toString().length());
            return;
        } else if (mPromotionFlag && !TextUtils.isEmpty(this.etGoodsNum.getText().toString()) && mMinNum > Integer.parseInt(this.etGoodsNum.getText().toString())) {
            ToastUtil.showShortToast("抢购不能小于限购最小数量" + mMinNum);
            this.etGoodsNum.setSelection(this.etGoodsNum.getText().toString().length());
            return;
        }
        if (TextUtils.isEmpty(this.etGoodsNum.getText().toString()) || Integer.parseInt(this.etGoodsNum.getText().toString()) < 1) {
            ZCUtils.showMsg(this, "商品数量不能小于1");
            return;
        }
        // goodsNum is the stock reported through process(). OverNumSp decides whether ordering
        // past stock is refused outright or offered as a pre-order. Each branch leaves the final
        // step to the dialog's OK button.
        if (!mPromotionFlag && Integer.parseInt(this.etGoodsNum.getText().toString()) > goodsNum) {
            if (!OverNumSp.getOverNum(this)) {
                showAlertDialog();
                mTextViewMsg.setText(goodsName + "库存不足,不允许下单!");
                mButtonOK.setOnClickListener(this);
                mButtonNO.setOnClickListener(this);
                return;
            } else {
                showAlertDialog();
                if (!TextUtils.isEmpty(mShowNumSign) && "1".equals(mShowNumSign)) {
                    if (goodsNum < 0) {
                        mTextViewMsg.setText(goodsName + "库存不足," + "有" + this.etGoodsNum.getText().toString() + "为预定商品,是否继续?");
                    } else {
                        // With pre-order sign "1" and stock 4, a quantity of 10 gives a shortfall
                        // of 6. When stock is negative, the whole quantity is reported as
                        // pre-order.
                        int surplus = Integer.parseInt(this.etGoodsNum.getText().toString()) - goodsNum;
                        mTextViewMsg.setText(goodsName + "库存不足," + "缺少" + surplus + "为预定商品,是否继续?");
                    }
                } else {
                    mTextViewMsg.setText(goodsName + "库存不足,为预定商品,是否继续?");
                }
                mButtonOK.setOnClickListener(this);
                mButtonNO.setOnClickListener(this);
                return;
            }
        }
        jumpActivity();
    }

    /**
     * 添加购物车
     */
    private void addShopCar(String promotionId, String mGoodsNum) {
        // promotionId is "" when there are no batch rows. Otherwise it is the policy id the batch
        // window returned. The quantity must be at least 1 before the save request is sent.
        this.etGoodsNum = (EditText) ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).getView().findViewById(R.id.et_goodsNum);
        if (!TextUtils.isEmpty(mGoodsNum)) {
            this.etGoodsNum.setText(mGoodsNum);
        }
        if (TextUtils.isEmpty(this.etGoodsNum.getText().toString()) || Integer.parseInt(this.etGoodsNum.getText().toString()) < 1) {
            ZCUtils.showMsg(this, "商品数量不能小于1");
            return;
        }
        judgeNetWork();
        if (isConnected) {
            CONDITION = ADDSHOPCAR;
            String postURL = base_url + "/MobilePhoneShoppingCartAction.do?method=save";

            RequestParams params = new RequestParams();
            params.addBodyParameter("num", this.etGoodsNum.getText().toString());
            params.addBodyParameter("goodsId", goodsId);
            params.addBodyParameter("comId", comId);
            // The batch sort is sent only when the global switch is "1", the same rule
            // jumpActivity follows.
            if(Constant.ISSHOWGOODSBATCHSORT.equals("1")){
                params.addBodyParameter("goodsBatchSort",goodsBatchSorts);
            }
            params.addBodyParameter("clientSalesPolicyGoodsNewId", promotionId);
            params.addBodyParameter("tokenId", tokenId);
            myProgressDialog.show();
            netUtils.getNetGetRequest(postURL, params);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too soon after the previous one, so a double tap cannot send two
        // requests.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            /************ p_content_head 标题栏 **********************************/
            case R.id.ib_back:
                finish();
                break;


            /************ line 店铺 **********************************/
            case R.id.ll_client_stroe: // 店铺
                Intent intent_customer_store = new Intent(this, ClientStoreActivity.class);
                intent_customer_store.putExtra("comId", comId);
                startActivity(intent_customer_store);
                break;

            /************ line 加入购物车-立即购买 **********************************/
            case R.id.tv_join_shopp: // 加入购物车
                // The literal "未设置" is the price text used when no price is set. Such an item
                // cannot be added to the cart.
                if (price.equals("未设置")) {
                    ZCUtils.showMsg(this, "商品未设置价格不允许加入购物车");
                    return;
                }
                if (mSize != 0) {
                    showWindow(1);
                } else {
                    addShopCar("", "");
                }
                break;
            case R.id.tv_goods_buy: // 立即购买
                // This price check applies only while showAddCar is true.
                if (price.equals("未设置") && mShowAddCar) {
                    ZCUtils.showMsg(this, "商品未设置价格不允许购买");
                    return;
                }
                // Coming from the cart, the batch was already chosen, so the window is skipped. A
                // single row then supplies its policy id directly, while several rows keep the id
                // from the intent.
                if (mSize != 0 && !from.equals("shopCar")) {
                    showWindow(2);
                } else  {
                    if(mSize == 1){
                        mPromotionId = ((DetailsDetailBean) getIntent().getSerializableExtra("detailsDetail_" + 0)).getClientSalesPolicyGoodsNewId();
                    }
                    buyNow("");
                }

                break;

            /************ line 收藏-购物车 **********************************/
            case R.id.ll_collect: //收藏
                judgeNetWork();
                if (isConnected) {
                    // The server toggles the favourite state. The reply handler flips the icon
                    // based on ivCollect's Integer tag, 0 for not collected and 1 for collected.
                    CONDITION = COLLECTORNOGOODS;
                    String postURL = base_url + "/MobilePhoneGoodsCollectionAction.do?method=saveOrCancel";

                    RequestParams params = new RequestParams();
                    params.addBodyParameter("goodsId", goodsId);
                    params.addBodyParameter("comId", comId);
                    params.addBodyParameter("tokenId", tokenId);
                    myProgressDialog.show();
                    netUtils.getNetGetRequest(postURL, params);
                }

                break;
            case R.id.rl_shopCar: // 购物车
                Intent intent_shop_car = new Intent(this, ClientHomeActivity.class);
                // Opens the home screen on tab index 3 and passes the flash-sale flag along.
                intent_shop_car.putExtra("INDEX", 3);
                intent_shop_car.putExtra("limit", getIntent().getIntExtra("limit", 0));
                startActivity(intent_shop_car);
                break;

            /************ 提示信息确认界面 **********************************/
            case R.id.btn_alert_ok:
                //确认
                alertDialog.dismiss();
                // What OK does depends on the dialog's text. Refusal text only closes the dialog,
                // pre-order text goes on to the order screen, and any other text, such as the
                // login-timeout message, closes every activity held by activityManager. Changing a
                // message's wording changes this dispatch.
                if (mTextViewMsg.getText().toString().contains("库存不足,不允许下单!")) {
                    //不允许下单时只关闭对话框
                } else if (mTextViewMsg.getText().toString().contains("为预定商品,是否继续?")) {
                    jumpActivity();
                } else {
                    activityManager.finishAllActivity();
                }
                break;
            case R.id.btn_alert_no:
                //取消
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The response callbacks return at once when this is null, so replies arriving after
        // destruction leave the views alone.
        myOnResponseListener = null;
        activityManager.removeActivity(this);
    }


    public MyDialog alertDialog;
    /**
     * 上图标题内容
     */
    public TextView mTextViewMsg;
    public Button mButtonOK, mButtonNO;

    /**
     * 弹出提示对话框
     */
    @SuppressLint("NewApi")
    public void showAlertDialog() {
        // Each call inflates and shows a new dialog and replaces the shared fields. Callers set
        // mTextViewMsg afterwards, and onClick checks that text when OK is pressed.
        View dialog = LayoutInflater.from(GoodsDetailFragmentActivity.this).inflate(
                R.layout.view_alertdialog, null);
        mTextViewMsg = (TextView) dialog.findViewById(R.id.tv_alert_msg);

        mButtonOK = (Button) dialog.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) dialog.findViewById(R.id.btn_alert_no);
        RelativeLayout rl_title = (RelativeLayout) dialog.findViewById(R.id.rl_dialog_title);
        //设置title、确定、取消的背景
        rl_title.setBackground(getResources().getDrawable(R.drawable.client_alert_orange));
        mButtonOK.setBackground(getResources().getDrawable(R.drawable.client_alert_right_selector));
        mButtonNO.setBackground(getResources().getDrawable(R.drawable.client_alert_left_selector));
        // The OK and cancel buttons route back to this activity's onClick through their
        // btn_alert_ok and btn_alert_no ids.
        alertDialog = new MyDialog(GoodsDetailFragmentActivity.this, 0, 0, dialog, R.style.dialog);
        alertDialog.show();

        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    /**
     * Stock count from process(). It stays 0 when no number is given, so any quantity of 1 or more
     * counts as over stock for normal items.
     */
    int goodsNum = 0;

    @Override
    public void process(String old, String priceNew, String type, String info, String sales, String name, String imgSrc, boolean show, String points, String numSign, String number) {
        //商品价格
        oldPrice = old;
        price = priceNew;
        //普通商品促销标识
        priceType = type;
        //普通商品子店的限购及区域折扣标识
        priceTypeInfo = info;
        //区域折扣号
        promotionId = sales;
        //商品名称
        goodsName = name;
        //商品图片
        this.imgSrc = imgSrc;
        showFlag = show;
        //降级商品积分 权益商品
        mPoints = points;
        //预定商品标识
        mShowNumSign = numSign;
        // An empty stock string becomes 0. Any other value is parsed with Integer.valueOf.
        goodsNum = TextUtils.isEmpty(number) ? 0 : Integer.valueOf(number);
    }

    @Override
    public void showAddWindow() {
        // Type 3 marks a window opened from the fragment, as opposed to 1 for the add button and 2
        // for the buy button.
        showWindow(3);
    }

    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String result, String message) {
            if (myOnResponseListener == null)
                return;
            // Dismissing also covers getData, which never showed the dialog.
            myProgressDialog.dismiss();
            try {
                switch (CONDITION) {
                    case SHOP_CAR_NUMBER:    //获取购物车数量
                        ShopCarNumberBean shopCarNumberBean = ParseUtils.parseJson(result, ShopCarNumberBean.class);
                        if (shopCarNumberBean.getState() == 1) {
                            // The total is compared as the string "0". Any other value shows the
                            // badge with that text.
                            if (!"0".equals(shopCarNumberBean.getSumNum())) {
                                tvGoodsAmount.setVisibility(View.VISIBLE);
                                tvGoodsAmount.setText(shopCarNumberBean.getSumNum() + "");
                            } else {
                                tvGoodsAmount.setVisibility(View.GONE);
                                tvGoodsAmount.setText(shopCarNumberBean.getSumNum() + "");
                            }
                        }
                        break;
                    case GETSHOPCARLIST: //获取购物车的商品数量
                        ShopCarBean shopCarBean = ParseUtils.parseJson(result, ShopCarBean.class);
                        // Only a successful reply with at least one cart row updates the badge. An
                        // empty cart leaves the badge as it was.
                        if (shopCarBean.getResult().size() != 0 && shopCarBean.getState() == 1) {
                            //不能使用优惠券及积分标识
                            if (TextUtils.isEmpty(shopCarBean.getResult().get(0).getCannotUseCouponsSign())) {
                                itegralAndCouponShowSign = "1";
                            } else if (shopCarBean.getResult().get(0).getCannotUseCouponsSign().equals("0")) {
                                itegralAndCouponShowSign = "1";
                            }
                            List<ShopCarBean.ShopCar> result1;
                            result1 = shopCarBean.getResult();
                            // Adds up every row's quantity. For example, rows of 2 and 3 put 5 on
                            // the badge, and a total of 0 hides it.
                            int allCount = 0;
                            for (int i = 0; i < result1.size(); i++) {
                                allCount += result1.get(i).getNum();
                            }


                            if (allCount != 0) {

                                tvGoodsAmount.setVisibility(View.VISIBLE);
                                tvGoodsAmount.setText(allCount + "");
                            } else {
                                tvGoodsAmount.setVisibility(View.GONE);
                                tvGoodsAmount.setText(allCount + "");
                            }
                        }
                        break;
                    case ADDSHOPCAR:  //添加购物车
                        AddShopCarBean addShopCarBean = ParseUtils.parseJson(result, AddShopCarBean.class);
                        if (addShopCarBean.getState() == 1) {
                            new TrackwareUtil(getBaseContext()).updateAddCart(1);
                            if (tvGoodsAmount.getVisibility() != View.VISIBLE) {
                                tvGoodsAmount.setVisibility(View.VISIBLE);
                            }
                            tvGoodsAmount.setText(addShopCarBean.getNum());
                            // Result 2 tells the launching screen that the cart changed.
                            setResult(2);
                            ZCUtils.showMsg(GoodsDetailFragmentActivity.this, "添加成功");
                        } else {
                            ZCUtils.showMsg(GoodsDetailFragmentActivity.this, addShopCarBean.getMessage());
                        }
                        break;
                    case COLLECTORNOGOODS: //商品收藏or取消
                        CollectBackBean collectBackBean = ParseUtils.parseJson(result, CollectBackBean.class);
                        if (collectBackBean.getState() == 1) {
                            // Tag 0 means the item was not collected, so the server just added it.
                            // Any other tag means it was removed, and only removal sets result 2
                            // for the caller.
                            if ((Integer) ivCollect.getTag() == 0) {
                                new TrackwareUtil(getBaseContext()).updateCollect(1);
                                ivCollect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_selected));
                                ivCollect.setTag(1);
                                tvCollect.setText("已收藏");
                                tvCollect.setTextColor(getResources().getColor(R.color.home_orange));
                            } else {
                                new TrackwareUtil(getBaseContext()).updateCollect(0);
                                ivCollect.setBackgroundDrawable(getResources().getDrawable(R.drawable.collect_normal));
                                ivCollect.setTag(0);
                                tvCollect.setTextColor(getResources().getColor(R.color.wordcolor));
                                tvCollect.setText("收藏");
                                setResult(2);
                            }
                        } else {
                            ZCUtils.showMsg(GoodsDetailFragmentActivity.this, collectBackBean.getMessage());
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception while parsing or handling a reply ends here. It reuses an open
                // dialog or opens a new one, and its text makes OK close every activity in
                // activityManager.
                if (alertDialog == null || !alertDialog.isShowing())
                    showAlertDialog();
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String message) {
            if (myOnResponseListener == null)
                return;
            myProgressDialog.dismiss();
            // The message is chosen by substring: timeout text, then "refused". Anything else is
            // shown as the raw failure text.
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(GoodsDetailFragmentActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(GoodsDetailFragmentActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(GoodsDetailFragmentActivity.this, result);
            }
        }
    }

    /**
     * Opens the batch selection window with the product's name, prices, image, current policy id
     * and every batch row. Its choice comes back to onActivityResult under request code 1.
     */
    private void showWindow(int type){
        Intent intent = new Intent(GoodsDetailFragmentActivity.this, AddBatchGoodsWindow.class);
        intent.putExtra("size", mSize);
        intent.putExtra("type", type);
        intent.putExtra("name", goodsName);
        intent.putExtra("price", price);
        intent.putExtra("oldPrice", oldPrice);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("goodsBatchSort"))){
            intent.putExtra("goodsBatchSort",getIntent().getStringExtra("goodsBatchSort"));
        }
        intent.putExtra("from",from);
        etGoodsNum = (EditText) ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).getView().findViewById(R.id.et_goodsNum);
        String number = "";
        // An empty quantity or one below 1 becomes "1". For example, "0" is sent as "1", while "3"
        // passes through unchanged.
        if (TextUtils.isEmpty(etGoodsNum.getText().toString())) {
            number = "1";
        } else {
            number = etGoodsNum.getText().toString();
            if (Integer.valueOf(number) < 1) {
                number = "1";
            }
        }
        intent.putExtra("num", number);
        intent.putExtra("promotionId", mPromotionId);
        intent.putExtra("url", imgSrc);
        if (mSize != 0) {
            for (int i = 0; i < mSize; i++) {
                intent.putExtra("detailsDetail_" + i, getIntent().getSerializableExtra("detailsDetail_" + i));
            }
        }
        startActivityForResult(intent, 1);
    }
}
