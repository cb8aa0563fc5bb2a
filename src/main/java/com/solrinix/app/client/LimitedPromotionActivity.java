/*
 * Runs the limited-time promotion screen, which lists the discounted goods for one time slot,
 * counts down the slot's remaining seconds and lets the user add or remove goods in the cart.
 * Every network call goes through one NetUtil, and its single listener parses each reply according
 * to the shared condition field. The request that is sent last therefore decides how the next
 * reply is read. A goods load is always followed by a cart-count request and then a cart-list
 * request. The cart list rebuilds shopCarList, the per-item cart numbers, isFirst and
 * ADD_CART_URL, and the add and subtract handlers depend on all of these. When no slots arrive in
 * the launching intent, a scene request runs first to find the slots, and it then loads the goods.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.client.adapter.PromotionGoodsAdapter;
import com.solrinix.app.client.adapter.TimeSlotAdapter;
import com.solrinix.app.client.bean.AddShopCarBean;
import com.solrinix.app.client.bean.HomeGoodsListBean;
import com.solrinix.app.client.bean.LimitedPromotionBean;
import com.solrinix.app.client.bean.PromotionBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.client.bean.UserCanByBean;
import com.solrinix.app.client.fragment.ChoiceFragment;
import com.solrinix.app.client.view.HorizontalListView;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyListview;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.app.view.MyScrollView;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 限时促销页
 */
public class LimitedPromotionActivity extends FragmentActivity implements MyScrollView.OnScrollListener, View.OnClickListener {

    /**
     * Endpoint used by add and by the non-deleting subtract. It is switched between
     * save4LimitTime, which creates a cart record with the minimum quantity, and updateNumOne,
     * which moves an existing record by one. The switch happens in initDate, in addCard and in the
     * cart-list reply. The field is static, so its value is shared by every instance of this
     * activity.
     */
    private static String ADD_CART_URL = "";
    /**
     * Request codes stored in condition just before a request is sent, so that onResponseSucceed
     * knows which bean type to parse the reply into.
     */
    private static final int PROMOTION_GOODS = 1;
    private static final int PROMOTION_SCENE = 3;
    private static final int ADDCARTNUM = 4; // 添加购物车
    private static final int SUBCARTNUM = 5; // 减购物车
    private static final int GETCARTNUM = 6; // 购物车数量
    private static final int GETSHOPCARLIST = 7; // 购物车列表
    private static final int DELETERECORD = 8; // 删除数据
    private static final int INVIDATE_ORDER = 9;
    private ImageButton mIbBack;// 返回
    private TextView mTvTitle;
    private TextView mTvSearch;// 搜索
    private RelativeLayout rl_shopCart;
    private TextView tv_buy;
    private TextView tv_price_amout;
    private TextView tv_goodsAmount;
    private ScrollView mSvScroll;
    private RelativeLayout mRlLimted;
    private HorizontalListView mLvTimeInterval;// 限时时间间隔
    private ListView mLvPromotionGoods;// 促销商品列表
    private TimeSlotAdapter mTimeIntervalAdapter;// 时间间隔促销适配器
    private PromotionGoodsAdapter mPromotionGoodsAdapter;// 商品促销适配器
    private ChoiceFragment mChoiceFragment;// 选择性筛选
    private LinearLayout mLlSceneModel;// 场景模版
    private LinearLayout mLlScene;// 场景模版
    private LinearLayout mLlSceneMore;// 多个场景模版
    private LinearLayout mLlSceneSigle;// 单场景模版
    private String mNowDate;// 当前时间
    private String mStartDate;// 开始时间
    private String mStopDate;// 结束时间
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * When true, the next add creates a new cart record with minNum. When false, add and subtract
     * change an existing record by one. The cart-list reply sets it from the last matching cart
     * entry it checks, and a tapped item whose cart number is 0 forces it back to true.
     */
    private boolean isFirst = true;
    private LimitedPromotionBean bean;// 解析促销商品数据
    /**
     * Countdown in seconds. setDate sets it, the timer task lowers it by one each second but never
     * below 0, and the handler passes it to the goods adapter.
     */
    private int mTime = 0;// 总共的剩余时间
    private NetUtil netUtil;// 公共网络请求方法
    public MyProgressDialog myProgressDialog;
    private boolean mIsShow = true;// 是否显示数量
    private String base_url;
    private String tokenId;
    /**
     * Time-slot id sent as clientSalesPolicyNewId. It starts as the first slot from the intent or
     * from the scene reply, and a slot tap changes it.
     */
    private String mId = "";
    private boolean isRefresh = true;
    /**
     * Set in initDate when the intent carried no time slots. onCreate then requests the scene data
     * first instead of loading goods directly.
     */
    private boolean isScene = false;// 场景属性请求场景时使用
    /**
     * Tells the response listener what the latest request was. Each request method overwrites it
     * before sending, so a reply is always read as the type of the most recent request.
     */
    private int condition = 0;
    /**
     * True while an add, subtract, cart count or cart list request is in flight. Add and subtract
     * taps are ignored until the chain ends, so they can't change condition under a pending response.
     */
    private boolean cartRequesting = false;
    /**
     * Sent as classId in every goods request. The filter callback does not change it.
     */
    private String mClass = "";
    private String mSaleList = "";
    private String mBrandList = "";
    private String mSpecList = "";
    private String mFigureList = "";
    private String mMouthSizeList = "";
    private String mSpeedLevelIds = "";
    private String mTypeNames = "";
    private String mTagNames = "";
    private String mStandardNames = "";
    private String mPatternNames = "";
    private String mMouthSizeNames = "";
    private String mSpeedLevelNames = "";

    public MyDialog alertDialog;
    public TextView mTextViewMsg;// 提示信息
    public Button mButtonOK;// 确定
    public Button mButtonNO;// 取消
    /**
     * Goods-list position saved by subCat before it sends a delete. The DELETERECORD reply uses it
     * to reset that item's cart number to 0.
     */
    private int currposition = 0;

    private ShopCarBean shopCarBean;
    private List<ShopCarBean.ShopCar> shopCarList;
    /**
     * Goods-list position of the latest add or subtract tap. The ADDCARTNUM and SUBCARTNUM replies
     * update the cart number at this position.
     */
    private int SelectPostion = 0;
    /**
     * Passed to the order screen. It starts as "0", and a goods reply sets it to "1" when
     * cannotUseCouponsSign is empty or "0".
     */
    private String itegralAndCouponShowSign = "0";
    /**
     * Runs on the main thread and receives what=0 from the timer task once per second. This lets
     * the adapter be updated from the timer thread's countdown without touching views off the main
     * thread.
     */
    Handler vH = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 刷新商品时间列表
            if (msg.what == 0) {
                // Gives the adapter the current remaining seconds. The rows show the countdown
                // from this value.
                mPromotionGoodsAdapter.setDate(mTime);
            }
        }

    };

    /**
     * The views must exist before initDate, because initDate attaches adapters to lists chosen in
     * initView. Listeners are attached before the first request, so the reply reaches the response
     * listener. With no network connection, nothing is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_promotion);
        initView();
        initDate();
        setListener();
        if (NetUtil.isNetConnected(this)) {
            if (isScene) {
                getProionScene();
            } else {
                myProgressDialog.show();

                getPromotionGoods();
            }
        }

    }

    /**
     * Clears and reloads the goods each time the screen returns to the foreground. The cart
     * numbers therefore reflect changes made elsewhere, because the reload also runs the
     * cart-count and cart-list chain.
     */
    @Override
    protected void onRestart() {
        myProgressDialog.show();
        mPromotionGoodsAdapter.clear();
        getPromotionGoods();
        super.onRestart();
    }

    /**
     * Stops the one-second timer and drops queued countdown messages, so no tick reaches the
     * adapter after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mTimer.cancel();
        vH.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 中间区域选择性筛选回调
     */
    private ChoiceFragment.ChoiceCallBack mChoiceCallBack = new ChoiceFragment.ChoiceCallBack() {
        // Stores the filter ids and display names picked in the filter fragment. The names are
        // kept so they can be handed back to the fragment when it is reopened from tvSearch. It
        // then clears the goods list and reloads it with the new filters.
        @Override
        public void choiceCallBack(String saleList, String typeNames, String brandList, String tagNames, String specList, String standardNames, String figureList,
                String patternNames, String mouthSizeList, String mouthSizeNames, String speedLevelIds, String speedLevelNames) {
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
            myProgressDialog.show();
            mPromotionGoodsAdapter.clear();
            getPromotionGoods();
        }
    };

    /**
     * Reads the base URL and token saved in SpUtils, which every request in this class builds on.
     * It then binds one of two layouts: the scene layout, which has a scroll view and a pinned
     * header, or the plain layout. The scene-layout fields are assigned only when LIMITED_BG_SIGN
     * is "1".
     */
    private void initView() {
        rl_shopCart = (RelativeLayout) findViewById(R.id.rl_shopCar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvSearch = (TextView) findViewById(R.id.tvSearch);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_price_amout = (TextView) findViewById(R.id.tv_price_amout);
        tv_goodsAmount = (TextView) findViewById(R.id.tv_goodsAmount);
        mChoiceFragment = new ChoiceFragment();
        myProgressDialog = MyProgressDialog.createDialog(this);
        base_url = SpUtils.getInstance(this).getString("base_url", "");
        tokenId = SpUtils.getInstance(this).getString("token_id", "");
        netUtil = new NetUtil();
        // In the scene layout, the title, the limited-time bar and the search entry are hidden.
        // The goods list is a MyListview inside svScroll instead of a standalone ListView.
        if ("1".equals(Constant.LIMITED_BG_SIGN)) {
            mTvTitle = (TextView) findViewById(R.id.tvTitle);
            mRlLimted = (RelativeLayout) findViewById(R.id.rlLimted);
            mLvTimeInterval = (HorizontalListView) findViewById(R.id.lvTimeInterval2);
            mLvPromotionGoods = (MyListview) findViewById(R.id.lvPromotionGoods2);
            mSvScroll = (ScrollView) findViewById(R.id.svScroll);
            mLlSceneModel = (LinearLayout) findViewById(R.id.llSceneModel);
            mLlScene = (LinearLayout) findViewById(R.id.llScene);
            mLlSceneMore = (LinearLayout) findViewById(R.id.llSceneMore);
            mLlSceneSigle = (LinearLayout) findViewById(R.id.llSceneSigle);
            mSvScroll.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mRlLimted.setVisibility(View.GONE);
            mTvSearch.setVisibility(View.GONE);
            final View mParent = findViewById(R.id.llParent);
            // Calls onScroll on every layout pass, so mLlScene is placed again whenever the layout
            // changes, not only when the user scrolls.
            mParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    onScroll(mSvScroll.getScrollY());
                }
            });
        } else {
            mLvTimeInterval = (HorizontalListView) findViewById(R.id.lvTimeInterval);
            mLvPromotionGoods = (ListView) findViewById(R.id.lvPromotionGoods);
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // Starts with the create-record endpoint. The cart-list reply switches it to updateNumOne
        // once the cart holds a matching item.
        ADD_CART_URL = base_url + "/MobilePhoneShoppingCartAction.do?method=save4LimitTime";
        List<PromotionBean> mPromotionList = new ArrayList<PromotionBean>(); // 时间间隔数据
        // The launching intent sends the slot count as "size" and each slot as "promotionBean_0",
        // "promotionBean_1" and so on. When size is 0, the loop is skipped.
        int size = getIntent().getIntExtra("size", 0);
        // 获取时间间隔数据
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mPromotionList.add((PromotionBean) getIntent().getSerializableExtra("promotionBean_" + i));
            }
        }
        // Keeps the goods list from taking focus, which would otherwise let it grab focus inside
        // the scroll view.
        mLvPromotionGoods.setFocusable(false);
        mTimeIntervalAdapter = new TimeSlotAdapter(this);
        mLvTimeInterval.setAdapter(mTimeIntervalAdapter);
        // 拓展Listview底部填充空白
        View footerView = LayoutInflater.from(this).inflate(R.layout.empty_foot_view, null);
        mLvPromotionGoods.addFooterView(footerView);
        // The first slot is the default selection. With no slots, isScene makes onCreate ask the
        // server for them.
        if (mPromotionList.size() != 0) {
            mTimeIntervalAdapter.setDataList(mPromotionList);
            mId = mPromotionList.get(0).getId();
            isScene = false;
        } else {
            isScene = true;
        }
        // 限时商品
        mPromotionGoodsAdapter = new PromotionGoodsAdapter(this);
        mLvPromotionGoods.setAdapter(mPromotionGoodsAdapter);
        // One Timer is created per activity. setDate schedules at most one task on it, and
        // onDestroy cancels it.
        mTimer = new Timer();
        // With more than one slot, the scene layout shows the multi-slot header and pins it, and
        // the goods adapter is told not to show its shape. With one slot or none, only the
        // single-slot header is shown. The plain layout just shows or hides the slot strip.
        if ("1".equals(Constant.LIMITED_BG_SIGN)) {
            if (mPromotionList.size() > 1) {
                mLlSceneMore.setVisibility(View.VISIBLE);
                mLlSceneSigle.setVisibility(View.GONE);
                mLlSceneModel.setVisibility(View.VISIBLE);
                mLlScene.setVisibility(View.VISIBLE);
                mPromotionGoodsAdapter.setShowShape(false);
            } else {
                mLlSceneMore.setVisibility(View.GONE);
                mLlSceneSigle.setVisibility(View.VISIBLE);
                mLlSceneModel.setVisibility(View.GONE);
                mLlScene.setVisibility(View.GONE);
            }
        } else {
            if (mPromotionList.size() > 1) {
                mLvTimeInterval.setVisibility(View.VISIBLE);
            } else {
                mLvTimeInterval.setVisibility(View.GONE);
            }
        }
        addOrSubShopCartListener();
    }

    /**
     * Last step of each cart chain. Its reply rebuilds shopCarList, the per-item cart numbers,
     * isFirst, ADD_CART_URL and the total price, and it dismisses the progress dialog.
     */
    private void getCartList() {
        condition = GETSHOPCARLIST;
        cartRequesting = true;
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        String murl = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery4LimitTime";
        netUtil.getNetGetRequest(murl, params);
    }

    /**
     * 获取购物车数量
     */
    private void getCartNum() {
        // Asks for the cart badge total with typeSign 1. Its reply always goes on to getCartList,
        // whether the state is 1 or not.
        condition = GETCARTNUM;
        cartRequesting = true;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("typeSign", "1");
        String cartNum_url = base_url + "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
        netUtil.getNetGetRequest(cartNum_url, params);
    }

    /**
     * 加减购物车
     */
    private void addOrSubShopCartListener() {
        // The adapter calls addCard and subCat with a goods-list position. Both ignore taps while
        // a cart request is pending. Each sends at most one request, and that request's reply ends
        // in getCartNum, which refreshes the cart.
        mPromotionGoodsAdapter.setAddOrSubCartIterface(new PromotionGoodsAdapter.AddOrSubCartIterface() {
            @Override
            public void addCard(int position) {
                if (cartRequesting) {
                    return;
                }
                SelectPostion = position;
                // An empty maxNum or cartNum counts as 0. Because of that, an item with no maxNum
                // rejects every add, since 0 < 0 + 1.
                int maxNum = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getMaxNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                        .getDataList().get(position).getMaxNum());
                int num = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getCartNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                        .getDataList().get(position).getCartNum());
                // An item with nothing in the cart must be added as a new record. This overrides
                // any isFirst value left over from another item.
                if (num == 0) {
                    isFirst = true;
                }
                // Example: maxNum 3 and cartNum 3 gives 3 < 4, so the toast shows and nothing is
                // sent. With cartNum 2, 3 < 3 is false and the add goes ahead.
                if (maxNum < num + 1) {
                    ToastUtil.showShortToast("抢购不能超过最大限购数量" + maxNum);
                    return;
                }
                condition = ADDCARTNUM;
                cartRequesting = true;
                RequestParams params = new RequestParams();
                params.addBodyParameter("tokenId", tokenId);
                // A new record is sent with the item's minNum as the quantity. The reply handler
                // then adds minNum to the shown count, not 1.
                if (isFirst) {
                    ADD_CART_URL = base_url + "/MobilePhoneShoppingCartAction.do?method=save4LimitTime";
                    params.addBodyParameter("num", mPromotionGoodsAdapter.getDataList().get(position).getMinNum());
                    params.addBodyParameter("goodsId", mPromotionGoodsAdapter.getDataList().get(position).getGoodsId());
                    params.addBodyParameter("comId", mPromotionGoodsAdapter.getDataList().get(position).getComId());
                    params.addBodyParameter("clientSalesPolicyGoodsNewId", mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId());
                } else {
                    // An existing record is found in shopCarList by matching both the policy goods
                    // id and the company name. When several entries match, the parameters of each
                    // match are added in turn. When none match, no id is sent.
                    ADD_CART_URL = base_url + "/MobilePhoneShoppingCartAction.do?method=updateNumOne";
                    params.addBodyParameter("addSign", "1");
                    for (int i = 0; i < shopCarList.size(); i++) {
                        if (shopCarList.get(i).getClientSalesPolicyGoodsNewId()
                                .equals(mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId())
                                && shopCarList.get(i).getComName().equals(mPromotionGoodsAdapter.getDataList().get(position).getComName())) {
                            String id = shopCarList.get(i).getId();
                            if (!TextUtils.isEmpty(shopCarList.get(i).getClientSalesPolicyGoodsNewId()))
                                params.addBodyParameter("clientSalesPolicyGoodsNewId", shopCarList.get(i).getClientSalesPolicyGoodsNewId());
                            params.addBodyParameter("id", id);
                        }

                    }
                }
                // condition is already ADDCARTNUM, so the reply is read as an AddShopCarBean.
                netUtil.getNetGetRequest(ADD_CART_URL, params);
            }

            @Override
            public void subCat(int position) {
                if (cartRequesting) {
                    return;
                }
                // The cart number of the item, with empty counted as 0. A value of 0 forces
                // isFirst, just as in addCard.
                int type = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getCartNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                        .getDataList().get(position).getCartNum());
                if (type == 0) {
                    isFirst = true;
                }
                SelectPostion = position;
                // Once the cart number is at or below minNum, one step lower would go under the
                // minimum, so the whole record is deleted. Example: minNum 5 and cartNum 5 gives a
                // delete, while cartNum 6 gives a subtract of one. When isFirst is true here,
                // nothing is sent.
                if ((TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getCartNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                        .getDataList().get(position).getCartNum())) <= (TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getMinNum()) ? 0
                        : Integer.valueOf(mPromotionGoodsAdapter.getDataList().get(position).getMinNum()))) {
                    currposition = position;
                    // The delete needs the record id, which is looked up in shopCarList by policy
                    // goods id and company name. When nothing matches, an empty id is sent.
                    if (!isFirst) {

                        condition = DELETERECORD;
                        cartRequesting = true;
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("tokenId", tokenId);
                        String cartId = "";
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (shopCarList.get(i).getClientSalesPolicyGoodsNewId()
                                    .equals(mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId())
                                    && shopCarList.get(i).getComName().equals(mPromotionGoodsAdapter.getDataList().get(position).getComName()))
                                cartId = shopCarList.get(i).getId();
                        }
                        params.addBodyParameter("id", cartId);
                        netUtil.getNetGetRequest(base_url + "/MobilePhoneShoppingCartAction.do?method=delete", params);
                    }
                } else {
                    // Takes one unit off an existing record with addSign -1, sent to ADD_CART_URL.
                    // The record is matched the same way as in addCard. The reply lowers the shown
                    // count by one, but never below 0.
                    condition = SUBCARTNUM;
                    cartRequesting = true;
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("tokenId", tokenId);
                    if (isFirst) {
                        params.addBodyParameter("num", mPromotionGoodsAdapter.getDataList().get(position).getMinNum());
                        params.addBodyParameter("goodsId", mPromotionGoodsAdapter.getDataList().get(position).getGoodsId());
                        params.addBodyParameter("comId", mPromotionGoodsAdapter.getDataList().get(position).getComId());
                        params.addBodyParameter("clientSalesPolicyGoodsNewId", mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId());
                    } else {
                        params.addBodyParameter("addSign", "-1");
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (shopCarList.get(i).getClientSalesPolicyGoodsNewId()
                                    .equals(mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId())
                                    && shopCarList.get(i).getComName().equals(mPromotionGoodsAdapter.getDataList().get(position).getComName())) {
                                String id = shopCarList.get(i).getId();
                                if (!TextUtils.isEmpty(shopCarList.get(i).getClientSalesPolicyGoodsNewId()))
                                    params.addBodyParameter("clientSalesPolicyGoodsNewId", shopCarList.get(i).getClientSalesPolicyGoodsNewId());
                                params.addBodyParameter("id", id);
                            }

                        }
                    }
                    netUtil.getNetGetRequest(ADD_CART_URL, params);
                }

            }

        });
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Registers clicks and adapter callbacks. It also makes mOnResponseNetFinishListener the
        // only receiver of netUtil replies, which is why all requests share condition.
        rl_shopCart.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mChoiceFragment.setChoiceCallBack(mChoiceCallBack);
        mTimeIntervalAdapter.setOnItemClickListener(mOnItemClickListener);
        mPromotionGoodsAdapter.setOnItemClickListener(mCoodsOnItemClickListener);
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        tv_buy.setOnClickListener(this);

    }

    /**
     * 设置剩余时间刷新
     */
    public void setDate() {
        // The date strings are compared with compareTo, so this assumes a format whose text order
        // matches time order. Before the start, the countdown runs to the start. Inside the
        // window, it runs to the stop. After the stop, it is 0.
        if (mNowDate.compareTo(mStartDate) >= 0) {
            if (mStopDate.compareTo(mNowDate) >= 0) {
                mTime = DateUtil.differentDaySecond(mNowDate, mStopDate);
            } else {
                mTime = 0;
            }
        } else {
            mTime = DateUtil.differentDaySecond(mNowDate, mStartDate);
        }
        // Only the first call schedules a task. Later calls, such as after a slot tap, just reset
        // mTime, and the same task keeps counting it down.
        if (null == mTimerTask) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread once per second after a 10 ms delay. It lowers
                    // mTime by one and floors it at 0. The handler then copies the value to the
                    // adapter on the main thread.
                    if (mTime >= 1) {
                        mTime--;
                    } else
                        mTime = 0;
                    vH.sendEmptyMessage(0);
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 10, 1000);
        }
    }

    /**
     * Loads the promotion goods for the current slot and filters. It sends the stored filter ids
     * and the slot id mId. Its reply replaces the slot list and the goods list, then starts the
     * cart-count request.
     */
    private void getPromotionGoods() {
        condition = PROMOTION_GOODS;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("property", "限时促销");
        params.addBodyParameter("classId", mClass);
        params.addBodyParameter("typeId", mSaleList);
        params.addBodyParameter("tagId", mBrandList);
        params.addBodyParameter("standardId", mSpecList);
        params.addBodyParameter("patternId", mFigureList);
        params.addBodyParameter("mouthSizeId", mMouthSizeList);
        params.addBodyParameter("speedLevelId", mSpeedLevelIds);
        params.addBodyParameter("clientSalesPolicyNewId", mId);
        netUtil.getNetGetRequest(Murl.getgoodsmore(getApplicationContext()), params);
    }

    /**
     * 商品场景模式
     */
    private void getProionScene() {
        // Gets the promotion slots when none came with the intent. The reply sets mId and the slot
        // layout, then calls getPromotionGoods, so the goods are requested with a real slot id.
        myProgressDialog.show();
        condition = PROMOTION_SCENE;
        RequestParams params = new RequestParams();
        params.addBodyParameter("property", "限时促销");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("tokenId", tokenId);
        String scene_url = base_url + "/PhoneHomePageAction.do?method=getHomePageItemData2";
        netUtil.getNetGetRequest(scene_url, params);
    }

    /**
     * 网络请求监听
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

        @Override
        public void onResponseSucceed(String json, String tag) {
            // Cleared first on every reply. Any cart request sent from inside this handler sets it
            // back to true.
            cartRequesting = false;
            try {

                HomeGoodsListBean bean2;
                // The goods reply.
                if (condition == PROMOTION_GOODS) {
                    Log.i("商品列表", json);
                    myProgressDialog.dismiss();
                    bean = ParseUtils.parseJson(json, LimitedPromotionBean.class);
                    // Only state 1 is read. Any other state shows the server message, but the cart
                    // count is still requested.
                    if (bean.getState() == 1) {
                        // itegralAndCouponShowSign becomes "1" when the flag is empty or "0". For
                        // any other value it keeps its previous value.
                        if (TextUtils.isEmpty(bean.getCannotUseCouponsSign())) {
                            itegralAndCouponShowSign = "1";
                        } else if (bean.getCannotUseCouponsSign().equals("0")) {
                            itegralAndCouponShowSign = "1";
                        }
                        List<PromotionBean> mPromotionList = new ArrayList<PromotionBean>();

                        // Keeps only slots whose nowDate has reached showStartDate. The current
                        // slots come first, then the later ones, and the first kept slot drives
                        // the countdown.
                        if (null != bean.getData().getLimitTimeAndNumNow()) {
                            if (bean.getData().getLimitTimeAndNumNow().size() != 0) {
                                for (PromotionBean p : bean.getData().getLimitTimeAndNumNow()) {
                                    if ((p.getNowDate()).compareTo(p.getShowStartDate()) >= 0) {
                                        mPromotionList.add(p);
                                    }
                                }

                            }
                        }
                        if (null != bean.getData().getLimitTimeAndNumAfter()) {
                            if (bean.getData().getLimitTimeAndNumAfter().size() != 0) {
                                for (PromotionBean p : bean.getData().getLimitTimeAndNumAfter()) {
                                    if ((p.getNowDate()).compareTo(p.getShowStartDate()) >= 0) {
                                        mPromotionList.add(p);
                                    }
                                }
                            }
                        }
                        // The flag is applied only when present, so an empty flag keeps the
                        // previous show-quantity setting.
                        if (!TextUtils.isEmpty(bean.getIsViewNumSign())) {
                            mPromotionGoodsAdapter.setIsShowNum("1".equals(bean.getIsViewNumSign()) ? true : false);
                            mIsShow = "1".equals(bean.getIsViewNumSign()) ? true : false;
                        }
                        mTimeIntervalAdapter.setDataList(mPromotionList);
                        // With no visible slots, the countdown and the adapter state are left as
                        // they were.
                        if (mPromotionList.size() != 0) {
                            mNowDate = mPromotionList.get(0).getNowDate();
                            mStartDate = mPromotionList.get(0).getStartDate();
                            mStopDate = mPromotionList.get(0).getStopDate();
                            setDate();
                            mPromotionGoodsAdapter.setState(mTimeIntervalAdapter.getSelectItemState());
                        }
                        // The goods list is replaced only when details has entries. An empty or
                        // null details list leaves the rows that were on screen.
                        if (null != bean.getData().getDetails())
                            if (bean.getData().getDetails().size() != 0) {
                                if (mPromotionGoodsAdapter.getDataList().size() != 0) {
                                    mPromotionGoodsAdapter.getDataList().clear();
                                }
                                mPromotionGoodsAdapter.setDataList(bean.getData().getDetails());
                                mPromotionGoodsAdapter.notifyDataSetChanged();
                            }

                    } else {
                        ZCUtils.showMsg(LimitedPromotionActivity.this, bean.getMessage());
                    }
                    // Starts the cart chain. Its replies add the cart numbers to the goods rows
                    // that were just loaded.
                    getCartNum();
                } else if (condition == PROMOTION_SCENE) {

                    // The scene reply uses the same slot filtering and show-quantity rule as the
                    // goods reply, but reads the lists from the top level of HomeGoodsListBean.
                    bean2 = ParseUtils.parseJson(json, HomeGoodsListBean.class);
                    if (bean2.getState() == 1) {
                        List<PromotionBean> mPromotionList = new ArrayList<PromotionBean>();

                        if (null != bean2.getLimitTimeAndNumNow()) {
                            if (bean2.getLimitTimeAndNumNow().size() != 0) {
                                for (PromotionBean p : bean2.getLimitTimeAndNumNow()) {
                                    if ((p.getNowDate()).compareTo(p.getShowStartDate()) >= 0) {
                                        mPromotionList.add(p);
                                    }
                                }
                            }
                        }
                        if (null != bean2.getLimitTimeAndNumAfter()) {
                            if (bean2.getLimitTimeAndNumAfter().size() != 0) {
                                for (PromotionBean p : bean2.getLimitTimeAndNumAfter()) {
                                    if ((p.getNowDate()).compareTo(p.getShowStartDate()) >= 0) {
                                        mPromotionList.add(p);
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(bean2.getIsViewNumSign())) {
                            mPromotionGoodsAdapter.setIsShowNum("1".equals(bean2.getIsViewNumSign()) ? true : false);
                            mIsShow = "1".equals(bean2.getIsViewNumSign()) ? true : false;
                        }
                        // The slot list and mId are replaced only when at least one slot is
                        // visible. Otherwise the goods request still goes out with the previous
                        // mId.
                        if (mPromotionList.size() != 0) {
                            mTimeIntervalAdapter.setDataList(mPromotionList);
                            mId = mPromotionList.get(0).getId();
                        }
                        // Applies the same layout choice as initDate, now using the slot count
                        // from the server.
                        if ("1".equals(Constant.LIMITED_BG_SIGN)) {
                            if (mPromotionList.size() > 1) {
                                mLlSceneMore.setVisibility(View.VISIBLE);
                                mLlSceneSigle.setVisibility(View.GONE);
                                mLlSceneModel.setVisibility(View.VISIBLE);
                                mLlScene.setVisibility(View.VISIBLE);
                                mPromotionGoodsAdapter.setShowShape(false);
                            } else {
                                mLlSceneMore.setVisibility(View.GONE);
                                mLlSceneSigle.setVisibility(View.VISIBLE);
                                mLlSceneModel.setVisibility(View.GONE);
                                mLlScene.setVisibility(View.GONE);
                            }
                        } else {
                            if (mPromotionList.size() > 1)
                                mLvTimeInterval.setVisibility(View.VISIBLE);
                            else
                                mLvTimeInterval.setVisibility(View.GONE);
                        }
                        // Continues the chain. The goods request overwrites condition, so the next
                        // reply is read as goods.
                        getPromotionGoods();
                    } else {
                        myProgressDialog.dismiss();
                        ZCUtils.showMsg(LimitedPromotionActivity.this, bean2.getMessage());
                    }
                } else if (condition == ADDCARTNUM) {
                    // The add reply. On success, the shown count grows by minNum for a new record
                    // or by 1 for an existing one. Example: count 0 and minNum 5 gives 5, and
                    // count 5 then gives 6.
                    AddShopCarBean bean = ParseUtils.parseJson(json, AddShopCarBean.class);
                    if (bean.getState() == 1) {
                        int num = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(SelectPostion).getCartNum()) ? 0 : Integer
                                .valueOf(mPromotionGoodsAdapter.getDataList().get(SelectPostion).getCartNum());
                        int minNum = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(SelectPostion).getMinNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                                .getDataList().get(SelectPostion).getMinNum());
                        if (isFirst) {
                            mPromotionGoodsAdapter.getDataList().get(SelectPostion).setCartNum((num + minNum) + "");
                        } else {
                            mPromotionGoodsAdapter.getDataList().get(SelectPostion).setCartNum((num + 1) + "");
                        }
                        mPromotionGoodsAdapter.notifyDataSetChanged();
                        ToastUtil.showShortToast("添加成功");
                    } else {
                        ZCUtils.showMsg(LimitedPromotionActivity.this, bean.getMessage());
                    }
                    getCartNum();
                } else if (condition == SUBCARTNUM) {
                    AddShopCarBean bean = ParseUtils.parseJson(json, AddShopCarBean.class);
                    if (bean.getState() == 1) {
                        int num = TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(SelectPostion).getCartNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                                .getDataList().get(SelectPostion).getCartNum());
                        // The count shown for SelectPostion is lowered by one and never goes below
                        // 0. A failure only shows the message. Both outcomes refresh the cart.
                        if (num > 0) {
                            mPromotionGoodsAdapter.getDataList().get(SelectPostion).setCartNum("" + (num - 1));
                        }
                        mPromotionGoodsAdapter.notifyDataSetChanged();
                        ToastUtil.showShortToast("删除成功");
                    } else {
                        ZCUtils.showMsg(LimitedPromotionActivity.this, bean.getMessage());
                    }
                    getCartNum();
                } else if (condition == GETCARTNUM) {
                    ShopCarNumberBean bean = ParseUtils.parseJson(json, ShopCarNumberBean.class);
                    if (bean.getState() == 1) {
                        // A sumNum of "0" hides the badge. Any other value is shown as the badge
                        // text.
                        if (!"0".equals(bean.getSumNum())) {
                            tv_goodsAmount.setVisibility(View.VISIBLE);
                            tv_goodsAmount.setText("" + bean.getSumNum());
                        } else {
                            tv_goodsAmount.setVisibility(View.GONE);
                            tv_goodsAmount.setText("" + bean.getSumNum());
                        }
                    }
                    // Always continues to the cart list, even when the count state was not 1.
                    getCartList();
                } else if (condition == GETSHOPCARLIST) {
                    Log.i("购物车列表", json);
                    myProgressDialog.dismiss();
                    shopCarBean = ParseUtils.parseJson(json, ShopCarBean.class);
                    if (shopCarBean.getState() == 1) {
                        // For each cart entry, goods rows with the same policy goods id and
                        // company name take the entry's quantity. The last match checked decides
                        // isFirst and ADD_CART_URL for the next tap. An entry with a quantity of 0
                        // does not change the row's shown count.
                        float price_amount = 0;
                        shopCarList = shopCarBean.getResult();
                        if (shopCarList.size() != 0) {
                            for (int i = 0; i < shopCarList.size(); i++) {
                                for (int j = 0; j < mPromotionGoodsAdapter.getDataList().size(); j++) {
                                    if (shopCarList.get(i).getClientSalesPolicyGoodsNewId().equals(mPromotionGoodsAdapter.getDataList().get(j).getClientSalesPolicyNewId())
                                            && shopCarList.get(i).getComName().equals(mPromotionGoodsAdapter.getDataList().get(j).getComName())) {
                                        if (shopCarList.get(i).getNum() > 0) {
                                            isFirst = false;
                                            ADD_CART_URL = base_url + "/MobilePhoneShoppingCartAction.do?method=updateNumOne";
                                            mPromotionGoodsAdapter.getDataList().get(j).setCartNum(shopCarList.get(i).getNum() + "");
                                        } else {
                                            isFirst = true;
                                            ADD_CART_URL = base_url + "/MobilePhoneShoppingCartAction.do?method=save4LimitTime";
                                        }
                                    }
                                }
                                int num = shopCarList.get(i).getNum();
                                // The total covers every cart entry returned, whether or not it
                                // appears in the goods list. Commas are removed before parsing.
                                // Example: price "1,200.50" with num 2 adds 2401.0.
                                price_amount += Float.parseFloat(shopCarList.get(i).getPrice().replace(",", "")) * shopCarList.get(i).getNum();
                            }
                        }
                        // The total is shown as the yen sign followed by the float's default text,
                        // for example "￥2401.0".
                        tv_price_amout.setText("￥" + price_amount);
                        mPromotionGoodsAdapter.notifyDataSetChanged();
                    }
                } else if (condition == DELETERECORD) {
                    BaseBean base = ParseUtils.parseJson(json, BaseBean.class);
                    if (base.getState() == 1) {
                        // On success, the item at currposition drops to 0, and the next add
                        // creates a new record. Only a successful delete refreshes the cart. A
                        // failed one shows nothing.
                        isFirst = true;
                        mPromotionGoodsAdapter.getDataList().get(currposition).setCartNum("0");
                        mPromotionGoodsAdapter.notifyDataSetChanged();
                        getCartNum();
                    }

                } else if (condition == INVIDATE_ORDER) {
                    // The stock-validation reply. A state of "1" with an empty message opens the
                    // order screen with the current cart, and any message is shown as a toast.
                    // Each validation request sent by getUserCan is handled separately here.
                    UserCanByBean userCanByBean = new Gson().fromJson(json, UserCanByBean.class);
                    if (null != userCanByBean) {
                        if (userCanByBean.getState().equals("1")) {
                            if (TextUtils.isEmpty(userCanByBean.getMessage())) {
                                Intent intent = new Intent(LimitedPromotionActivity.this, ShopOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("goods", shopCarBean);
                                intent.putExtra("itegralAndCouponShowSign", itegralAndCouponShowSign);
                                intent.putExtra("goods", shopCarBean);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                            } else {
                                Toast.makeText(LimitedPromotionActivity.this, "" + userCanByBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LimitedPromotionActivity.this, "" + userCanByBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LimitedPromotionActivity.this, "未知原因，请稍候再试", Toast.LENGTH_SHORT).show();

                    }

                }
            } catch (Exception e) {
                // Any exception while parsing or handling a reply ends up here. That includes a
                // null bean, a number that won't parse and a missing list. The progress dialog is
                // closed and the shared alert dialog shows the login-timeout text. The dialog is
                // built on first use and shown again later.
                Log.e("LimitedPromotion", "response handling failed", e);
                myProgressDialog.dismiss();
                if (alertDialog == null) {
                    showAlertDialog();
                } else if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");

            }
        }

        @Override
        public void onResponseFailure(String result, String tag) {
            // Clears the pending flag so that add and subtract work again after a failed request.
            // The failure text is matched against timeout and connection-refused wording, and any
            // other text is shown as it is.
            cartRequesting = false;
            if (null != myProgressDialog)
                myProgressDialog.dismiss();
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(LimitedPromotionActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(LimitedPromotionActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(LimitedPromotionActivity.this, result);
            }

        }
    };

    /**
     * 跳到商品详细页
     */
    private PromotionGoodsAdapter.OnItemClickListener mCoodsOnItemClickListener = new PromotionGoodsAdapter.OnItemClickListener() {

        // Logs a tracking record for the click, then opens the goods detail screen. Empty number
        // strings become 0, and the remaining countdown seconds are passed along, so the detail
        // screen can show the same promotion limits and time.
        @Override
        public void onClick(View v, int position) {
            // 用户行为轨迹：首页商品点击
            new TrackwareUtil(getBaseContext()).addList(0, "首页", "限时促销", mPromotionGoodsAdapter.getDataList().get(position).getGoodsId(), mPromotionGoodsAdapter
                    .getDataList().get(position).getComId(), 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
            Intent intent = new Intent(LimitedPromotionActivity.this, GoodsDetailFragmentActivity.class);
            intent.putExtra("promotionId", mPromotionGoodsAdapter.getDataList().get(position).getClientSalesPolicyNewId());
            intent.putExtra("comId", mPromotionGoodsAdapter.getDataList().get(position).getComId());
            intent.putExtra("goodsId", mPromotionGoodsAdapter.getDataList().get(position).getGoodsId());
            intent.putExtra("num", mPromotionGoodsAdapter.getDataList().get(position).getGoodsNum());
            intent.putExtra("buyNum",
                    TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getFinishNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter.getDataList()
                            .get(position).getFinishNum()));
            intent.putExtra("maxNum", TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getMaxNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                    .getDataList().get(position).getMaxNum()));
            intent.putExtra("minNum", TextUtils.isEmpty(mPromotionGoodsAdapter.getDataList().get(position).getMinNum()) ? 0 : Integer.valueOf(mPromotionGoodsAdapter
                    .getDataList().get(position).getMinNum()));
            intent.putExtra("promotionTime", mTime);
            intent.putExtra("falsePrice", false);
            intent.putExtra("showStore", true);
            intent.putExtra("promotion", true);
            intent.putExtra("isShow", mIsShow);
            intent.putExtra("limit", 1);
            startActivity(intent);
        }
    };

    /**
     * 跳到限时促销时间间隔
     */
    private TimeSlotAdapter.OnItemClickListener mOnItemClickListener = new TimeSlotAdapter.OnItemClickListener() {

        // Switches to the tapped slot. The countdown is recomputed from that slot's dates, mId is
        // set to its id, and the goods list is cleared and reloaded for it.
        @Override
        public void onClick(View v, int position) {
            mTimeIntervalAdapter.setSelectItemIndex(position);
            mNowDate = mTimeIntervalAdapter.getDataList().get(position).getNowDate();
            mStartDate = mTimeIntervalAdapter.getDataList().get(position).getStartDate();
            mStopDate = mTimeIntervalAdapter.getDataList().get(position).getStopDate();
            setDate();
            mId = mTimeIntervalAdapter.getDataList().get(position).getId();
            myProgressDialog.show();
            mPromotionGoodsAdapter.clear();
            getPromotionGoods();
        }
    };

    /**
     * 用户点击结算时候，先确定是否允许通过
     */
    private void getUserCan() {
        // Sends one stock-validation request per cart entry. It copies shopCarBean's entries into
        // sList first. When shopCarBean is null, only condition changes and nothing is sent.
        condition = INVIDATE_ORDER;
        if (null != shopCarBean) {
            sList.clear();
            sList.addAll(shopCarBean.getResult());
            if (null != sList) {
                if (sList.size() > 0) {
                    for (int i = 0; i < sList.size(); i++) {
                        getNum(i);
                    }
                }
            }
        }

    }

    /**
     * Builds the validation parameters for the entry at index selct in sList. The company and
     * quantity keys carry the goods id as a suffix, as in comId_<goodsId> and num_<goodsId>.
     */
    private void getNum(int selct) {
        ShopCarBean.ShopCar list = sList.get(selct);
        RequestParams params = new RequestParams();
        params.addBodyParameter("comId_" + list.getGoodsId(), list.getComId());
        params.addBodyParameter("goods_id", list.getGoodsId());
        params.addBodyParameter("num_" + list.getGoodsId(), list.getNum() + "");
        params.addBodyParameter("tokenId", tokenId);
        getUserCanBuyUrl = base_url + "/MobilePhoneOrderAction.do?method=validateStoreBeforeBuy";
        netUtil.getNetGetRequest(getUserCanBuyUrl, params);
    }

    List<ShopCarBean.ShopCar> sList = new ArrayList<ShopCarBean.ShopCar>();
    private String getUserCanBuyUrl;

    /**
     * Handles back, opening the filter fragment, the two alert buttons, checkout and opening the
     * cart tab.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tvSearch:

                // Gives the filter fragment the current filter ids and names. The fragment is
                // added over center_layout and put on the back stack, so the back key removes it.
                // Its selections come back through mChoiceCallBack.
                Bundle bundle = new Bundle();

                bundle.putString("classId", "");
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
                mChoiceFragment.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.center_layout, mChoiceFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.btn_alert_ok:
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;

            // Checkout needs a loaded, non-empty cart list. Every entry is marked as checked and
            // given a line total of quantity times price. An entry whose price won't parse keeps
            // its previous total and is still sent.
            case R.id.tv_buy:
                // 购物车是否有数据

                if (shopCarList == null || shopCarList.size() == 0) {
                    ToastUtil.showShortToast("请添加购物车");
                    break;
                }
                intent = new Intent(this, ShopOrderActivity.class);
                bundle = new Bundle();
                if (null != shopCarBean) {
                    bundle.putSerializable("goods", shopCarBean);
                    intent.putExtra("itegralAndCouponShowSign", itegralAndCouponShowSign);
                    intent.putExtra("limit", 1);

                    for (int i = 0; i < shopCarBean.getResult().size(); i++) {
                        shopCarBean.getResult().get(i).setCheck(true);
                        List<ShopCarBean.ShopCar> shopCar = shopCarBean.getResult();
                        float singlePrice = 0;
                        int goodsNumber = shopCar.get(i).getNum();
                        try {
                            singlePrice = Float.parseFloat(shopCar.get(i).getPrice().replace(",", ""));
                        } catch (Exception e) {
                            continue;
                        }
                        shopCar.get(i).setTotalMoney((goodsNumber * singlePrice) + "");
                    }
                    intent.putExtra("goods", shopCarBean);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            // Opens the home screen at tab index 3. It passes the adapter state and the current
            // time from the first current slot, or the device time when there are no current
            // slots. When no goods reply has been parsed yet, nowData is not sent.
            case R.id.rl_shopCar:
                intent = new Intent(this, ClientHomeActivity.class);
                intent.putExtra("INDEX", 3);
                intent.putExtra("limit", 1);
                intent.putExtra("state", mPromotionGoodsAdapter.getState());// 所处商品列表的状态
                if (bean != null)
                    if (bean.getData() == null || bean.getData().getLimitTimeAndNumNow() == null || bean.getData().getLimitTimeAndNumNow().size() == 0) {
                        intent.putExtra("nowData", DateUtil.getTimeByCalendar());
                    } else {
                        intent.putExtra("nowData", bean.getData().getLimitTimeAndNumNow().get(0).getNowDate());// 当前时间
                    }
                startActivity(intent);
                break;
        }
    }

    /**
     * 滑动监听
     * 
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // Keeps mLlScene at its place in the content until the scroll passes it, then holds it at
        // the top of the visible area. Example: with a header top of 300, scrollY 120 gives 300
        // and scrollY 450 gives 450.
        int top = Math.max(scrollY, mLlSceneModel.getTop());
        mLlScene.layout(0, top, mLlScene.getWidth(), top + mLlScene.getHeight());
    }

    /**
     * 删除购物车表数据
     */
    private void deleteShopCartNum() {
        // Sends a delete for the entry at index currposition of shopCarList. The reply is handled
        // under DELETERECORD, like the delete that subCat sends.
        condition = DELETERECORD;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id", shopCarList.get(currposition).getId());
        netUtil.getNetGetRequest(base_url + "/MobilePhoneShoppingCartAction.do?method=delete", params);
    }

    /**
     * 显示提示对话框
     */
    @SuppressLint("NewApi")
    public void showAlertDialog() {
        // Builds the alert dialog from view_alertdialog and shows it at once. The activity handles
        // both buttons in onClick, where they only dismiss the dialog. The message text is set by
        // whoever calls this.
        View viewAlert = LayoutInflater.from(this).inflate(R.layout.view_alertdialog, null);
        mTextViewMsg = (TextView) viewAlert.findViewById(R.id.tv_alert_msg);
        mButtonOK = (Button) viewAlert.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) viewAlert.findViewById(R.id.btn_alert_no);
        RelativeLayout rlTop = (RelativeLayout) viewAlert.findViewById(R.id.rl_dialog_title);
        rlTop.setBackground(getResources().getDrawable(R.drawable.client_alert_orange));
        mButtonOK.setBackground(getResources().getDrawable(R.drawable.client_alert_right_selector));
        mButtonNO.setBackground(getResources().getDrawable(R.drawable.client_alert_left_selector));
        alertDialog = new MyDialog(this, 0, 0, viewAlert, R.style.dialog);
        alertDialog.show();
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

}
