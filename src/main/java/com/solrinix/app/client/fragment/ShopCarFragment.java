/*
 * Shows the shopping cart inside a ClientHomeActivity host: it fetches the cart through netUtil,
 * fills shopCarList, and keeps the selected-quantity label, the total-price label and the tab
 * widget badge in step with each row's check mark. Every request first sets the shared condition
 * tag, because the single MyResponseNetFinish callback decides how to read a reply from condition
 * rather than from the URL. Quantity changes are sent by NumClickListenerImpl and applied locally
 * by add() only after a state-1 reply, and deletions remove the checked rows after a successful
 * reply. Checkout first compares quantities with goodsMap, may ask for confirmation, then sends
 * one validation request per cart row and opens ShopOrderActivity once the clean replies since the
 * last failure equal the row count. For limit 1, a Timer-driven NotifyTask counts promotion
 * seconds down and hands them to the adapter through handler.
 */
package com.solrinix.app.client.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.client.ClientAddGoodsActivity;
import com.solrinix.app.client.ClientHomeActivity;
import com.solrinix.app.client.GoodsDetailFragmentActivity;
import com.solrinix.app.client.MyCollectActivity;
import com.solrinix.app.client.ShopOrderActivity;
import com.solrinix.app.client.adapter.CarAdapter;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumChangeBackBean;
import com.solrinix.app.client.bean.UserCanByBean;
import com.solrinix.app.client.view.MyTabWidget;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.OverNumSp;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyListview;
import com.solrinix.zhichengsoft.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 描述：购物车
 */
public class ShopCarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by getFragmentName as this fragment's name.
     */
    private static final String TAG = "CategoryFragment";

    //标题修改按钮
    TextView mOperatorTv;
    //返回按钮
    ImageButton mBackIb;
    //标题
    TextView mTitleTv;
    //提示没有购物车商品
    LinearLayout llTiShi;
    //我要购物车
    Button btToShop;
    //我的收藏
    Button btToCollect;
    //无网络
    LinearLayout llNoNetWork;

    //购物车商品列表
    MyListview lvGoods;

    //推荐商品
    PullToRefreshListView plRecommenGoods;

    //总金额
    TextView tvTotalMoney;

    //商品总数量
    TextView tvGoodsAmount;

    //底部布局
    LinearLayout llBottom;

    //全选按钮
    CheckedTextView ctCheckAll;

    //支付按钮
    LinearLayout llPayMent;

    //底部删除布局
    RelativeLayout rlBottomDelete;

    //底部删除里面的全选按钮
    CheckedTextView ctDeleteAll;

    //底部删除按钮
    TextView tvDelete;

    /**
     * Stored and exposed only by setShopTableSelectListener and getShopTableSelectListener at the
     * end of the class.
     */
    ShopTableSelectListener shopTableSelectListener;

    //购物车列表数据
    List<ShopCarBean.ShopCar> shopCarList;
    //购物车适配类
    CarAdapter carAdapter;

    /**
     * Created in initEvents and handed to carAdapter; onDestroyView clears the numClickListener
     * reference.
     */
    NumClickListenerImpl numClickListener = null;
    GoodsClickListenerImpl goodsClickListener = null;

    //tableLayout
    private MyTabWidget mTabWidget;
    /**
     * Tags stored in the shared condition field before each request; MyResponseNetFinish switches
     * on them to choose how to parse the reply, so each request type needs its own distinct value.
     */
    private final int GETSHOPCARLIST = 1;
    private final int ADDSUBGOODSNUM = 2;
    private final int DELETEGOODS = 3;
    private final int POSTCANBUY = 4;
    /**
     * Built from base_url in initEvents; getShopCarList_url is rebuilt in initDatas right before
     * each fetch, because the host's limit can differ between visits.
     */
    private String getShopCarList_url;
    private String alertGoodsNum_url;
    private String addSubGoodsNum_url;
    private String deleteGoods_url;

    //倒计时剩余秒数
    private int mTime = 0;

    /**
     * Created lazily in initDatas and cancelled in onDestroy; this one Timer drives the countdown.
     */
    private Timer mTimer;

    /**
     * Set back to null in onDestroy after the Timer is cancelled, so a later initDatas on the same
     * instance schedules a fresh task on a new Timer.
     */
    private TimerTask mTimerTask;

    /**
     * Promotion window taken from the last cart row in showGoodsList. setDate compares these with
     * mNowDate as plain strings, so all three must share one fixed-width, most-significant-first
     * date format for compareTo to order them by time.
     */
    private String mStartDate;
    private String mStopDate;

    /**
     * 获取系统当前时间
     */
    private String mNowDate;

    /**
     * Passed to ShopOrderActivity; set to "1" at checkout and lowered to "0" when any checked row
     * has an empty or "0" cannot-use-coupons sign.
     */
    private String itegralAndCouponShowSign = "0";

    /**
     * 开启计时器
     */
    public void setDate() {
        // Three cases: now inside the window counts down to the stop date, now after the stop date
        // gives 0, and now before the start date counts down to the start date. For example, start
        // 09:00 and stop 10:30 with now 10:00 counts to 10:30, and now 08:00 counts to 09:00.
        if (mNowDate.compareTo(mStartDate) >= 0) {
            if (mStopDate.compareTo(mNowDate) >= 0) {
                mTime = DateUtil.differentDaySecond(mNowDate, mStopDate);
            } else {
                mTime = 0;
            }
        } else {
            mTime = DateUtil.differentDaySecond(mNowDate, mStartDate);
        }
        // The first run comes after 10 ms and later runs follow every 1000 ms. mTimer must already
        // be non-null here; initDatas creates it.
        if (mTimerTask == null)
        {
            mTimerTask = new NotifyTask();
            mTimer.scheduleAtFixedRate(mTimerTask, 10, 1000);
        }
    }

    /**
     * Row and direction of the pending quantity change: addSign is 1 for plus, -1 for minus and 0
     * for an absolute value from the edit dialog. add() reads both when the server confirms.
     */
    int updatePosition;
    int addSign;

    //修改数量对话框
    private TextView mButtonCancle;
    private TextView mButtonAffirm;
    private ImageButton ibAdd;
    private ImageButton ibSub;

    /**
     * Quantity typed in the edit dialog; add() uses it when addSign is 0 and then resets it to 0,
     * and a rejected update also resets it.
     */
    private int alertGoodNum = 0;

    /**
     * goodsMap maps goods name to the row's getGoodsNum(), used as the stock limit in addNum and
     * at checkout; goodsMap1 maps goods name to the cart quantity. Both are rebuilt in
     * showGoodsList, and rows that share a name collapse into the last one.
     */
    HashMap<String, Integer> goodsMap = new HashMap<>();
    HashMap<String, Integer> goodsMap1 = new HashMap<>();

    /**
     * One reply handler for every request from this fragment, registered on netUtil in initEvents
     * and cleared in onDestroyView.
     */
    private MyResponseNetFinish mOnResponseNetFinish = null;
    class MyResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String result, String url)
        {
            // The progress dialog is dismissed before any parsing, so a parse exception below
            // still leaves the screen usable.
            myProgressDialog.dismiss();
            try {
                // condition is read when the reply arrives, not when the request was sent, so a
                // reply is handled under whichever tag was set last.
                switch (condition)
                {
                    case GETSHOPCARLIST:
                        Log.i("获取购物车数据",result);
                        showGoodsList(result);
                        break;
                    case ADDSUBGOODSNUM:
                        //加减购物车数据
                        Log.i("zxc", result + "-----result");
                        // State 1 means the server accepted the change, and add() applies it to
                        // the row at updatePosition; any other state drops a pending typed
                        // quantity and shows the server message.
                        ShopCarNumChangeBackBean numBean = ParseUtils.parseJson(result, ShopCarNumChangeBackBean.class);
                        if (numBean.getState() == 1) {
                            add(numBean);
                        } else {
                            alertGoodNum = 0;
                            ZCUtils.showMsg(mActivity, numBean.getMessage());
                        }
                        break;
                    case DELETEGOODS:
                        BaseBean baseBean = ParseUtils.parseJson(result, BaseBean.class);
                        if (baseBean.getState()==1) {
                            // Walks backwards so removing an index does not shift rows not yet
                            // visited; with rows 0 and 1 of three checked, a forward loop would
                            // step past the old row 1.
                            for (int i = shopCarList.size()-1; i >=0; i--) {
                                if (shopCarList.get(i).isCheck()) {
                                    shopCarList.remove(i);
                                }
                            }
                            // Keeps shopCarBean's result in line with shopCarList, since checkout,
                            // isEnd and add() index both by the same position.
                            shopCarBean.setResult(shopCarList);
                            carAdapter.notifyDataSetChanged();
                            // An emptied cart shows the tip layout and hides the delete bar and
                            // the edit button; otherwise the badge shows the sum of the remaining
                            // quantities, so rows of 2 and 3 show 5.
                            if (shopCarList.size() == 0) {
                                llTiShi.setVisibility(View.VISIBLE);
                                rlBottomDelete.setVisibility(View.GONE);
                                mOperatorTv.setVisibility(View.GONE);
                                mTabWidget.setIndicateDisplay(mActivity, 3, false, 0 + "");
                            } else {
                                int allNum = 0;
                                for (int i = 0; i < shopCarList.size(); i++) {
                                    allNum += shopCarList.get(i).getNum();
                                }
                                mTabWidget.setIndicateDisplay(mActivity, 3, true, allNum + "");
                            }
                        }
                        // The server message is shown whether the delete succeeded or not.
                        ZCUtils.showMsg(mActivity,baseBean.getMessage());
                        break;
                    case POSTCANBUY:
                        // One reply arrives per row sent by getUserCan, and here state is compared
                        // as the string "1". A success with an empty message adds to canBuyNum;
                        // any message, other state or null bean shows a toast and zeroes the
                        // count. With three rows, three clean replies reach 3 and open the order
                        // screen; if the second fails, the third only reaches 1.
                        UserCanByBean userCanByBean = new Gson().fromJson(result,UserCanByBean.class);
                        if(userCanByBean != null) {
                            if(userCanByBean.getState().equals("1")) {
                                if(TextUtils.isEmpty(userCanByBean.getMessage())){
                                    canBuyNum += 1;
                                    if (canBuyNum == sList.size()) {
                                            // The whole shopCarBean goes to the order screen with
                                            // limit, types "1" and the coupon sign; the result
                                            // returns to mActivity under REQUESTCODE.
                                            Intent intent = new Intent(mActivity, ShopOrderActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("goods", shopCarBean);
                                            intent.putExtra("limit", limit);
                                            intent.putExtra("types", "1");
                                            intent.putExtra("itegralAndCouponShowSign",itegralAndCouponShowSign);
                                            intent.putExtras(bundle);
                                            mActivity.startActivityForResult(intent, REQUESTCODE);
                                    }
                                }else{
                                    Toast.makeText(getActivity().getApplicationContext(), "" + userCanByBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    canBuyNum = 0;
                                }
                            }else {
                                Toast.makeText(getActivity().getApplicationContext(), "" + userCanByBean.getMessage(), Toast.LENGTH_SHORT).show();
                                canBuyNum = 0;
                            }
                        }else{
                            Toast.makeText(getActivity().getApplicationContext(), "未知原因，请稍候再试", Toast.LENGTH_SHORT).show();
                            canBuyNum = 0;
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
            }
        }

        /**
         * 联网失败的回调
         *
         * @param error_msg        错误信息
         * @param error_code_int   错误码
         */
        @Override
        public void onResponseFailure(String error_msg, String error_code_int)
        {
            myProgressDialog.dismiss();
            // Picks a message from substrings of the error text: two timeout markers first, then
            // connection refusal; any other text is shown as given.
            if (error_msg.contains("timed out") || error_msg.contains("TimeoutException")) {
                ZCUtils.showMsg(mActivity, "连接超时，请稍候重试！");
            } else if (error_msg.contains("refused")) {
                ZCUtils.showMsg(mActivity, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(mActivity, error_msg);
            }
        }
    }

    //弹出框
    private AlertDialog show;

    /**
     * Opens the goods detail screen for a tapped row, after recording a tracking entry with a
     * fresh random UUID.
     */
    class GoodsClickListenerImpl implements CarAdapter.GoodsClickListener {

        @Override
        public void goodsClick(int position) {
            final ShopCarBean.ShopCar shopCar = shopCarList.get(position);
            //跟踪调用接口
            new TrackwareUtil(getActivity()).addList(1, "购物车", "商品", shopCar.getGoodsId(),
                    shopCar.getComId(), 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
            Intent intent = new Intent(mActivity,GoodsDetailFragmentActivity.class);
            intent.putExtra("comId",shopCar.getComId());

            intent.putExtra("from", "shopCar");

            intent.putExtra("goodsBatchSort", shopCar.getGoodsBatchSort());

            intent.putExtra("goodsId", shopCar.getGoodsId());
            // Looked up in goodsMap by goods name; when the name is absent, String.valueOf on the
            // null Integer gives the text "null".
            String num = String.valueOf(goodsMap.get(shopCar.getGoodsName()));
            intent.putExtra("num", "" + num);
            // mActivity is cast to ClientHomeActivity throughout, so this fragment must be hosted
            // by that activity. limit 0 adds size 1, and limit 1 adds the promotion extras below.
            if(((ClientHomeActivity) mActivity).limit == 0){
                intent.putExtra("size",1);
            }

            intent.putExtra("promotionId", shopCar.getClientSalesPolicyGoodsNewId());

            // Carries the row's ids, name, batch sort and price to the detail screen; the row
            // price fills both price and realPrice.
            DetailsDetailBean detailsDetail = new DetailsDetailBean();
            detailsDetail.setClientSalesPolicyGoodsNewId(shopCar.getClientSalesPolicyGoodsNewId());
            detailsDetail.setGoodsId(shopCar.getGoodsId());
            detailsDetail.setGoodsName(shopCar.getGoodsName());
            detailsDetail.setGoodsBatchSort(shopCar.getGoodsBatchSort());
            detailsDetail.setPrice(shopCar.getPrice());
            detailsDetail.setRealPrice(shopCar.getPrice());
            intent.putExtra("detailsDetail_0", detailsDetail);
            if (((ClientHomeActivity) mActivity).limit == 1) {
                // An empty maxNum or minNum becomes 0; any other value must be an integer string.
                // promotionTime passes the current countdown seconds in mTime.
                int maxNum = TextUtils.isEmpty(shopCarList.get(position).getMaxNum()) ? 0
                        : Integer.valueOf(shopCarList.get(position).getMaxNum());
                intent.putExtra("maxNum", maxNum);
                int minNum = TextUtils.isEmpty(shopCarList.get(position).getMinNum()) ? 0
                        : Integer.valueOf(shopCarList.get(position).getMinNum());
                intent.putExtra("minNum", minNum);
                intent.putExtra("promotionTime", mTime);
                intent.putExtra("falsePrice", false);
                intent.putExtra("showStore", true);
                intent.putExtra("promotion", true);
                intent.putExtra("isShow", true);
                intent.putExtra("buyNum", shopCarList.get(position).getNum());
                intent.putExtra("limit", 1);
            }
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        // 利用渲染器器将布局渲染出来
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // initViews must run before initEvents, because initEvents attaches listeners to the views
        // that initViews finds.
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        initEvents();
    }

    @Override
    public void onStart()
    {
        // Data loads on every start, and again in onHiddenChanged each time the fragment is shown.
        super.onStart();

        initDatas();
    }

    private void initEvents()
    {
        // All of these taps go to onClick, which switches on the view id.
        mOperatorTv.setOnClickListener(this);
        ctCheckAll.setOnClickListener(this);
        llPayMent.setOnClickListener(this);
        ctDeleteAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mBackIb.setOnClickListener(this);
        btToShop.setOnClickListener(this);
        btToCollect.setOnClickListener(this);

        // The adapter is built over this list, and showGoodsList later refills the same object
        // with clear and addAll.
        shopCarList = new ArrayList<>();
        carAdapter = new CarAdapter(mActivity, shopCarList);
        lvGoods.setAdapter(carAdapter);
        numClickListener = new NumClickListenerImpl();
        carAdapter.setNumClickListener(numClickListener);
        goodsClickListener = new GoodsClickListenerImpl();
        carAdapter.setGoodClickListener(goodsClickListener);
        // limit 0 uses the normal cart query; any other value uses the limited-time query.
        if (((ClientHomeActivity) mActivity).limit == 0) {
            getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery";
        } else {
            getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery4LimitTime";
        }
        alertGoodsNum_url = base_url + "/MobilePhoneShoppingCartAction.do?method=update";
        addSubGoodsNum_url = base_url + "/MobilePhoneShoppingCartAction.do?method=updateNumOne";
        deleteGoods_url = base_url + "/MobilePhoneShoppingCartAction.do?method=delete";

        // Used by getNum for the per-row check that runs before an order is placed.
        getUserCanBuyUrl = base_url + "/MobilePhoneOrderAction.do?method=validateStoreBeforeBuy";

        // From here on, every netUtil reply goes to this handler.
        mOnResponseNetFinish = new MyResponseNetFinish();
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinish);
    }

    private void initDatas()
    {

        // limit is copied from the host on each load; showGoodsList, checkout and the number
        // listeners read this copy.
        limit = ((ClientHomeActivity) mActivity).limit;
        // The host's isUpdate gates the fetch and is set back to true afterwards, so a host that
        // clears it skips exactly one refresh. No fetch happens while isConnected is false.
        if (((ClientHomeActivity) mActivity).isUpdate) {
            if (isConnected) {
                //显示获取购物车数据loading
                condition = GETSHOPCARLIST;
                myProgressDialog.show();
                //获取购物车数据
                RequestParams params = new RequestParams();
                params.addBodyParameter("tokenId", tokenId);
                if (((ClientHomeActivity) mActivity).limit == 0) {
                    getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery";
                } else {
                    getShopCarList_url = base_url + "/MobilePhoneShoppingCartAction.do?method=pageQuery4LimitTime";
                }
                netUtil.getNetGetRequest(getShopCarList_url, params);
            }
        }
        ((ClientHomeActivity) mActivity).isUpdate = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // mTimerTask guards against a second countdown task. The Timer is created once and reused,
        // and the task is scheduled only while none exists.
        if (mTimerTask == null)
        {
            mTimerTask = new NotifyTask();
            mTimer.scheduleAtFixedRate(mTimerTask, 10, 1000);
        }
    }


    /**
     * Request code for ShopOrderActivity; mActivity starts that activity, so the result is
     * delivered to mActivity.
     */
    public static final int REQUESTCODE = 1;

    public int limit;
    String getUserCanBuyUrl;

    /**
     * Finds views in the inflated layout; mTabWidget is looked up on the host activity rather than
     * on this layout.
     */
    private void initViews(View mContentView)
    {
        /**
         * 初始化状态栏
         */
        mTitleTv = (TextView) mContentView.findViewById(R.id.tv_baseactivity_title);
        mTitleTv.setText(R.string.shopcar);
        mBackIb = (ImageButton) mContentView.findViewById(R.id.ib_baseactivity_back);
        mOperatorTv = (TextView) mContentView.findViewById(R.id.tv_baseactivity_operate);
        llTiShi = (LinearLayout) mContentView.findViewById(R.id.tishi);
        btToShop = (Button) mContentView.findViewById(R.id.bt_to_shop);
        btToCollect = (Button) mContentView.findViewById(R.id.bt_to_collect);
        llNoNetWork = (LinearLayout) mContentView.findViewById(R.id.ll_nonetWork);
        mOperatorTv.setText("编辑");
        lvGoods = (MyListview) mContentView.findViewById(R.id.lv_carGoods);
        plRecommenGoods = (PullToRefreshListView) mContentView.findViewById(R.id.pl_recommenGoods);
        tvTotalMoney = (TextView) mContentView.findViewById(R.id.tv_totalMoney);
        tvGoodsAmount = (TextView) mContentView.findViewById(R.id.tv_goodsAmount);
        llBottom = (LinearLayout) mContentView.findViewById(R.id.ll_bottom);
        ctCheckAll = (CheckedTextView) mContentView.findViewById(R.id.ct_checkAll);
        llPayMent = (LinearLayout) mContentView.findViewById(R.id.ll_payment);
        rlBottomDelete = (RelativeLayout) mContentView.findViewById(R.id.ll_bottomDelete);
        ctDeleteAll = (CheckedTextView) mContentView.findViewById(R.id.ct_checkAll2);
        tvDelete = (TextView) mContentView.findViewById(R.id.tv_delete);

        mTabWidget = (MyTabWidget) getActivity().findViewById(R.id.tab_widget);
        // The back button is shown only when the tab widget is hidden.
        if (mTabWidget.getVisibility() == View.VISIBLE) {
            mBackIb.setVisibility(View.GONE);
        } else {
            mBackIb.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  当判断服务器返回值为不足时判断两个商品数量是否相等
     * @param list 商品的list集合
     * @param position 从第几个开始判断
     * @return true;为后面有下单的商品,false为后续没有下单的商品
     */
    private boolean isEnd(List<ShopCarBean.ShopCar> list,int position){
        // Returns true when any row from position onward is checked, has its name in goodsMap and
        // holds a quantity above that mapped amount. The scan runs only when position + 1 <
        // list.size(), so in a three-row list position 2 returns false without reading row 2. Rows
        // are read from list and from shopCarBean's result at the same index j.
        int goodsNum = 0; //用户在后台购买的数量
        //判断前面是否有数据
        if (position + 1 < list.size()) {
            //判断position后面是否是最后一个数据
            for (int j = position; j < list.size(); j++) {
                if (goodsMap.get(list.get(j).getGoodsName()) != null ) {
                    goodsNum = goodsMap.get(list.get(j).getGoodsName());
                    if (shopCarBean.getResult().get(j).getNum() > goodsNum && shopCarBean.getResult().get(j).isCheck()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shared scratch value: checkout loads each row's goodsMap amount into it, and addNum and
     * subtractNum load the row's goodsMap1 quantity into it. If a lookup misses, the previous
     * value stays.
     */
    int changeNum = 0;
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if(ZCUtils.isFastClick()) return;
        // message gathers stock warnings for checkout, delete_id gathers ids for deletion, and
        // canBuy turns false at the first short row.
        String message = "";
        StringBuilder delete_id = new StringBuilder();
        boolean canBuy = true;

        switch (v.getId()) {
            case R.id.tv_baseactivity_operate:
                //编辑
                if (mOperatorTv.getText().equals("编辑")) {
                    for (int i = 0; i < shopCarList.size(); i++) {
                        shopCarList.get(i).setCheck(false);
                    }
                    carAdapter.notifyDataSetChanged();
                    mOperatorTv.setText("完成");
                    llBottom.setVisibility(View.GONE);
                    rlBottomDelete.setVisibility(View.VISIBLE);
                    ctDeleteAll.setChecked(false);
                } else {
                    for (int i = 0; i < shopCarList.size(); i++) {
                        shopCarList.get(i).setCheck(true);
                    }
                    carAdapter.notifyDataSetChanged();
                    mOperatorTv.setText("编辑");
                    llBottom.setVisibility(View.VISIBLE);
                    rlBottomDelete.setVisibility(View.GONE);
                    float totalNum = 0;
                    int goodNum = 0;
                    for (int i = 0; i < shopCarList.size(); i++) {
                        goodNum += shopCarList.get(i).getNum();
                        float total = Float.parseFloat(shopCarList.get(i).getTotalMoney());
                        totalNum += total;
                    }
                    String pre = "";
                    // DecimalFormat("#.00") prints no digit before the point, so 0.5 alone would
                    // read ".50"; the "0" prefix gives "¥0.50", while 12.3 becomes "¥12.30" and 0
                    // becomes "¥0.00". The other total labels use the same rule.
                    if (totalNum < 1) {
                        pre = "0";
                    }
                    tvGoodsAmount.setText("" + goodNum);
                    tvTotalMoney.setText("¥" + pre + new DecimalFormat("#.00").format(totalNum));
                    ctCheckAll.setChecked(true);
                    mTabWidget.setIndicateDisplay(mActivity, 3, true, goodNum + "");
                }
                break;
            case R.id.ll_payment:
                // Starts at "1" and drops to "0" when any checked row has an empty or "0" coupon
                // sign; unchecked rows are skipped and are not counted.
                itegralAndCouponShowSign = "1";
                int count = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (shopCarList.get(i).isCheck()) {
                        count += 1;
                    } else {
                        continue;
                    }
                    if(TextUtils.isEmpty(shopCarBean.getResult().get(i).getCannotUseCouponsSign())){
                        itegralAndCouponShowSign = "0";
                    }else{
                        if(shopCarBean.getResult().get(i).getCannotUseCouponsSign().equals("0")){
                            itegralAndCouponShowSign = "0";
                        }
                    }
                }
                if (count > 0) {
                    // Stock checks run only for limit 0. A checked row whose name is in goodsMap
                    // and whose quantity exceeds the mapped amount fails; OverNumSp.getOverNum
                    // decides whether that blocks the order or only asks whether to continue.
                    if (limit == 0) {
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (goodsMap.get(shopCarList.get(i).getGoodsName()) != null ) {
                                changeNum = goodsMap.get(shopCarList.get(i).getGoodsName());
                            } else {
                                continue;
                            }
                            if (shopCarBean.getResult().get(i).getNum() > changeNum && shopCarBean.getResult().get(i).isCheck()) {
                                if (!OverNumSp.getOverNum(getActivity())) {
                                    //商品显示为库存不足
                                    canBuy = false;
                                    message += shopCarList.get(i).getGoodsName();
                                    // isEnd picks the ending: ";" when another short checked row
                                    // follows, so the names chain into one message, otherwise the
                                    // closing phrase. With rows A and B both short, the text reads
                                    // A;B followed by the phrase.
                                    if(isEnd(shopCarList,i + 1)){
                                        message += ";";
                                    }else{
                                        message += "库存不足,不允许下单!";
                                    }
                                } else {
                                    // ShowNumSign "1" adds the missing amount to the message.
                                    // count2 is the full quantity when the mapped amount is
                                    // negative and quantity minus amount otherwise, so quantity 5
                                    // against amount 3 gives 2.
                                    if (TextUtils.isEmpty(((ShopCarBean.ShopCar) shopCarBean.getResult().get(i)).getShowNumSign()) ? false:"1".equals(((ShopCarBean.ShopCar) shopCarBean.getResult().get(i)).getShowNumSign())) {
                                        int count2 = changeNum < 0 ? shopCarBean.getResult().get(i).getNum() : shopCarBean.getResult().get(i).getNum() - changeNum;
                                        canBuy = false;
                                        message += shopCarList.get(i).getGoodsName() + "库存不足,缺少" + count2;
                                        // This separator depends on whether a later row is short.
                                        if (isEnd(shopCarList, i + 1)) {
                                            message += ";";
                                        } else {
                                            //为预定商品
                                            message += "为预定商品,是否继续?";
                                        }
                                    } else {
                                        //商品显示为库存不足,为预定商品
                                        canBuy = false;
                                        message += shopCarList.get(i).getGoodsName();
                                        if (isEnd(shopCarList, i + 1)) {
                                            message += ";";
                                        } else {
                                            //为预定商品
                                            message += "库存不足,为预定商品,是否继续?";
                                        }
                                    }

                                }
                            } else {
                                continue;
                            }
                        }
                    }
                    // With no shortfall, checkout goes straight to the per-row check; otherwise
                    // the gathered message fills the confirm dialog, and its buttons route back to
                    // onClick.
                    if (canBuy) {
                        //直接提交订单
                       getUserCan();
                    } else {
                        showAlertDialog();
                        mTextViewMsg.setText(message);
                        mButtonOK.setOnClickListener(this);
                        mButtonNO.setOnClickListener(this);
                    }
                } else {
                    ZCUtils.showMsg(mActivity, "请先选择商品");
                }
                break;
            // Cancel button of the edit-quantity dialog, wired in editNum.
            case R.id.alert_btnCancle:
                show.dismiss();
                break;
            //全选
            case R.id.ct_checkAll:
                // changeState reads ctCheckAll before it toggles the box.
                changeState();
                break;
            case R.id.ct_checkAll2:
                // 全选或全部不选
                if (ctDeleteAll.isChecked()) {
                    for (int i = 0; i < shopCarList.size(); i++) {
                        shopCarList.get(i).setCheck(false);
                    }
                } else {
                    for (int i = 0; i < shopCarList.size(); i++) {
                        shopCarList.get(i).setCheck(true);
                    }
                }
                ctDeleteAll.toggle();
                carAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_delete:
                // The confirm dialog opens only when at least one row is checked; with none, the
                // tap does nothing.
                boolean canDelete = false;
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (shopCarList.get(i).isCheck()) {
                        canDelete = true;
                        break;
                    }
                }
                if (canDelete) {
                    showAlertDialog();
                    mTextViewMsg.setText("是否删除选中的商品？");
                    mButtonOK.setOnClickListener(this);
                    mButtonNO.setOnClickListener(this);
                }
                break;
            case R.id.bt_to_shop:
                // With the tab widget hidden, the last activity tracked by MyActivityManager is
                // popped before the add-goods screen opens.
                if (mTabWidget.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(mActivity, ClientAddGoodsActivity.class));
                } else {
                    MyActivityManager myActivityManager = MyActivityManager.getInstance();
                    myActivityManager.popOneActivity(myActivityManager.getLastActivity());
                    //跳转到添加商品页面
                    startActivity(new Intent(mActivity, ClientAddGoodsActivity.class));
                }
                break;

            case R.id.bt_to_collect:
                Intent intent = new Intent(mActivity, MyCollectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            case R.id.ib_baseactivity_back:
                getActivity().finish();
                break;
            case R.id.btn_alert_ok:
                // This OK button serves three dialogs, told apart by the shown text. The blocking
                // stock message does nothing, text containing the preorder phrase continues to
                // checkout, and anything else is the delete confirmation. Both messages from the
                // non-blocking shortage branches end in that phrase.
                alertDialog.dismiss();

                //prompt前面的message不是后台返回的数据,不能截取
                if (mTextViewMsg.getText().toString().contains("库存不足,不允许下单!")) {
                    //不用实现
                } else if (mTextViewMsg.getText().toString().contains("为预定商品,是否继续?")) {
                    //实现逻辑与llPayment点击事件执行的操作一致
                    getUserCan();
                } else {
                    //删除
                    judgeNetWork();
                    // judgeNetWork refreshes isConnected just before this check; when offline,
                    // nothing is sent.
                    if (isConnected) {
                        //显示loading对话框
                        condition = DELETEGOODS;
                        // Ids of checked rows are joined with a trailing comma, so ids 12 and 15
                        // are sent as "12,15,".
                        for (int i = 0; i < shopCarList.size(); i++) {
                            if (shopCarList.get(i).isCheck()) {
                                delete_id.append(shopCarList.get(i).getId() + ",");
                            }
                        }
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("id", delete_id.toString());
                        params.addBodyParameter("tokenId", tokenId);
                        myProgressDialog.show();
                        netUtil.getNetGetRequest(deleteGoods_url, params);
                    }

                }
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;

            // Dialog minus button: an empty field counts as 1, the value never drops below 1, and
            // the button stops responding once the value is 1.
            case R.id.ib_subtractAmount:
                if (TextUtils.isEmpty(etAlertNum.getText().toString())) {
                    etAlertNum.setText("1");
                }
                //判断数量是否大于1，如果大于1直接-1
                if (Integer.parseInt(etAlertNum.getText().toString()) == 1) {
                    ibSub.setClickable(false);
                } else {
                    etAlertNum.setText((Integer.parseInt(etAlertNum.getText().toString()) - 1) + "");
                    etAlertNum.setSelection(etAlertNum.getText().length());
                    if (Integer.parseInt(etAlertNum.getText().toString()) == 1) {
                        ibSub.setClickable(false);
                    }
                }
                break;
            // Dialog plus button: an empty field counts as 0, so the first tap gives 1; the minus
            // button responds again once the value reaches 2.
            case R.id.ib_addAmount:
                if (TextUtils.isEmpty(etAlertNum.getText().toString())) {
                    etAlertNum.setText("0");
                }
                etAlertNum.setText((Integer.parseInt(etAlertNum.getText().toString()) + 1) + "");
                etAlertNum.setSelection(etAlertNum.getText().length());
                if (Integer.parseInt(etAlertNum.getText().toString()) >= 2) {
                    ibSub.setClickable(true);
                }
                break;
        }
    }

    /**
     * sList holds a snapshot of shopCarBean's rows for one checkout; canBuyNum counts clean
     * validation replies against its size.
     */
    List<ShopCarBean.ShopCar> sList = new ArrayList<>();
    private int canBuyNum = 0;

    private void getUserCan() {
        // condition is set before the loop so each per-row reply is read as a validation reply.
        // Every row in shopCarBean is sent, checked or not, and the requests go out one after
        // another without waiting for replies. Nothing is sent when shopCarBean is null or has no
        // rows.
        condition = POSTCANBUY;
        if(shopCarBean != null){
            canBuyNum = 0;
            sList.clear();
            sList.addAll(shopCarBean.getResult());
            if (sList != null && sList.size() > 0) {
                for (int i = 0; i < sList.size(); i++) {
                    getNum(i);
                }
            }
        }
    }

    private void getNum(int pos) {
        // Parameter names carry the goods id, so a row with goods id 42 sends comId_42 and num_42
        // next to goods_id.
        ShopCarBean.ShopCar shopCar = sList.get(pos);

        RequestParams params = new RequestParams();
        params.addBodyParameter("comId_" + shopCar.getGoodsId(), shopCar.getComId());
        params.addBodyParameter("goods_id", shopCar.getGoodsId());
        params.addBodyParameter("num_" + shopCar.getGoodsId(), shopCar.getNum() + "");
        params.addBodyParameter("tokenId", tokenId);
        netUtil.getNetGetRequest(getUserCanBuyUrl, params);
    }

    private void alertNum() {
        // addSign 0 tells add() to take alertGoodNum as the new quantity instead of stepping by
        // one. The promotion id is sent only when the row has one.
        addSign = 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter("num", "" + alertGoodNum);
        params.addBodyParameter("id", shopCarList.get(updatePosition).getId());
        if (!TextUtils.isEmpty(shopCarList.get(updatePosition).getClientSalesPolicyGoodsNewId())) {
            params.addBodyParameter("clientSalesPolicyGoodsNewId", shopCarList.get(updatePosition).getClientSalesPolicyGoodsNewId());
        }
        params.addBodyParameter("tokenId", tokenId);
        condition = ADDSUBGOODSNUM;
        myProgressDialog.show();
        netUtil.getNetGetRequest(alertGoodsNum_url, params);
    }

    /**
     * 切换全选状态
     */
    private void changeState() {
        // Uses ctCheckAll's state before the toggle: checked clears all rows and shows 0 and
        // ¥0.00, while unchecked checks all rows and sums quantity and totalMoney. Each totalMoney
        // must parse as a float.
        int goodNum = 0;
        float totalNum = 0;
        if (ctCheckAll.isChecked()) {
            for (int i = 0; i < shopCarList.size(); i++) {
                shopCarList.get(i).setCheck(false);
            }
            goodNum = 0;
        } else {
            for (int i = 0; i < shopCarList.size(); i++) {
                goodNum += shopCarList.get(i).getNum();
                float total = Float.parseFloat(shopCarList.get(i).getTotalMoney());
                totalNum += total;
                shopCarList.get(i).setCheck(true);
            }
        }
        carAdapter.notifyDataSetChanged();
        ctCheckAll.toggle();
        tvGoodsAmount.setText("" + goodNum);
        String pre = "";
        if (totalNum < 1) {
            pre = "0";
        }
        tvTotalMoney.setText("¥" + pre + new DecimalFormat("#.00").format(totalNum));
    }

    /**
     * Last parsed cart reply; checkout, isEnd, addNum and add() index its result list at the same
     * positions as shopCarList.
     */
    private ShopCarBean shopCarBean;

    private void showGoodsList(String result) {
        Log.i("购物车json：", result);
        // Only state 1 replaces the list; any other state keeps the old rows and shows the server
        // message.
        shopCarBean = ParseUtils.parseJson(result, ShopCarBean.class);
        if (shopCarBean.getState() == 1) {
            shopCarList.clear();
            shopCarList.addAll(shopCarBean.getResult());

            goodsMap.clear();
            goodsMap1.clear();
            // When goods names repeat, the last row with that name wins in both maps.
            for (int i = 0; i < shopCarList.size(); i++) {
                goodsMap.put(shopCarList.get(i).getGoodsName(), shopCarList.get(i).getGoodsNum());
                goodsMap1.put(shopCarList.get(i).getGoodsName(), shopCarList.get(i).getNum());
            }
            if (shopCarList.size() > 0) {
                llTiShi.setVisibility(View.GONE);
                int shopNum = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    int goodnum = shopCarList.get(i).getNum();
                    float price = 0;
                    try {
                        // A row whose price cannot be parsed gets a total of 0 and is not ticked
                        // here, so it is left out of the badge and the shown total.
                        price = Float.parseFloat(shopCarList.get(i).getPrice().replace(",", ""));
                    } catch (Exception e) {
                        //价格无法解析时跳过该商品
                        shopCarList.get(i).setTotalMoney("0");
                        continue;
                    }
                    // Commas are stripped before parsing, so price "1,200.50" with quantity 2
                    // gives a totalMoney of "2401.0". Every row that reaches this point is
                    // checked.
                    shopCarList.get(i).setTotalMoney(price * goodnum + "");
                    shopNum += goodnum;
                    shopCarList.get(i).setCheck(true);
                }
                // The badge counts only rows whose price parsed.
                mTabWidget.setIndicateDisplay(mActivity, 3, true, shopNum + "");
                mOperatorTv.setVisibility(View.VISIBLE);
                mOperatorTv.setText("编辑");
                lvGoods.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                rlBottomDelete.setVisibility(View.GONE);
                carAdapter.notifyDataSetChanged();
                int nowNum = 0;
                int allNum = 0;
                float totalPrice = 0;
                // allNum sums every row and nowNum only checked rows, so the check-all box is set
                // only when the two match; a row with an unparsable price and a positive quantity
                // leaves it unchecked.
                for (int i = 0; i < shopCarList.size(); i++) {
                    allNum += shopCarList.get(i).getNum();
                    if (shopCarList.get(i).isCheck()) {
                        totalPrice += Float.parseFloat(shopCarList.get(i).getPrice().replace(",", "")) * shopCarList.get(i).getNum();
                        nowNum += shopCarList.get(i).getNum();
                    }
                }
                tvGoodsAmount.setText("" + nowNum);
                String pre = "";
                if (totalPrice < 1) {
                    pre = "0";
                }
                tvTotalMoney.setText("¥" + pre + new DecimalFormat("#.00").format(totalPrice));
                if (nowNum == allNum) {
                    ctCheckAll.setChecked(true);
                } else {
                    ctCheckAll.setChecked(false);
                }
            } else {
                mTabWidget.setIndicateDisplay(mActivity, 3, false, "");
                llTiShi.setVisibility(View.VISIBLE);
                mOperatorTv.setVisibility(View.GONE);
                lvGoods.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                rlBottomDelete.setVisibility(View.GONE);
            }

            // For limit 1, the current time comes from the host's nowData when set, else from
            // DateUtil.getTimeByCalendar; the loop keeps only the last row's start and stop dates.
            if (limit == 1 && shopCarList.size() != 0) {
                if (((ClientHomeActivity) mActivity).nowData == null) {
                    mNowDate = DateUtil.getTimeByCalendar();
                } else {
                    mNowDate = ((ClientHomeActivity) mActivity).nowData;
                }
                for (int i = 0; i < shopCarList.size(); i++) {
                    mStartDate = shopCarList.get(i).getStartDate();
                    mStopDate = shopCarList.get(i).getStopDate();
                }

                setDate();
            }
            // The adapter gets limit and the host's state, when present, before the final refresh.
            carAdapter.setLimit(limit);
            if (((ClientHomeActivity) mActivity).state != null) {
                carAdapter.setmState(((ClientHomeActivity) mActivity).state);
            }
            carAdapter.notifyDataSetChanged();

        } else {
            ZCUtils.showMsg(mActivity, shopCarBean.getMessage());
        }
    }


    public interface ShopTableSelectListener {
        public void tableSelect(int position);
    }

    /**
     * Factory taking no arguments; all cart data loads later, in onStart.
     */
    public static ShopCarFragment newInstance()
    {

        return new ShopCarFragment();
    }

    /**
     * Handles the plus, minus, tick and edit actions on cart rows. Quantity changes are sent to
     * the server and applied to the row by add() only after a state-1 reply.
     */
    class NumClickListenerImpl implements CarAdapter.NumClickListener {

        @Override
        public void addNum(int position)
        {
            judgeNetWork();
            // For limit 0, the wanted quantity is the cached goodsMap1 quantity plus one. When
            // OverNumSp.getOverNum is false, it must not exceed the goodsMap amount, so quantity 3
            // against amount 3 is refused with a toast; an allowed step raises the cache before
            // the request is sent.
            if(limit == 0){
                if (goodsMap1.get(shopCarList.get(position).getGoodsName()) !=null) {
                    changeNum = goodsMap1.get(shopCarList.get(position).getGoodsName());
                }
                changeNum += 1;
                final ShopCarBean.ShopCar shopCar = shopCarList.get(position);
                if (!OverNumSp.getOverNum(getActivity().getApplicationContext())) {
                    if (goodsMap.get(shopCarList.get(position).getGoodsName()) < changeNum) {
                        Toast.makeText(getActivity().getApplicationContext(), "您购买的商品数量大于商品库存数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (goodsMap1.get(shopCarList.get(position).getGoodsName()) !=null) {
                        goodsMap1.put(shopCarList.get(position).getGoodsName(), changeNum);
                        shopCarBean.getResult().get(position).setGoodsNum(changeNum);
                    }
                }
            }else{
                // For limit 1, the new quantity may not exceed maxNum. An empty maxNum counts as 0
                // and blocks every increase, and maxNum 5 with quantity 5 is refused.
                int maxNum = TextUtils.isEmpty(shopCarList.get(position).getMaxNum()) ? 0: Integer.valueOf(shopCarList.get(position).getMaxNum());
                if(maxNum < 1 + shopCarList.get(position).getNum()){
                    ToastUtil.showShortToast("抢购不能超过最大限购数量"+maxNum);
                    return;
                }
            }

            // Offline, the list and the edit button are hidden and the no-network layout is shown;
            // nothing is sent.
            if (isConnected) {
                updatePosition = position;
                // updatePosition and addSign tell add() which row changed and in which direction
                // once the reply comes.
                addSign = 1;
                mOperatorTv.setVisibility(View.VISIBLE);
                lvGoods.setVisibility(View.VISIBLE);
                llTiShi.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.GONE);

                condition = ADDSUBGOODSNUM;
                myProgressDialog.show();
                ShopCarBean.ShopCar shopCar = shopCarList.get(position);
                String id = shopCar.getId();
                // Sends addSign 1 and the row id rather than a quantity; the promotion id is added
                // only when present.
                RequestParams params = new RequestParams();
                params.addBodyParameter("tokenId", tokenId);
                params.addBodyParameter("addSign", 1 + "");
                if (!TextUtils.isEmpty(shopCar.getClientSalesPolicyGoodsNewId())) {
                    params.addBodyParameter("clientSalesPolicyGoodsNewId", shopCar.getClientSalesPolicyGoodsNewId());
                }
                params.addBodyParameter("id", id);
                netUtil.getNetGetRequest(addSubGoodsNum_url, params);
            } else {
                mOperatorTv.setVisibility(View.GONE);
                lvGoods.setVisibility(View.GONE);
                llTiShi.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void subtractNum(int position)
        {

            ShopCarBean.ShopCar shopCar = shopCarList.get(position);
            int num = shopCar.getNum();

            // Floor: limit 0 stops at 1, and limit 1 stops at minNum, with an empty minNum as 0.
            // The floor is checked before the network test, so a refused tap changes nothing.
            int minNum = TextUtils.isEmpty(shopCarList.get(position).getMinNum()) ? 0: Integer.valueOf(shopCarList.get(position).getMinNum());
            if (limit == 0) {
                if (num == 1) {
                    return;
                }
            }else{
                if(num <= minNum){
                    return;
                }
            }

            // goodsMap1 itself is lowered only in add(), after the server confirms the step.
            if ((goodsMap1.get(shopCarList.get(position).getGoodsName())) !=null) {
                changeNum = goodsMap1.get(shopCarList.get(position).getGoodsName());
            }
            changeNum = changeNum - 1;
            judgeNetWork();
            if (isConnected) {
                updatePosition = position;
                addSign = -1;
                mOperatorTv.setVisibility(View.VISIBLE);
                lvGoods.setVisibility(View.VISIBLE);
                llTiShi.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.GONE);

                condition = ADDSUBGOODSNUM;
                myProgressDialog.show();
                String id = shopCar.getId();
                RequestParams params = new RequestParams();
                params.addBodyParameter("tokenId", tokenId);
                params.addBodyParameter("addSign", -1 + "");
                if (!TextUtils.isEmpty(shopCar.getClientSalesPolicyGoodsNewId())) {
                    params.addBodyParameter("clientSalesPolicyGoodsNewId", shopCar.getClientSalesPolicyGoodsNewId());
                }
                params.addBodyParameter("id", id);
                netUtil.getNetGetRequest(addSubGoodsNum_url, params);
            } else {
                mOperatorTv.setVisibility(View.GONE);
                lvGoods.setVisibility(View.GONE);
                llTiShi.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void checked(int position) {
            ShopCarBean.ShopCar shopCar = shopCarList.get(position);
            // Flips one row. Totals are recomputed only in normal mode, labelled 编辑, and an empty
            // price or 未设置 counts as 0.
            if (shopCar.isCheck()) {
                shopCar.setCheck(false);
            } else {
                shopCar.setCheck(true);
            }
            carAdapter.notifyDataSetChanged();
            if (mOperatorTv.getText().toString().equals("编辑")) {
                float total = 0;
                int nowNum = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (shopCarList.get(i).isCheck()) {
                        nowNum += shopCarList.get(i).getNum();
                        float price = 0f;

                        if (!TextUtils.isEmpty(shopCarList.get(i).getPrice()) && !"未设置".equals(shopCarList.get(i).getPrice())) {
                            price = Float.parseFloat(shopCarList.get(i).getPrice().replace(",", ""));
                        }
                        total += price * shopCarList.get(i).getNum();
                    }
                }
                String pre = "";
                if (total < 1) {
                    pre = "0";
                }
                tvGoodsAmount.setText("" + nowNum);
                tvTotalMoney.setText("¥" + pre + new DecimalFormat("#.00").format(total));
            }
            // Both check-all boxes follow whether every row is now checked; an empty list counts
            // as all checked.
            boolean result = true;
            for (int i = 0; i < shopCarList.size(); i++) {
                if (!shopCarList.get(i).isCheck()) {
                    result = false;
                    break;
                }
            }
            if (result) {
                ctCheckAll.setChecked(true);
                ctDeleteAll.setChecked(true);
            } else {
                ctCheckAll.setChecked(false);
                ctDeleteAll.setChecked(false);
            }
        }

        @Override
        public void editNum(int position)
        {
            // Editing the quantity by number is turned off for limit 1.
            if (limit == 1) {
                return;
            }
            updatePosition = position;
            LayoutInflater inflate = LayoutInflater.from(mActivity);
            View view = inflate.inflate(R.layout.view_alert_editnum, null);
            etAlertNum = (EditText) view.findViewById(R.id.alert_etgoodsNum);
            mButtonCancle = (Button) view.findViewById(R.id.alert_btnCancle);
            mButtonAffirm = (Button) view.findViewById(R.id.alert_btnAffirm);
            ibAdd = (ImageButton) view.findViewById(R.id.ib_addAmount);
            ibSub = (ImageButton) view.findViewById(R.id.ib_subtractAmount);
            ibSub.setOnClickListener(ShopCarFragment.this);
            ibAdd.setOnClickListener(ShopCarFragment.this);

            mButtonAffirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty value or one below 1 is refused. An accepted value is sent only
                    // when isConnected is true, and the dialog closes either way.
                    if (TextUtils.isEmpty(etAlertNum.getText().toString()) || Integer.parseInt(etAlertNum.getText().toString()) < 1) {
                        //提示
                        ZCUtils.showMsg(mActivity, "商品数量不能小于1");
                    } else {
                        //获取输入框中的数量
                        alertGoodNum = Integer.parseInt(etAlertNum.getText().toString());
                        if (isConnected) {
                            //显示等待loading对话框
                            alertNum();
                        }
                        show.dismiss();
                    }
                }
            });

            // Cancel routes to the fragment's onClick, which dismisses show.
            mButtonCancle.setOnClickListener(ShopCarFragment.this);
            ShopCarBean.ShopCar shopCar = shopCarList.get(position);
            // The field starts at the row's current quantity.
            etAlertNum.setText("" + shopCar.getNum());
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(true);
            builder.setView(view);
            show = builder.show();
        }
    }

    private EditText etAlertNum;

    private void add(ShopCarNumChangeBackBean shopCarNumChangeBackBean) {
        //更换上选中的商品数量
        ShopCarBean.ShopCar shopCar = shopCarList.get(updatePosition);
        // Applies a confirmed change to the row at updatePosition. For limit 0, the reply also
        // carries the new promotion, gift and price data, which are copied before the total is
        // computed.
        if (limit == 0) {
            shopCar.setClientSalesPolicyGoodsNewId(shopCarNumChangeBackBean.getClientSalesPolicyGoodsNewId());
            shopCar.setClientSalesPolicyNewDetailId(shopCarNumChangeBackBean.getClientSalesPolicyGoodsDetailId());
            shopCar.setGiftId(shopCarNumChangeBackBean.getGiftId());
            shopCar.setGiftName(shopCarNumChangeBackBean.getGiftName());
            shopCar.setGiftNum(shopCarNumChangeBackBean.getGiftNum());
            shopCar.setPrice(shopCarNumChangeBackBean.getPrice().replace(",", ""));
        }
        int num = shopCar.getNum();
        // totalMoney starts as quantity times the comma-stripped price and then moves by one price
        // per step: price 10 and quantity 2 give 20, and a plus step yields quantity 3 and 30.
        float totalMoney = Float.parseFloat((num * Float.parseFloat(shopCar.getPrice().replace(",", ""))) + "");
        if (addSign == 1) {
            num = num + 1;
            totalMoney += Float.parseFloat(shopCar.getPrice().replaceAll(",", ""));
        } else if (addSign == -1) {
            num = num - 1;
            totalMoney -= Float.parseFloat(shopCar.getPrice().replaceAll(",", ""));
            // A confirmed minus step also lowers the cached quantity in goodsMap1 and the row's
            // goodsNum in shopCarBean.
            Integer cachedNum = goodsMap1.get(shopCar.getGoodsName());
            if (cachedNum != null) {
                goodsMap1.put(shopCar.getGoodsName(), cachedNum - 1);
                shopCarBean.getResult().get(updatePosition).setGoodsNum(cachedNum - 1);
            }
        } else if (addSign == 0) {
            // addSign 0 takes the typed quantity, recomputes the total from it and clears
            // alertGoodNum.
            num = alertGoodNum;
            totalMoney = Float.parseFloat((num * Float.parseFloat(shopCar.getPrice())) + "");
            alertGoodNum = 0;
        }
        shopCar.setNum(num);
        shopCar.setTotalMoney(totalMoney + "");
        // Totals are refreshed only in normal mode. A lone row with check-all off goes to
        // changeState, which checks it and refreshes the list, and the method returns there.
        // Otherwise the changed row is checked, and the count, total and badge are summed from
        // checked rows.
        if (mOperatorTv.getText().toString().equals("编辑")) {
            if (shopCarList.size() == 1 && !ctCheckAll.isChecked()) {
                changeState();
                return;
            } else {
                if (!shopCar.isCheck()) {
                    shopCar.setCheck(true);
                }
                int shopNum = 0;
                float shopMoney = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (shopCarList.get(i).isCheck()) {
                        shopNum += shopCarList.get(i).getNum();
                        float total = Float.parseFloat((shopCarList.get(i).getTotalMoney()));
                        shopMoney += total;
                    }
                }
                tvGoodsAmount.setText("" + shopNum);
                String pre = "";
                if (shopMoney < 1) {
                    pre = "0";
                }
                tvTotalMoney.setText("¥" + pre + new DecimalFormat("#.00").format(shopMoney));
                mTabWidget.setIndicateDisplay(mActivity, 3, true, shopNum + "");
            }
        }

        carAdapter.notifyDataSetChanged();
        boolean result = true;
        for (int i = 0; i < shopCarList.size(); i++) {
            if (!shopCarList.get(i).isCheck()) {
                result = false;
                break;
            }
        }
        // Both check-all boxes end in step with the rows.
        if (result) {
            ctCheckAll.setChecked(true);
            ctDeleteAll.setChecked(true);
        } else {
            ctCheckAll.setChecked(false);
            ctDeleteAll.setChecked(false);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the cart, subject to the host's isUpdate flag.
        if (!hidden)
        {
            initDatas();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Drops these listener references when the view is destroyed.
        numClickListener = null;
        mOnResponseNetFinish = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Cancelling the Timer stops NotifyTask, and clearing mTimerTask lets initDatas schedule
        // again if it later runs on this instance.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = null;
        super.onDestroy();
    }

    public ShopTableSelectListener getShopTableSelectListener() {
        return shopTableSelectListener;
    }

    public void setShopTableSelectListener(ShopTableSelectListener shopTableSelectListener) {
        this.shopTableSelectListener = shopTableSelectListener;
    }

    /**
     * Runs on the Timer's thread once a second: it lowers mTime by one, holding at 0, and posts
     * message 0 so the adapter is updated on handler's thread.
     */
    class NotifyTask extends TimerTask {

        @Override
        public void run() {
            if (mTime >= 1)
            {
                mTime--;
            } else
            {
                mTime = 0;
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 自定义handler
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Message 0 is the only one handled; it hands the current mTime to the adapter. Built
            // with no Looper argument, this Handler uses the looper of the thread that creates the
            // fragment.
            if (msg.what == 0)
            {
                carAdapter.setDate(mTime);
            }
        }
    };

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
