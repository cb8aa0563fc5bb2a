/*
 * Confirms and submits a purchase order, then takes the created orders through payment. onCreate
 * reads the goods from one of three intent shapes in initData. That step fills the shared strings
 * and totals (GoodsInfo, goodsIDforRedPack, shoppingCartIds, comMoney, mEndMoney) that later
 * requests reuse. All netUtil requests report to one MyonResponseNetFinish, which tells them apart
 * only by the inherited condition field, so each request method sets condition before sending.
 * Submitting runs getPayMethod, then judgeDebt or limitedPromition, then the order request.
 * payMoney then hands the created orders to a payment channel, and success paths end in buySuccess
 * and opentActivity.
 */
package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.TimePickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.alipay.AliPayResult;
import com.solrinix.app.bean.AdressBean;
import com.solrinix.app.bean.InvoiceBean;
import com.solrinix.app.bean.PayMetherBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.view.HorizontalListView;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.solrinix.zhichengsoft.wxapi.Constants1;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.AlipayBean;
import com.solrinix.app.bean.InvoicContentBean;
import com.solrinix.app.bean.MyRedPackBean;
import com.solrinix.app.bean.ShouyinbaoBean;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.client.bean.AddorderCxBean;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.ExchangeBean;
import com.solrinix.app.client.bean.MessageEvent;
import com.solrinix.app.client.bean.QueuingStateBean;
import com.solrinix.app.client.bean.UserCreditBean;
import com.solrinix.app.client.bean.UserIntegralBean;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.view.MyDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import lianlianpay.BaseHelper;
import lianlianpay.MobileSecurePayer;
import lianlianpay.PayOrder;
import lianlianpay.Rsa;
import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order confirmation screen. Its items come from one of three intent sources: a cart bean
 * ("goods"), a single "goodBean", or "size" beans under "goodBean_0", "goodBean_1" and so on.
 * It also receives the coupon selection through SelectRedPackCb.
 */
public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {
    private final String LOG_TAG = ShopOrderActivity.class.getSimpleName();

    /**
     * Request code shared by the address and invoice screens. onActivityResult tells their replies
     * apart only by resultCode, so another screen started with this code needs its own result
     * code.
     */
    int TO_RESULT = 1;

    /**
     * 查询地址
     */
    private final int QUERYADDRESS = 2;

    /**
     * 确认订单
     */
    private final int AFFIRMORDER = 3;
    /**
     * Same numbers as the condition values set by getCxContent (5) and getInvoicContent (6). The
     * response switch compares literals, so changing these fields alone does not change how
     * replies are routed.
     */
    private final int GETCXCONTENT = 5;
    private final int GETINVOICCONTENT = 6;
    /**
     * 获取积分
     */
    private final int GETCREDIT = 7;
    /**
     * 购物车跳转到此界面
     */
    private final int FROMSHOPCAR = 8;
    /**
     * 详情购物车跳转到此界面
     */
    private final int FROMSHOPDETAILS = 9;
    /**
     * 从详情相应红包
     */
    private final int REDPACK = 16;
    /**
     * 限购提示
     */
    private final int LIMITED_ORDER = 17;
    /**
     * 排队提示
     */
    private final int ORDER_QUEUING_STATE = 18;
    /**
     * 机构兑换
     */
    private final int EXCHANGE = 19;
    private final int POSTCANBUY = 8;
    /**
     * 确认订单
     */
    private String affirmOrder_DetailUrl;
    /**
     * Chosen in initData from the limit extra: the limited-time cart endpoint when limit is 1,
     * otherwise the normal one. tobuy posts here only when shoppingCartIds is non-empty, that is,
     * for cart checkouts.
     */
    private String affirmOrder_ShopUrl;
    /**
     * 发票
     */
    private String getInvoicUrl;
    /**
     * 积分
     */
    private String getCreditUrl;

    @ViewInject(R.id.ib_back)
    ImageButton ibBack;

    @ViewInject(R.id.lv_image)
    HorizontalListView lvImage;

    @ViewInject(R.id.tv_name)
    TextView tvConsigneeName;

    @ViewInject(R.id.tv_adress)
    TextView tvConsigneeAddress;

    @ViewInject(R.id.tv_tel)
    TextView tvConsigneeTel;

    @ViewInject(R.id.ll_sp_my_address)
    LinearLayout addresLL;

    @ViewInject(R.id.tv_goods_number)
    TextView goodsNum;

    @ViewInject(R.id.tv_goods_name)
    TextView goodsName;

    @ViewInject(R.id.tv_goods_price)
    TextView goodsPrice;/** 商品价格 */

    @ViewInject(R.id.ll_sp_goods1)
    LinearLayout llGood;

    @ViewInject(R.id.tv_sp_goods_price)
    TextView tvShopTotalMoney;/** 一个店铺商品合计 */

    @ViewInject(R.id.ll_sp_sum_number)
    LinearLayout llMoreGoods;

    @ViewInject(R.id.tv_sp_goods_freigh)
    TextView tvFreighMoney;/** 运费 */

    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;/** 总计 */

    @ViewInject(R.id.tv_goods_invoice)
    TextView tvInvoice;

    @ViewInject(R.id.ll_invoice)
    LinearLayout llInvoice;

    @ViewInject(R.id.ll_selectWay)
    LinearLayout llSelectWay;

    @ViewInject(R.id.iv_good)
    ImageView ivGood;

    @ViewInject(R.id.ll_moreWay)
    LinearLayout llMoreWay;

    @ViewInject(R.id.ll_cod)
    LinearLayout llCod;

    @ViewInject(R.id.iv_cod)
    ImageView ivCod;

    @ViewInject(R.id.tv_sum_number)
    TextView tvGoodsAmount;

    @ViewInject(R.id.ll_cx)
    LinearLayout llCx;

    @ViewInject(R.id.tv_gift)
    TextView tvGift;

    @ViewInject(R.id.tv_no_msg)
    TextView tvNoMsg;

    @ViewInject(R.id.tv_submitOrder)
    TextView tvSubmitOrder;

    @ViewInject(R.id.ll_staff_msg)
    LinearLayout llAddressMsg;

    /**
     * 发票
     */
    InvoiceBean invoiceBean = new InvoiceBean();
    /**
     * Image paths in display order. MoreImageAdapter reads imgSrcs.get(position), so this list
     * must hold at least as many entries as the count given to the adapter. initData appends one
     * path per counted item to keep that true.
     */
    private List<String> imgSrcs = new ArrayList<String>();
    SharedPreferences sp;
    //后台返回的地址id
    private String firstId;
    //商品id 数组
    private ArrayList<String> shopIds = new ArrayList<String>();
    //购物车id 数组
    private ArrayList<String> shoppingCartIds = new ArrayList<String>();

    /**
     * Parallel to shoppingCartIds: one batch-sort value per checked cart row, in the same order.
     * tobuy sends them only when Constant.ISSHOWGOODSBATCHSORT is "1".
     */
    private ArrayList<String> goodsBatchSorts = new ArrayList<String>();
    //type =1 增值税   =2普通发票
    private int invoiceSign = 0;
    //type 1. 个人  2.单位
    private int titleSign = 0;
    /**
     * Invoice title, phone and e-mail come back from InvoicActivity. The order requests send phone
     * and e-mail as empty strings while invoiceSign is 0, which holds until an invoice result
     * arrives.
     */
    private String title = "";
    private String mobileTel = "";
    private String eMail = "";
    //发货方式
    private String mSendModeId = "";
    //支付方式
    private String mPayModeId = "";
    //物流公司
    private String mFreightComId = "";
    /**
     * Generated anew for each limited-time submission in limitedPromition or tobuy. Every
     * getQueuingState poll then reuses it unchanged so the server can match the poll to the queued
     * order. Replacing it during polling would break that match.
     */
    private String mUuid = "";
    //显示积分还是优惠券,默认为积分
    private String itegralAndCouponShowSign = "1";
    private final String mMode = "01";
    /**
     * 通过商品详情品中的红包进来的需要
     */
    String goodsIDforRedPack;

    /**
     * Built inside quickOrder on each call, not in initData with the other endpoints.
     */
    private String quickOrderUrl;

    String getUserCanBuyUrl;

    /**
     * 优惠券分享后需要获取的id
     */
    String goodsIdCoupos = "";
    /**
     * CouposID, CouposMoney, goodsIdCoupos and couponsReceiveInfoId are written together in
     * selectRedPackcb. An empty CouposID means no coupon: tobuy and limitedPromition then omit the
     * coupon params, judgeDebt skips the deduction, and the method picker allows every method.
     */
    String CouposID = "";
    //优惠券价格
    String CouposMoney = "";

    String couponsReceiveInfoId = "";


    /*
     * 标记是否是抢购，0不是，其他是
     */
    String mRushSign = "0";

    /**
     * Goods total formatted with "#.00", which drops the leading zero below 1, so 0.5 becomes
     * ".50". Screens add a "0" for display, but this field keeps ".50", and Double.parseDouble
     * still reads it as 0.5 in the coupon and integral arithmetic. A points exchange sets it to
     * "0.00".
     */
    private String mEndMoney = "0";
    /**
     * Id of the payment method picked in showPayMethodDialog. It is sent as onlinePaymentModeId
     * with the order and with each channel's payment request, and stays null until a method is
     * picked.
     */
    String zhuFuId;

    /**
     * Ids of orders paid while this screen is open. buySuccess adds userIsPayID, ShopListAdapter
     * greys those rows, and the order list refuses a second payment for them. buySuccess compares
     * its size with shopPopList to decide when every listed order is paid.
     */
    private List<String> userPayList = new ArrayList<String>();
    /**
     * 用户是否支持该支付方式的id
     */
    private String userIsPayID = "";


    /**
     * 限时抢购，摇晃机抢购
     */
    private boolean mQuickOrder;

    /**
     * 上一个界面的话
     */
    private ShopCarBean shopCarBean;
    /**
     * Single-item source from the goodBean extra. When it is set, tobuy sends the order to the
     * detail endpoint and case 2 asks getCxContent for the item's promotion info.
     */
    private GoodsBean.GoodBean goodsBean;

    /**
     * 从详情进就用它
     */
    private FromShopCarOrDetailsOrderBean.ResultBean resultBean;
    /**
     * Stays null unless the size extra is above 0. It then holds one entry per goodBean_i extra,
     * in index order.
     */
    private List<GoodsBean.GoodBean> goodsBeanList;
    /**
     * 隐藏对账周期圈
     */
    @ViewInject(R.id.llHideInfo)
    LinearLayout mLlHideInfo;
    /**
     * 对账周期详情ID
     */
    String clientDuiZhangCycleDetailId;

    /**
     * 从购物车过来的时候总的结果集数量
     */
    private int resultSize;

    /**
     * 隐藏使用优惠券
     */
    @ViewInject(R.id.llHideInfo2)
    LinearLayout mLlHideInfo2;

    /**
     * 购物车或详情上用户可用的红包和优惠券
     */
    private List<FromShopCarOrDetailsOrderBean.ResultBean> shopPopList = new ArrayList<FromShopCarOrDetailsOrderBean.ResultBean>();

    /**
     * Comma-joined goodsId_amount pairs, like goodsIDforRedPack but without the comId segment. The
     * cart branch removes the trailing comma.
     */
    private String goodsAndMoneyList = "";

    /**
     * Shown by showShopListPop when order creation returns several orders, each of which is paid
     * separately from the list.
     */
    PopupWindow shopListPopup;

    ShopListAdapter shopListAdapter;

    @ViewInject(R.id.rl_wechat)
    RelativeLayout rlWeChat;
    @ViewInject(R.id.iv_wechat)
    ImageView ivWeChat;
    @ViewInject(R.id.rl_alipay)
    RelativeLayout rlaliPay;
    @ViewInject(R.id.iv_alipay)
    ImageView ivAliPay;
    @ViewInject(R.id.rl_unionpay)
    RelativeLayout rlUnionPay;
    @ViewInject(R.id.iv_unionpay)
    ImageView ivUnionPay;
    /**
     * 到货时间布局
     */
    @ViewInject(R.id.llArrivalTime)
    LinearLayout mLlArrivalTime;
    /**
     * 留言
     */
    @ViewInject(R.id.et_leaveWord)
    EditText etLeaveWord;

    @ViewInject(R.id.iv_leaveWord_clear)
    ImageView ivClearLeaveWord;

    @ViewInject(R.id.tvMsg)
    TextView mTvMsg;
    @ViewInject(R.id.tvArrivalTime)
    TextView mTvArrivalTime;
    @ViewInject(R.id.tvGoodsIntegral)
    TextView mTvGoodsIntegral;
    @ViewInject(R.id.tvIntegral)
    TextView mTvIntegral;
    @ViewInject(R.id.tvSendMode)
    TextView mTvSendMode;
    @ViewInject(R.id.llSendMode)
    LinearLayout mLlSendMode;
    @ViewInject(R.id.tvLogisticsCom)
    TextView mTvLogisticsCom;
    @ViewInject(R.id.llLogisticsCom)
    LinearLayout mLlLogisticsCom;
    @ViewInject(R.id.tvPayMode)
    TextView mTvPayMode;
    @ViewInject(R.id.llPayMode)
    LinearLayout mLlPayMode;
    @ViewInject(R.id.llGoodsIntegral)
    LinearLayout mLlGoodsIntegral;
    @ViewInject(R.id.llGoodsPrice)
    LinearLayout mLlGoodsPrice;
    @ViewInject(R.id.llIntegral)
    LinearLayout mLlIntegral;
    @ViewInject(R.id.llIntegralLayout)
    LinearLayout mLlIntegralLayout;
    @ViewInject(R.id.llPromotion)
    LinearLayout mLlPromotion;
    @ViewInject(R.id.llRushCheck)
    LinearLayout mLlRushCheck;
    @ViewInject(R.id.ivRushCheck)
    ImageView mIvRushCheck;
    @ViewInject(R.id.llUrgent)
    LinearLayout mLlUrgent;
    //是否有促销
    private boolean mPromotionFlag;
    //是否显示价格 false 临时订单里面显示 true没有价格显示
    private boolean mShowPrice;

    /**
     * Entries of the form comId_goodsId_num, e.g. "C_G_2,", sent as goodsInfo to the credit check
     * in judgeDebt. Cart and multi-item builds end with a comma; the single-item build has none.
     */
    String GoodsInfo = "";

    /**
     * Like GoodsInfo, but each entry also carries the price and a sales policy id. quickOrder
     * sends it as goodsInfo.
     */
    String GoodsInfo2 = "";

    /**
     * 商品的ID和num
     */
    private Map<String, String> comMoney = new HashMap<String, String>();

    /**
     * 记录是否是对账订单
     */

    private boolean isDzd = false;

    /**
     * 微信支付
     */
    private WeiXinBean bean;
    /**
     * 联动优势
     */
    private String payId = "0";

    /**
     * Set together with payId in showPayMethodDialog and passed to lLSaveMessageActivity as
     * onlinePaymentModeId.
     */
    private String selectSendPayId = "0";

    //联动优势支付方式
    private String noLinePaySign;

    /**
     * The picked method's payment file, remark, name and payNumber, which opentActivity forwards
     * to OrderSuccessActivity for offline payments.
     */
    private String payJcFile;

    private String queryUrl;

    /**
     * Order id of the payment in progress. weiXinPay also stores it in SpUtils under payOrderId.
     */
    private String payOrderID;

    String clientId;

    /**
     * 是否刷新积分
     */
    private boolean mRefreshIntegral = false;
    /**
     * 判断显示那种方式
     */
    int saveLlMessage = 101;
    /**
     * Coupon amount. The jifenLayout toggle and the getUserIntegral reply subtract it from
     * mEndMoney when they redraw the total.
     */
    Double youhuiMoney = 0.0;

    /**
     * Set for a single offline order in payMoney and from the queue result in case 18.
     * opentActivity passes it on as ids.
     */
    private String mOrderDetailId = "";

    /**
     * Set just before a payId 9 or 10 channel opens its payment URL outside the app. onRestart
     * then calls opentActivity when the user comes back.
     */
    private boolean isJump = false;

    /**
     * Each goodsId followed by a comma, e.g. "A,B,". getPayMethod strips the last character before
     * sending it.
     */
    private String mGoodsId = "";

    @ViewInject(R.id.redPackMoneyTv)
    TextView redPackMoneyTv;

    @ViewInject(R.id.redPackSmallMoneyTv)
    TextView redPackSmallMoneyTv;

    @ViewInject(R.id.redPackLayout)
    LinearLayout redPackLayout;

    @ViewInject(R.id.jifenCheck)
    ImageView jifenCheck;
    @ViewInject(R.id.jifenLayout)
    LinearLayout jifenLayout;
    @ViewInject(R.id.jifenshouTv)
    TextView jifenshouTv;
    @ViewInject(R.id.jifenTv)
    TextView jifenTv;

    /**
     * Created during field initialization, before onCreate runs. MobileSecurePayer posts its
     * result here with what 1.
     */
    private Handler LLmHandler = createHandler();


    /**
     * Filled from the getPayMethod response and shown by PayMetherAdapter. Item clicks index into
     * it by position.
     */
    private List<PayMetherBean.ResultBean> payMetherList = new ArrayList<PayMetherBean.ResultBean>();

    PayMetherAdapter payMetherAdapter;

    /**
     * Registered with netUtil in initData and set to null in onDestroy. One instance handles every
     * netUtil response.
     */
    MyonResponseNetFinish mOnResponseNetFinsih;

    /**
     * 用户是否使用积分
     */
    private boolean UserJifenTag = false;

    PopupWindow popupWindow;
    View view;

    public static ShopOrderActivity killMe;
    Button btnConfirm;
    Button btn_cancel;
    PopupWindow identityPp;
    EditText etName;
    EditText etIdCard;
    EditText etCardNumber;
    private Context context;
    /**
     * Set when several orders are listed for payment. Dismissing the order list then closes the
     * screen.
     */
    private boolean isManyOrders = false;
    /**
     * orderAmount and orderId record the row clicked in the order list. When more than one order
     * was created, opentActivity uses them in place of mEndMoney and mOrderDetailId.
     */
    private String orderAmount;
    private String payNumber;
    private String orderId;
    /**
     * Sent as payOnLineSign. It is "0" when the picked method's name contains 货到付款 (cash on
     * delivery) or when the server returns no methods, and "1" for any other method.
     */
    private String payMethod = "0";
    private Double payMoney;
    /**
     * usedIntegralRule, integralMembershipCardId, usedIntegral and usedIntegralMoney are filled by
     * getUserIntegral. tobuy and limitedPromition send them only while the integral box is ticked
     * and usedIntegralMoney is above 0.
     */
    private String usedIntegralRule = "";
    private String integralMembershipCardId = "";
    private String usedIntegral = "";
    private Double usedIntegralMoney = 0.0;
    String clientName;
    private String comId;
    private String comName;
    private String name;
    private String remark;
    private String totalMoney;

    ListView payListView;

    private TimePickerView mPvTime;


    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Compared with AliPayResult.getResultStatus in mHandler. Any other status is handled as not
     * paid.
     */
    private static final String PAY_OK = "9000";
    private static final String PAY_WAIT_CONFIRM = "8000";
    private static final String PAY_CANCLE = "6001";
    private static final String PAY_NET_ERR = "6002";
    private static final String PAY_FAILED = "4000";

    /**
     * Written in toPay before alipayRunnalbe starts, so the worker thread reads the order string
     * the server just returned.
     */
    private String alipayOrderInfo = "";

    /**
     * 0 until tobuy sends a cart order (1), then 2 once that order is created. Payment failures
     * and cancellations finish the screen only at 2, so an unsubmitted cart stays open for another
     * try.
     */
    private int isShopCar;


    /**
     * PayTask.payV2 blocks until its payment UI closes, so toPay runs this on a new thread. The
     * result map is then handed to mHandler with what 110 so it is handled on the main thread.
     */
    Runnable alipayRunnalbe = new Runnable() {
        @Override
        public void run() {
            //支付宝
            PayTask alipay = new PayTask(ShopOrderActivity.this);
            Map<String, String> result = alipay.payV2(alipayOrderInfo, true);

            Message msg = new Message();
            msg.what = 110;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    Runnable lianlianRunnalbe  = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Request code for the send-mode picker. The logistics and settlement pickers use 5 and 6, and
     * all three reply with resultCode 2.
     */
    public static final int RESULTCODE = 4;
    /**
     * Invoice content from the invoice or promotion reply. It is given to InvoicActivity and sent
     * with each order.
     */
    private String cla;

    /**
     * Set to 1 once tobuy sends a single-goods order. Like isShopCar being 2, it makes payment
     * failures finish the screen.
     */
    private int isFromeGoodsDetails = 0;


    /**
     * Registers EventBus and the WeChat API and injects views before anything uses them. Without a
     * connection it finishes before any request. initData must run before the first request,
     * because the coupon query sends the goodsIDforRedPack string it builds. getRedPack's reply
     * (condition 16) then calls getData, so the addresses load on both paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_shopping_order);
        Log.e("hel", "onCreate: " + getIntent().getStringExtra("goodsBatchSort"));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants1.APP_ID);
        killMe = this;
        context = ShopOrderActivity.this;
        sp = ShopOrderActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
        ViewUtils.inject(ShopOrderActivity.this);

        myProgressDialog.show();

        if (!isConnected) {
            finish();
            return;
        }
        initView();
        initData();
        setListener();
        // 商品详情过来的红包 REDPACK
        if (TextUtils.isEmpty(goodsIDforRedPack)) {
            // Reached only when initData left goodsIDforRedPack empty, for example when no cart
            // row was checked.
            getData();
        } else {
            getRedPack();
        }
    }

    /**
     * Adds this screen to SelectRedPackCallBack so a coupon picked in SeletRedPacketActivity
     * arrives in selectRedPackcb. onDestroy removes it again.
     */
    @Override
    protected void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        SelectRedPackCallBack.get().add(this);
    }

    /**
     * Payment methods 9 and 10 leave the app through a URL. On return, isJump shows a channel was
     * opened, and the screen moves on to the order pages.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if ("9".equals(payId) || "10".equals(payId)) {
            if (isJump) {
                opentActivity();
            }
        }
    }

    /**
     * EventBus drops this screen while it is stopped, and onStart registers it again. Because
     * messageEventBus is sticky, a payment event posted in between is delivered on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectRedPackCallBack.get().del(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mOnResponseNetFinsih != null) {
            mOnResponseNetFinsih = null;
        }
    }


    /**
     * Handles, in order: the saved-card flow, the invoice and address screens (request TO_RESULT),
     * the three pickers, and otherwise a pay_result reply. A failed or cancelled pay_result closes
     * the screen only once an order exists (isShopCar 2 or isFromeGoodsDetails 1); otherwise the
     * user stays and can try again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // lLSaveMessageActivity signals success by leaving the SpUtils isOk flag at 1. The flag is
        // reset to 0 afterwards so a later return without a new signal is not read as success.
        if (requestCode == saveLlMessage) {
            if (SpUtils.getInstance(context).getInt(SpUtils.isOk, 0) == 1) {
                lianlianPay();
            } else {
                if(isShopCar == 2){
                    finish();
                }
                if(isFromeGoodsDetails == 1){
                    finish();
                }
            }
            SpUtils.getInstance(context).putInt(SpUtils.isOk, 0);

        }

        if (requestCode == TO_RESULT && resultCode == InvoicActivity.TO_INVOIC_SHOPORDER) {
            // 发票
            invoiceBean = (InvoiceBean) data.getParcelableExtra("bean");
            // invoiceSign takes the bean's type tag. Any value other than 0 makes the order
            // requests send mobileTel and eMail.
            invoiceSign = invoiceBean.getTypeTag();
            titleSign = invoiceBean.getTitleSign();//type 1. 个人  2.单位
            title = invoiceBean.getTitle();
            mobileTel = invoiceBean.getPhone();
            eMail = invoiceBean.getEmail();
            tvInvoice.setText(invoiceBean.getType() + "-" + invoiceBean.getTitleStr());

        } else if (requestCode == TO_RESULT && resultCode == AddAdressActivity.TO_ADDADDRESS_SHOPORDER1) {
            // 地址管理
            judgeNetWork();
            // This address result code reloads the whole address list through getData. Case 2 then
            // also asks again for the promotion or invoice info.
            if (isConnected) {
                getData();
            }

        } else if (requestCode == TO_RESULT && resultCode == AddAdressActivity.TO_ADDADDRESS_SHOPORDER2) {
            // 地址管理
            AdressBean.AdressEntity adressEntity = (AdressBean.AdressEntity) data.getSerializableExtra("adressEntity");
            // This result code carries the chosen address itself. firstId becomes the
            // clientPersonnelId sent with every order request.
            if (adressEntity != null) {
                llAddressMsg.setVisibility(View.VISIBLE);
                tvNoMsg.setVisibility(View.GONE);
                firstId = adressEntity.getId();
                tvConsigneeName.setText(adressEntity.getName());
                tvConsigneeTel.setText(adressEntity.getMobileTel());
                tvConsigneeAddress.setText(adressEntity.getProvinceName() + adressEntity.getCityName() + adressEntity.getCountyName() + adressEntity.getAddress());
            }
        } else if (requestCode == RESULTCODE && resultCode == 2) {
            // resultCode 2 means a row was picked, and Id and Name fill the send mode. Requests 5
            // and 6 below do the same for logistics company and settlement way.
            mSendModeId = data.getStringExtra("Id");
            mTvSendMode.setText(data.getStringExtra("Name"));
        } else if (requestCode == 5 && resultCode == 2) {
            mFreightComId = data.getStringExtra("Id");
            mTvLogisticsCom.setText(data.getStringExtra("Name"));
        } else if (requestCode == 6 && resultCode == 2) {
            mPayModeId = data.getStringExtra("Id");
            mTvPayMode.setText(data.getStringExtra("Name"));
        } else {
            // 判断支付的
            if (data == null) {
                return;
            }
            // Any other reply is read as a pay_result: success, fail or cancel, compared without
            // regard to case. The message shown depends on which one arrived.
            String msg = "";
            String str = data.getExtras().getString("pay_result");

            if (str.equalsIgnoreCase("success")) {/*pay_result支付结果字符串,支付成功为success,支付失败则为fail*/
                if (data.hasExtra("result_data")) {/*判断是否包含数据流*/
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        boolean ret = verify(dataOrg, sign, mMode);
                        if (ret) {
                            msg = "支付成功！";
                            payBackRequest();//验签成功后再走该方法
                        } else {
                            msg = "支付失败！";
                        }

                    } catch (JSONException e) {
                        msg = "数据错误,请重新再试！";
                    }
                } else {
                    msg = "支付失败！";
                    // Once an order exists, a failed payment closes the screen instead of letting
                    // the same goods be ordered again.
                    if(isShopCar == 2){
                        finish();
                    }
                    if(isFromeGoodsDetails == 1){
                        finish();
                    }
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                if(isShopCar == 2){
                    finish();
                }
                if(isFromeGoodsDetails == 1){
                    finish();
                }

            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
                if(isShopCar == 2){
                    finish();
                }
                if(isFromeGoodsDetails == 1){
                    finish();
                }
            }
            ZCUtils.showMsg(context, msg);
        }
    }


    /**
     * Hides the inherited radio group and title bar, which this screen does not use.
     */
    private void initView() {
        mRadioGroup.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
    }

    /**
     * Handles only what 110, posted by alipayRunnalbe. The message obj is the raw result map from
     * payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 110:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // Shown before branching. On success payBackRequest dismisses it; the other
                    // branch dismisses it directly.
                    myProgressDialog.show();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        payBackRequest();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 9000代表支付成功, 8000代表支付结果确认中, 4000代表支付失败(可能是订单号或者金额不对),
                        // 6001代表支付取消, 6002代表网络连接出错
                        try {
                            myProgressDialog.dismiss();
                        } catch (Exception e) {

                        }
                        // A status other than PAY_OK closes the screen only when an order was
                        // already created. Either way the user sees a cancel toast.
                        if(isFromeGoodsDetails == 1){
                            finish();
                        }
                        if(isShopCar == 2){
                            finish();
                        }
                        Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Return values of UPPayAssistEx.startPay as named. doStartUnionPayPlugin tests the same
     * values 2 and -1 as literals.
     */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    private IWXAPI api;

    /**
     * Sets endpoints and invoice defaults, then reads the intent. Usually one of three branches
     * runs: cart (goods), single (goodBean) or multiple (goodBean_i). Each builds the shared order
     * strings and mEndMoney, and fills comMoney per comId for the credit check. If both a cart
     * bean and goodBean_i extras arrive, none runs. getUserIntegral runs last because it sends
     * goodsIDforRedPack.
     */
    private void initData() {
        // The default invoice is personal and paper with tags 0. invoiceSign and titleSign
        // therefore stay 0 until InvoicActivity returns a bean.
        invoiceBean.setTitleStr("个人");
        invoiceBean.setTitleSign(0);
        invoiceBean.setType("纸质");
        invoiceBean.setTypeTag(0);
        getInvoicUrl = base_url + "/MobilePhoneOrderAction.do?method=getClassOfClientOrder";
        queryUrl = base_url + "/ClientPersonnelAction.do?method=pagedQuery4App";
        // 限时限量购买时使用对应接口
        if (getIntent().getIntExtra("limit", 0) == 1) {
            affirmOrder_ShopUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum4ShoppingCart";
        } else {
            affirmOrder_ShopUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClient";
        }
        affirmOrder_DetailUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirect";
        getCreditUrl = base_url + "/MobilePhoneOrderAction.do?method=validateBeforeBuy";

        getUserCanBuyUrl = base_url + "/MobilePhoneOrderAction.do?method=validateStoreBeforeBuy";

        // Every later netUtil response goes to this one listener.
        mOnResponseNetFinsih = new MyonResponseNetFinish();
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinsih);

        goodsBean = (GoodsBean.GoodBean) getIntent().getSerializableExtra("goodBean");
        mPromotionFlag = getIntent().getBooleanExtra("promotion", false);
        shopCarBean = (ShopCarBean) getIntent().getSerializableExtra("goods");
        itegralAndCouponShowSign = getIntent().getExtras().getString("itegralAndCouponShowSign", itegralAndCouponShowSign);

        Log.i("购物车json：11  ", itegralAndCouponShowSign);

        int size = getIntent().getIntExtra("size", 0);
        mQuickOrder = getIntent().getBooleanExtra("QuickOrder", false);
        // True by default. False marks a points exchange: points replace prices on screen, and
        // submit goes through exchange instead of getPayMethod.
        mShowPrice = getIntent().getBooleanExtra("showPrice", true);

        if ("0".equals(Constant.INVOICE_SIGN)) {//发票
            llInvoice.setVisibility(View.GONE);
        } else {
            llInvoice.setVisibility(View.VISIBLE);
        }

        if ("0".equals(Constant.URGENT_SGIN)) {//急单标识
            mLlUrgent.setVisibility(View.GONE);
        } else {
            mLlUrgent.setVisibility(View.VISIBLE);
        }

        // A missing goodBean_i extra adds null at that index.
        if (size > 0) {
            goodsBeanList = new ArrayList<GoodsBean.GoodBean>();
            for (int i = 0; i < size; i++) {
                goodsBeanList.add((GoodsBean.GoodBean) getIntent().getSerializableExtra("goodBean_" + i));
            }
        }

        // Cart branch; only checked rows count. Each checked row adds its total into its comId
        // bucket in comMoney: two rows of comId X with totals "10" and "5.5" leave X at "15.5".
        // Ids, image paths and the order strings are appended in row order, so the lists stay
        // aligned.
        if (goodsBean == null && shopCarBean != null && goodsBeanList == null) {//购物车
            List<ShopCarBean.ShopCar> list = new ArrayList<ShopCarBean.ShopCar>();

            List<ShopCarBean.ShopCar> result = shopCarBean.getResult();
            int size1 = 0;//商品种类
            int num = 0;//商品数量总和
            float totalMoney = 0f;//总金额的总和
            for (int i = 0; i < result.size(); i++) {//筛选出被勾选的
                if (result.get(i).isCheck()) {
                    if (comMoney.containsKey(result.get(i).getComId())) {//单个商家id和总金额
                        Float add = Float.parseFloat(comMoney.get(result.get(i).getComId())) + Float.parseFloat(result.get(i).getTotalMoney());
                        comMoney.put(result.get(i).getComId(), add + "");
                    } else {
                        comMoney.put(result.get(i).getComId(), result.get(i).getTotalMoney());
                    }
                    // For comId C, goods G and quantity 2, this appends "C_G_2,".
                    GoodsInfo += result.get(i).getComId() + "_" + result.get(i).getGoodsId() + "_" + result.get(i).getNum() + ",";

                    GoodsInfo2 += result.get(i).getComId() + "_" + result.get(i).getGoodsId() + "_"
                            + result.get(i).getNum() + "_" + result.get(i).getPrice() + "_"
                            + result.get(i).getClientSalesPolicyGoodsNewId() + ",";

                    shopIds.add(result.get(i).getGoodsId());
                    imgSrcs.add(result.get(i).getImgSrc());

                    // Empty or null fields are set to "" so the underscore-joined shoppingCartIds
                    // entries below get empty segments instead of the text null.
                    if (TextUtils.isEmpty(result.get(i).getComId())) {
                        result.get(i).setComId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getTagId())) {
                        result.get(i).setTagId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getGiftId())) {
                        result.get(i).setGiftId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getGiftNum())) {
                        result.get(i).setGiftNum("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getClientSalesPolicyGoodsNewId())) {
                        result.get(i).setClientSalesPolicyGoodsNewId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getClientSalesPolicyNewDetailId())) {
                        result.get(i).setClientSalesPolicyNewDetailId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getOldPrice())) {
                        result.get(i).setOldPrice("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getPriceType())) {
                        result.get(i).setPriceType("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getPriceTypeInfo())) {
                        result.get(i).setPriceTypeInfo("");
                    }

                    mGoodsId += result.get(i).getGoodsId() + ",";

                    // The limit endpoint takes nine fields per row: comId, id, price, oldPrice,
                    // priceType, priceTypeInfo, policy goods id, goodsId and num. The normal
                    // endpoint takes eleven, adding tagId and the gift id and number. Commas are
                    // removed from prices, so "1,200.00" is sent as 1200.00.
                    if (getIntent().getIntExtra("limit", 0) == 1) {//限时限量购买
                        shoppingCartIds.add(result.get(i).getComId()
                                + "_" + result.get(i).getId()
                                + "_" + result.get(i).getPrice().replace(",", "")
                                + "_" + result.get(i).getOldPrice().replace(",", "")
                                + "_" + result.get(i).getPriceType()
                                + "_" + result.get(i).getPriceTypeInfo()
                                + "_" + result.get(i).getClientSalesPolicyGoodsNewId()
                                + "_" + result.get(i).getGoodsId()
                                + "_" + result.get(i).getNum());

                        goodsBatchSorts.add(result.get(i).getGoodsBatchSort());


                    } else {//普通购买
                        shoppingCartIds.add(result.get(i).getComId()
                                + "_" + result.get(i).getTagId()
                                + "_" + result.get(i).getId()
                                + "_" + result.get(i).getPrice().replace(",", "")
                                + "_" + result.get(i).getOldPrice().replace(",", "")
                                + "_" + result.get(i).getPriceType()
                                + "_" + result.get(i).getPriceTypeInfo()
                                + "_" + result.get(i).getGiftId()
                                + "_" + result.get(i).getGiftNum()
                                + "_" + result.get(i).getClientSalesPolicyGoodsNewId()
                                + "_" + result.get(i).getClientSalesPolicyNewDetailId());

                        goodsBatchSorts.add(result.get(i).getGoodsBatchSort());
                    }
                    list.add(result.get(i));
                    size1++;
                    num += result.get(i).getNum();
                    // Sums each row's server-given totalMoney as a float. The per-item loop below
                    // instead recomputes price × number.
                    totalMoney += Float.parseFloat(result.get(i).getTotalMoney());
                }
            }
            goodsIDforRedPack = "";
            //循环计算商品金额
            for (int i = 0; i < list.size(); i++) {
                // An unparsable price counts as 0, and payMoney ends holding the last row's
                // amount. Price "1,200.50" × 2 gives 2401.0 and appends "G_2401.0_C," to
                // goodsIDforRedPack.
                Double aDouble = 0.0;

                try {
                    aDouble = Double.parseDouble(list.get(i).getPrice().replaceAll(",", ""));
                } catch (Exception e) {
                }

                payMoney = aDouble * list.get(i).getNum();
                goodsIDforRedPack += list.get(i).getGoodsId() + "_" + payMoney + "_" + list.get(i).getComId() + ",";
                goodsAndMoneyList += list.get(i).getGoodsId() + "_" + payMoney + ",";
            }
            // Removes the trailing comma. The length check skips the trim when no row was checked
            // and the string is still empty.
            if (goodsIDforRedPack.length() > 1) {
                goodsIDforRedPack = goodsIDforRedPack.substring(0, goodsIDforRedPack.length() - 1);
            }

            if (goodsAndMoneyList.length() > 1) {
                goodsAndMoneyList = goodsAndMoneyList.substring(0, goodsAndMoneyList.length() - 1);
            }

            // Several kinds show the image strip with an item count. Exactly one shows that item's
            // picture, name, quantity and price. With zero checked rows both layouts stay as laid
            // out.
            if (size1 > 1) {
                llMoreGoods.setVisibility(View.VISIBLE);
                llMoreGoods.setEnabled(true);
                llGood.setVisibility(View.GONE);

                MoreImageAdapter moreImageAdapter = new MoreImageAdapter(size1);
                lvImage.setAdapter(moreImageAdapter);
                tvGoodsAmount.setText("共" + num + "件");
            } else if (size1 == 1) {
                llMoreGoods.setVisibility(View.GONE);
                llMoreGoods.setEnabled(false);
                llGood.setVisibility(View.VISIBLE);

                ShopCarBean.ShopCar shopCar = list.get(0);
                // Cart image paths are relative, so base_url and the token are added. The
                // single-item branch below passes getImgSrc unchanged.
                PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + shopCar.getImgSrc() + "&tokenId=" + tokenId, ivGood, 140, 140, R.drawable.loading_small);
                goodsName.setText(shopCar.getGoodsName());
                goodsNum.setText("X" + shopCar.getNum());
                goodsPrice.setText(shopCar.getPrice());

                // A cart row with a gift shows the gift's name and count in the promotion row.
                if (!TextUtils.isEmpty(shopCar.getGiftName())) {
                    llCx.setVisibility(View.VISIBLE);
                    tvGift.setText(shopCar.getGiftName() + " " + shopCar.getGiftNum() + "件");
                }
            }

            // "#.00" plus the "0" prefix below 1: 12 gives "12.00", and 0.5 gives ".50", shown as
            // "0.50".
            DecimalFormat df = new DecimalFormat("#.00");
            mEndMoney = df.format(totalMoney);
            String flag = "";
            if (totalMoney < 1) {
                flag = "0";
            }
            tvShopTotalMoney.setText(flag + mEndMoney);
            tvTotalMoney.setText(flag + mEndMoney);

        } else if (goodsBean != null && shopCarBean == null && goodsBeanList == null) {//普通商品
            // Single item. With detail rows and not coming from the cart, a non-promotion item
            // uses oldPrice, and a promotion item uses the realPrice of the matching detail row
            // (the last match if several). Otherwise getPrice is used. The marker 未设置 ("not set")
            // leaves the price at 0.
            Double d = 0.0;
            String from = getIntent().getStringExtra("from");
            if (TextUtils.isEmpty(from)) {
                from = "";
            }
            if (goodsBean.getDetailsDetail() != null && !from.equals("shopCar")) {
                if (TextUtils.isEmpty(goodsBean.getClientSalesPolicyGoodsNewId())) {//非促销
                    if (!TextUtils.isEmpty(goodsBean.getOldPrice())) {
                        if (!"未设置".equals(goodsBean.getOldPrice().replaceAll(",", ""))) {
                            d = Double.parseDouble(goodsBean.getOldPrice().replaceAll(",", ""));
                        }
                    }

                } else {
                    for (DetailsDetailBean bean : goodsBean.getDetailsDetail()) {
                        if (goodsBean.getClientSalesPolicyGoodsNewId().equals(bean.getClientSalesPolicyGoodsNewId())) {
                            if (!"未设置".equals(bean.getRealPrice().replaceAll(",", ""))) {
                                d = Double.parseDouble(bean.getRealPrice().replaceAll(",", ""));
                            }
                        }
                    }
                }
            } else {
                if (!"未设置".equals(goodsBean.getPrice().replaceAll(",", ""))) {
                    d = Double.parseDouble(goodsBean.getPrice().replaceAll(",", ""));
                }
            }

            mGoodsId = goodsBean.getGoodsId() + ",";
            // Price 99.5 × 3 gives 298.5, so goodsIDforRedPack becomes "G_298.5_C", with no
            // trailing comma.
            payMoney = d * goodsBean.getNum();
            goodsIDforRedPack = goodsBean.getGoodsId() + "_" + payMoney + "_" + goodsBean.getComId();
            goodsAndMoneyList = goodsBean.getGoodsId() + "_" + payMoney;

            llMoreGoods.setVisibility(View.GONE);
            llMoreGoods.setEnabled(false);
            llGood.setVisibility(View.VISIBLE);

            tvGoodsAmount.setText(goodsBean.getNum() + "件");
            PicassoUtils.loadImage(ShopOrderActivity.this, goodsBean.getImgSrc(), ivGood, 140, 140, R.drawable.loading_small);
            goodsName.setText(goodsBean.getGoodsName());
            goodsNum.setText("X" + goodsBean.getNum());

            //需要判断是否有价格权限
            if (mShowPrice) {
                // Price mode: the total is price × quantity. It is also stored as this item's only
                // comMoney entry for the credit check, and the points rows are hidden.
                float totalMoney = Float.parseFloat(d + "") * goodsBean.getNum();//总金额

                DecimalFormat df = new DecimalFormat("#.00");
                mEndMoney = df.format(totalMoney);
                String flag = "";
                if (totalMoney < 1) {
                    flag = "0";
                }
                tvShopTotalMoney.setText(flag + mEndMoney);
                tvTotalMoney.setText(flag + mEndMoney);
                goodsPrice.setText(d + "");
                // The comMoney entry uses "#.00", e.g. "298.50" for the example above.
                comMoney.put(goodsBean.getComId(), new DecimalFormat("#.00").format(totalMoney));

                mLlGoodsPrice.setVisibility(View.VISIBLE);
                mLlHideInfo.setVisibility(View.VISIBLE);
                mLlHideInfo2.setVisibility(View.VISIBLE);

                mLlGoodsIntegral.setVisibility(View.GONE);
                mLlIntegralLayout.setVisibility(View.GONE);
            } else {
                // Points mode: prices are hidden and mEndMoney is "0.00". usedIntegral is points ×
                // quantity, e.g. "50" × 2 gives "100.00", shown as the total. getUserIntegral
                // later compares that shown total with the card balance.
                mLlGoodsPrice.setVisibility(View.GONE);
                mLlHideInfo.setVisibility(View.GONE);
                mLlHideInfo2.setVisibility(View.GONE);

                mLlGoodsIntegral.setVisibility(View.VISIBLE);
                mLlIntegralLayout.setVisibility(View.VISIBLE);

                mTvGoodsIntegral.setText(goodsBean.getPoints());
                mTvIntegral.setText(goodsBean.getPoints());

                float toolPoints = Float.parseFloat(goodsBean.getPoints()) * goodsBean.getNum();
                mEndMoney = "0.00";
                usedIntegral = new DecimalFormat("#.00").format(toolPoints);
                tvTotalMoney.setText("" + usedIntegral);

            }
            GoodsInfo = goodsBean.getComId() + "_" + goodsBean.getGoodsId() + "_" + goodsBean.getNum();

        } else if (goodsBean == null && shopCarBean == null) {//多个商品
            // Multi-item branch. goodsBeanList is null when the size extra was 0, which leaves the
            // totals untouched. Amounts here use getBuyNumber, not getNum.
            if (goodsBeanList != null) {
                int shopKind = goodsBeanList.size();

                double shopTotalMoney = 0.00;//商品总金额
                Double addShopMoney;
                int goodsNumAll = 0;
                goodsIDforRedPack = "";
                if (shopKind != 0) {
                    for (int i = 0; i < shopKind; i++) {
                        GoodsBean.GoodBean bean = goodsBeanList.get(i);
                        // Price with commas removed, times getBuyNumber: "1,000" × 2 gives 2000.0.
                        addShopMoney = Double.valueOf(bean.getPrice().replaceAll(",", "")) * bean.getBuyNumber();
                        shopTotalMoney += addShopMoney;//计算总金额总和

                        goodsIDforRedPack += bean.getGoodsId() + "_" + addShopMoney + "_" + bean.getComId() + ",";
                        imgSrcs.add(bean.getImgSrc());
                        shopIds.add(bean.getGoodsId());

                        // Adds this item's amount to the total stored under its comId. With A at 10
                        // then B at 5, A gets "10.00" and B gets "5.00".
                        String prevComMoney = comMoney.get(bean.getComId());
                        comMoney.put(bean.getComId(), new DecimalFormat("#.00").format(addShopMoney + (prevComMoney == null ? 0 : Double.parseDouble(prevComMoney))));

                        mGoodsId += bean.getGoodsId() + ",";
                        GoodsInfo += bean.getComId() + "_" + bean.getGoodsId() + "_" + bean.getBuyNumber() + ",";
                        // Policy id order of preference: clientSalesPolicyNewId, then
                        // clientSalesPolicyGoodsNewId, then "".
                        String clientSalesPolicyNewId;
                        if (!TextUtils.isEmpty(bean.getClientSalesPolicyNewId())) {
                            clientSalesPolicyNewId = bean.getClientSalesPolicyNewId();
                        } else {
                            if (!TextUtils.isEmpty(bean.getClientSalesPolicyGoodsNewId())) {
                                clientSalesPolicyNewId = bean.getClientSalesPolicyGoodsNewId();
                            } else {
                                clientSalesPolicyNewId = "";
                            }
                        }
                        GoodsInfo2 += bean.getComId() + "_" + bean.getGoodsId() + "_"
                                + bean.getBuyNumber() + "_" + bean.getPrice() + "_" + clientSalesPolicyNewId + ",";
                        goodsNumAll += bean.getBuyNumber();
                    }
                }

                // goodsBeanList is only built when size is above 0, so at least one entry and its
                // trailing comma were appended.
                goodsIDforRedPack = goodsIDforRedPack.substring(0, goodsIDforRedPack.length() - 1);

                if (shopKind > 1) {
                    llMoreGoods.setVisibility(View.VISIBLE);
                    llMoreGoods.setEnabled(true);
                    llGood.setVisibility(View.GONE);

                    MoreImageAdapter moreImageAdapter = new MoreImageAdapter(shopKind);
                    lvImage.setAdapter(moreImageAdapter);
                    tvGoodsAmount.setText("共" + goodsNumAll + "件");
                } else if (shopKind == 1) {
                    llMoreGoods.setVisibility(View.GONE);
                    llMoreGoods.setEnabled(false);
                    llGood.setVisibility(View.VISIBLE);

                    GoodsBean.GoodBean bean = goodsBeanList.get(0);
                    PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + bean.getImgSrc(), ivGood, 140, 140, R.drawable.loading_small);
                    goodsName.setText(bean.getGoodsName());
                    goodsNum.setText("X" + bean.getBuyNumber());
                    goodsPrice.setText(bean.getPrice());
                }

                DecimalFormat df = new DecimalFormat("#.00");
                mEndMoney = df.format(shopTotalMoney);
                String flag = "";
                if (shopTotalMoney < 1) {
                    flag = "0";
                }
                tvShopTotalMoney.setText(flag + mEndMoney);
                tvTotalMoney.setText(flag + mEndMoney);
            }
        }

        // A promotion order hides the coupon and integral rows unless the showFlag extra is true.
        if (mPromotionFlag && !getIntent().getBooleanExtra("showFlag", false)) {
            redPackLayout.setVisibility(View.GONE);
            jifenLayout.setVisibility(View.GONE);
            mLlPromotion.setVisibility(View.GONE);
            mLlIntegral.setVisibility(View.GONE);
        }

        // Needs the goodsIDforRedPack built above, which it sends as goodsAndMoneyList.
        getUserIntegral();

    }

    /**
     * Image strip for several items. getView inflates a fresh row on every call and loads the
     * imgSrcs entry at that position with the token appended, so count must not exceed
     * imgSrcs.size().
     */
    class MoreImageAdapter extends BaseAdapter {
        private int count;

        public MoreImageAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View v, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(ShopOrderActivity.this);
            View view = inflater.inflate(R.layout.item_shoporder, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview_more);
            PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + imgSrcs.get(position) + "&tokenId=" + tokenId, iv, 120, 120, R.drawable.loading_small);
            return view;
        }
    }

    /**
     * Every clickable row routes to onClick(View). The leave-word field gets its own watcher for
     * the clear icon.
     */
    private void setListener() {
        ibBack.setOnClickListener(this);
        addresLL.setOnClickListener(this);
        tvSubmitOrder.setOnClickListener(this);
        llMoreGoods.setOnClickListener(this);
        llInvoice.setOnClickListener(this);
        llSelectWay.setOnClickListener(this);

        mLlSendMode.setOnClickListener(this);
        mLlPayMode.setOnClickListener(this);
        mLlLogisticsCom.setOnClickListener(this);
        rlWeChat.setOnClickListener(this);
        rlaliPay.setOnClickListener(this);
        rlUnionPay.setOnClickListener(this);
        llCod.setOnClickListener(this);
        redPackLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
        mLlRushCheck.setOnClickListener(this);//加急
        mLlArrivalTime.setOnClickListener(this);//送达时间


        // Shows the clear icon while there is text and hides it once the text is empty. The icon's
        // click listener is attached again on each change, and clearing also hides the icon.
        etLeaveWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    if (ivClearLeaveWord != null) {
                        ivClearLeaveWord.setVisibility(View.VISIBLE);

                        ivClearLeaveWord.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (etLeaveWord != null) {
                                    etLeaveWord.getText().clear();
                                    ivClearLeaveWord.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(etLeaveWord.getText().toString())) {
                    ivClearLeaveWord.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts lLSaveMessageActivity with request code saveLlMessage. Its result arrives in
     * onActivityResult, where lianlianPay pays the resultBean that payMoney or the order list set
     * beforehand.
     */
    public void startToSavaMessage(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        Intent savaMessageintent = new Intent(this, lLSaveMessageActivity.class);
        savaMessageintent.putExtra("number", resultBean.getNumber());
        savaMessageintent.putExtra("id", resultBean.getId());
        savaMessageintent.putExtra("onlinePaymentModeId", selectSendPayId);
        savaMessageintent.putExtra("tokenId", tokenId);
        startActivityForResult(savaMessageintent, saveLlMessage);
    }

    /**
     * 检查网络后提交订单
     */
    private void judgeRequest() {
        // Last step of the credit checks. A quick order goes to quickOrder and everything else to
        // tobuy. Both use condition 3, so case 3 handles the reply either way.
        judgeNetWork();
        if (isConnected) {
            if (mQuickOrder) {
                quickOrder();
            } else {
                tobuy();
            }
        }
    }

    /**
     * debtSign "0" blocks the order and re-enables submit. "1" asks for confirmation through
     * showDialog1. Any other value, or an empty sign, places the order directly.
     */
    private void judgeDebtSign(UserCreditBean ucbean) {
        if (!TextUtils.isEmpty(ucbean.getDebtSign())) {
            if (ucbean.getDebtSign().equals("0")) {
                tvSubmitOrder.setClickable(true);
                tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                ZCUtils.showMsg(this, "存在欠款超期，下单不能通过！");
            } else if (ucbean.getDebtSign().equals("1")) {
                showDialog1();
            } else {
                judgeRequest();
            }
        } else {
            judgeRequest();
        }
    }

    /**
     * With no message the reply goes straight to the debt check. With a message it is first routed
     * by canPassSign in conditionSelect.
     */
    private void judgeMsg(UserCreditBean ucBean) {
        if (TextUtils.isEmpty(ucBean.getMessage())) {
            judgeDebtSign(ucBean);
        } else {
            conditionSelect(ucBean);
        }
    }

    /**
     * canPassSign "0" only shows the message. "1" asks through showDialog2, whose continue still
     * runs the debt check. "2" opens the statement dialog if allowed, otherwise places the order.
     * It is allowed when SEARCH_MENU_SIGN is not "1", or when a SEARCH_MENU entry has "401003"
     * before its first underscore. Any other value does nothing.
     */
    private void conditionSelect(UserCreditBean ucbean) {
        if (ucbean.getCanPassSign().equals("0")) {
            ZCUtils.showMsg(this, ucbean.getMessage());
        } else if (ucbean.getCanPassSign().equals("1")) {
            showDialog2(ucbean);
        } else if (ucbean.getCanPassSign().equals("2")) {
            boolean be = false; // 是否查询客户信用权限
            if ("1".equals(Constant.SEARCH_MENU_SIGN)) {
                for (String str : Constant.SEARCH_MENU) {
                    if ("401003".equals(str.split("_")[0])) {
                        be = true;
                    }
                }
            } else {
                be = true;
            }
            if (be) {
                showDialog3(ucbean);
            } else {
                judgeRequest();
            }
        }
    }

    /**
     * Always finishes the screen. Offline payment (noLinePaySign "1") goes to
     * OrderSuccessActivity: with one order it sends mEndMoney and mOrderDetailId, with several the
     * clicked row's orderAmount and orderId. Otherwise a promotion opens that order's details, and
     * everything else opens MyOrderActivity at tab 0.
     */
    private void opentActivity() {
        if (!TextUtils.isEmpty(noLinePaySign) && noLinePaySign.equals("1")) {
            Intent intent = new Intent(this, OrderSuccessActivity.class);
            if (resultSize == 1) {
                intent.putExtra("totalMoney", mEndMoney);
                intent.putExtra("ids", mOrderDetailId);
            } else {
                intent.putExtra("totalMoney", orderAmount);
                intent.putExtra("ids", orderId);
            }
            intent.putExtra("size", String.valueOf(resultSize));
            intent.putExtra("payNumber", payNumber);
            intent.putExtra("payJcFile", payJcFile);
            intent.putExtra("name", name);
            intent.putExtra("remark", remark);
            startActivity(intent);
        } else {
            if (mPromotionFlag) {
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("outStoreState", "");
                intent.putExtra("ids", mOrderDetailId);
                startActivity(intent);
            } else if (mQuickOrder) {
                Intent intent = new Intent(ShopOrderActivity.this, MyOrderActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ShopOrderActivity.this, MyOrderActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Routes the created orders by payment method. Offline methods report success for one order or
     * list several. payId 2, 7 and unknown ids report success directly. 1, 3, 4, 5, 9 and 10 start
     * their channel for a single order, or list several for one-by-one payment. resultSize is kept
     * for opentActivity.
     */
    private void payMoney(List<FromShopCarOrDetailsOrderBean.ResultBean> list) {
        resultSize = list.size();
        if (!TextUtils.isEmpty(noLinePaySign) && noLinePaySign.equals("1")) {//都是线下支付
            if (list.size() == 1) {
                mOrderDetailId = list.get(0).getClientInternetOrderId();
                ZCUtils.showMsg(this, "下单成功");
                opentActivity();
            } else {
                isManyOrders = true;
                shopPopList.addAll(list);
                showShopListPop();
            }
        } else if (payId.equals("2")) {
            ZCUtils.showMsg(this, "下单成功");
            opentActivity();
        } else if (payId.equals("7")) {
            ZCUtils.showMsg(this, "下单成功");
            opentActivity();
        } else if (payId.equals("1") || payId.equals("4") || payId.equals("3") || payId.equals("5") || payId.equals("9") || payId.equals("10")) {
            if (Mutils.listNoEmpty(list)) {
                shopPopList.clear();
                if (list.size() == 1) {
                    if (payId.equals("1")) {
                        toPay(list.get(0));
                    } else if (payId.equals("4")) {
                        // Kept in the field because lianlianPay reads resultBean only after
                        // lLSaveMessageActivity returns.
                        resultBean = list.get(0);
                        startToSavaMessage(list.get(0));
                    } else if (payId.equals("3")) {
                        UUpay(list.get(0));
                    } else if (payId.equals("5")) {//微信支付

                        weiXinPay(list.get(0));
                    } else if (payId.equals("9")) {//收银宝
                        shouyinbao(list.get(0));
                    } else if (payId.equals("10")) {//全民付
                        quanminfu(list.get(0));
                    }
                } else {
                    isManyOrders = true;
                    shopPopList.addAll(list);
                    showShopListPop();
                }
            }
        } else {
            ZCUtils.showMsg(this, "下单成功");
            opentActivity();
        }
    }

    /**
     * Asks how much integral can be used for the goods and current coupon. In price mode it stores
     * the card id, rule and maximum and labels the row. When mRefreshIntegral is set it redraws
     * the total: mEndMoney 100.00 minus coupon 10 minus integral 5.5 shows "84.50". In points mode
     * it disables submit when the shown total exceeds the card balance. Network and parse errors
     * are ignored.
     */
    private void getUserIntegral() {
        OkHttpUtils.post().url(Murl.getUserIntegral(context))
                .addParams("goodsAndMoneyList", goodsIDforRedPack)
                .addParams("couponsMoney", "" + CouposMoney)
                .addParams("tokenId", tokenId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            UserIntegralBean bean = new Gson().fromJson(response, UserIntegralBean.class);
                            if ("1".equals(bean.getState())) {
                                if (mShowPrice) {
                                    // 存储需要传的id
                                    integralMembershipCardId = bean.getCardId();
                                    usedIntegralRule = bean.getUsedIntegralRule();
                                    usedIntegral = bean.getMaxIntegral();
                                    // A maximum of "0" leaves the label and usedIntegralMoney as
                                    // they were.
                                    if (!TextUtils.equals("0", bean.getMaxIntegral())) {
                                        try {
                                            usedIntegralMoney = Double.parseDouble(bean.getMaxIntegralMoney());
                                        } catch (Exception e) {
                                            jifenTv.setText("(可用积分" + bean.getMaxIntegral() + ")");
                                        }
                                        // Whenever the maximum parses, this label replaces the
                                        // fallback label set in the catch above.
                                        if (Double.valueOf(bean.getMaxIntegral()) > 0) {
                                            jifenTv.setText("(可用积分" + bean.getMaxIntegral() + "，抵扣现金¥" + bean.getMaxIntegralMoney() + ")");
                                            usedIntegral = bean.getMaxIntegral();
                                        } else {
                                            jifenTv.setText("(无可用积分)");
                                            usedIntegral = bean.getMaxIntegral();
                                        }
                                    }
                                    // 是否刷新积分与价格的界面
                                    if (mRefreshIntegral) {
                                        // Cleared first so that only the reply following a coupon
                                        // change redraws the total.
                                        mRefreshIntegral = false;
                                        if (UserJifenTag) {
                                            jifenshouTv.setText("- ¥" + new DecimalFormat("#.00").format(usedIntegralMoney));
                                            tvTotalMoney.setText("" + new DecimalFormat("#.00").format(Double.parseDouble(mEndMoney) - youhuiMoney - usedIntegralMoney));
                                        } else {
                                            jifenshouTv.setText("- ¥0.00");
                                            tvTotalMoney.setText("" + new DecimalFormat("#.00").format(Double.parseDouble(mEndMoney) - youhuiMoney));
                                        }
                                    }
                                } else { // 积分提交走这里
                                    // 存储需要传的id
                                    integralMembershipCardId = bean.getCardId();
                                    // In points mode, usedIntegral becomes the shown points total,
                                    // which exchange then sends.
                                    usedIntegral = tvTotalMoney.getText().toString();
                                    if (ComputeUtil.compare(Double.valueOf(tvTotalMoney.getText().toString()),
                                            Double.valueOf(bean.getCardLeaveIntegral())) == 1) {
                                        tvSubmitOrder.setClickable(false);
                                        tvSubmitOrder.setBackgroundColor(getResources().getColor(R.color.home_gray));
                                        ZCUtils.showMsg(ShopOrderActivity.this, "积分不足, 不允许下单");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Condition 2: loads the delivery addresses. Case 2 also starts the promotion or invoice
     * query.
     */
    private void getData() {
        condition = 2;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        myProgressDialog.show();
        netUtil.getNetGetRequest(queryUrl, params);
    }

    /**
     * 红包
     */
    private void getRedPack() {
        // Condition 16: asks which coupons apply to goodsIDforRedPack. Case 16 updates the coupon
        // row and then calls getData.
        condition = 16;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("goodsId", goodsIDforRedPack);
        myProgressDialog.show();
        netUtil.getNetGetRequest(Murl.selectRedPack(context), params);
    }

    /**
     * One-tap order through wholeSaveByClientDirectQuick, sending GoodsInfo2. Unlike tobuy, it
     * always sends the coupon fields (empty when no coupon is picked) and never sends integral
     * fields. Case 3 handles the reply.
     */
    private void quickOrder() {//一键下单
        condition = 3;
        RequestParams params = new RequestParams();
        quickOrderUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectQuick";
        params.addBodyParameter("tokenId", tokenId);

        params.addBodyParameter("clientPersonnelId", firstId);
        params.addBodyParameter("invoiceSign", "" + invoiceSign);
        params.addBodyParameter("invoiceContent", cla);
        params.addBodyParameter("titleSign", "" + titleSign);
        params.addBodyParameter("title", title);
        params.addBodyParameter("mobileTel", mobileTel);
        params.addBodyParameter("eMail", eMail);
        params.addBodyParameter("leaveWord", etLeaveWord.getText().toString());

        params.addBodyParameter("couponsReceiveInfoId", "" + couponsReceiveInfoId);
        params.addBodyParameter("couponsId", "" + CouposID);
        params.addBodyParameter("couponsMoney", "" + CouposMoney);//满减金额
        params.addBodyParameter("goodsIdCoupons", "" + goodsIdCoupos);
        params.addBodyParameter("payOnLineSign", payMethod);

        params.addBodyParameter("goodsInfo", GoodsInfo2);
        params.addBodyParameter("sendModeId", mSendModeId);
        params.addBodyParameter("sellSettlementWayId", mPayModeId);
        params.addBodyParameter("freightComId", mFreightComId);
        params.addBodyParameter("urgentSign", mRushSign);
        params.addBodyParameter("onlinePaymentModeId", zhuFuId);
        if ("1".equals(mRushSign)) {
            params.addBodyParameter("serviceDate", mTvArrivalTime.getText().toString());
        } else {
            params.addBodyParameter("serviceDate", "");
        }
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            params.addBodyParameter("goodsBatchSorts",
                    getIntent().getStringExtra("goodsBatchSort"));
        }
        myProgressDialog.show();
        netUtil.getNetGetRequest(quickOrderUrl, params);
    }

    /**
     * 限时限量商品提交订单
     */
    private void limitedPromition() {
        // Limited-time order for the single goodsBean, queued under a fresh mUuid. Case 17 then
        // polls getQueuingState until the order exists. Integral fields are sent only while the
        // box is ticked and worth more than 0. The promotion id and price type come from intent
        // extras, not from goodsBean.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("urgentSign", mRushSign);
        requestParams.addBodyParameter("onlinePaymentModeId", zhuFuId);
        if ("1".equals(mRushSign)) {//急速达标记
            requestParams.addBodyParameter("serviceDate", mTvArrivalTime.getText().toString());
        } else {
            requestParams.addBodyParameter("serviceDate", "");
        }
        // Same integral rule as tobuy: without a ticked box or a positive amount, the server gets
        // no integral fields.
        if (UserJifenTag && usedIntegralMoney > 0) {
            requestParams.addBodyParameter("usedIntegral", usedIntegral);
            requestParams.addBodyParameter("usedIntegralRule", usedIntegralRule);
            requestParams.addBodyParameter("integralMembershipCardId", integralMembershipCardId);
        }
        if (goodsBean != null) {
            requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
            requestParams.addBodyParameter("comId", goodsBean.getComId());
            requestParams.addBodyParameter("num", goodsBean.getNum() + "");
            requestParams.addBodyParameter("price", goodsBean.getPrice().replaceAll(",", ""));
            requestParams.addBodyParameter("oldPrice", goodsBean.getOldPrice().replaceAll(",", ""));
        }
        requestParams.addBodyParameter("clientPersonnelId", firstId);
        requestParams.addBodyParameter("invoiceSign", invoiceSign + "");
        requestParams.addBodyParameter("invoiceContent", cla);
        requestParams.addBodyParameter("titleSign", titleSign + "");
        requestParams.addBodyParameter("title", title);
        // A paper invoice (invoiceSign 0) sends empty phone and e-mail whatever InvoicActivity
        // last returned.
        if (invoiceSign == 0) {
            requestParams.addBodyParameter("mobileTel", "");
            requestParams.addBodyParameter("eMail", "");
        } else {
            requestParams.addBodyParameter("mobileTel", mobileTel);
            requestParams.addBodyParameter("eMail", eMail);
        }
        requestParams.addBodyParameter("leaveWord", etLeaveWord.getText().toString());
        //支持优惠卷    这些东西在未选择的时候都为空
        if (!TextUtils.isEmpty(CouposID)) {
            requestParams.addBodyParameter("couponsReceiveInfoId", couponsReceiveInfoId + "");
            requestParams.addBodyParameter("couponsId", CouposID + "");
            requestParams.addBodyParameter("couponsMoney", CouposMoney + "");
            requestParams.addBodyParameter("goodsIdCoupons", goodsIdCoupos + "");
        }
        requestParams.addBodyParameter("payOnLineSign", payMethod);
        requestParams.addBodyParameter("sendModeId", mSendModeId);
        requestParams.addBodyParameter("sellSettlementWayId", mPayModeId);
        requestParams.addBodyParameter("freightComId", mFreightComId);
        mUuid = UUID.randomUUID().toString();
        requestParams.addBodyParameter("uuid", mUuid);
        requestParams.addBodyParameter("clientSalesPolicyGoodsNewId", getIntent().getStringExtra("promotionId"));
        requestParams.addBodyParameter("priceType", getIntent().getStringExtra("priceType"));
        requestParams.addBodyParameter("priceTypeInfo", getIntent().getStringExtra("priceTypeInfo"));
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            Log.e("hel", "limitedPromition: " + getIntent().getStringExtra("goodsBatchSort"));
            requestParams.addBodyParameter("goodsBatchSorts", getIntent().getStringExtra("goodsBatchSort"));
        }
        myProgressDialog.show();
        condition = 17;
        String url = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum";
        netUtil.getNetGetRequest(url, requestParams);
    }

    //查询限时限量订单的排队结果
    private void getQueuingState() {
        // Condition 18: asks for the queued order that matches mUuid. Cases 3, 17 and 18 also call
        // it from Timer threads.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("uuid", mUuid);
        condition = 18;
        String url = base_url + "/MobilePhoneOrderAction.do?method=isSuccessLimitTimeAndNum";
        netUtil.getNetGetRequest(url, requestParams);
    }

    /**
     * 限时限量
     */
    private void getCxContent() {
        // Condition 5: fetches promotion, gift, settlement and send-mode info for goodsBean. Case
        // 2 calls it only when goodsBean is set, which it needs.
        String url = base_url + "/MobilePhoneOrderAction.do?method=getOrderInfo4ClientDirect";
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
        requestParams.addBodyParameter("comId", goodsBean.getComId());
        requestParams.addBodyParameter("num", goodsBean.getNum() + "");
        String proId = "";
        if (TextUtils.isEmpty(goodsBean.getClientSalesPolicyNewId())) {
            if (!TextUtils.isEmpty(goodsBean.getClientSalesPolicyGoodsNewId())) {
                proId = goodsBean.getClientSalesPolicyGoodsNewId();
            }
        } else {
            proId = goodsBean.getClientSalesPolicyNewId();
        }
        requestParams.addBodyParameter("clientSalesPolicyGoodsNewId", proId);
        requestParams.addBodyParameter("tokenId", tokenId);
        condition = 5;
        netUtil.getNetGetRequest(url, requestParams);
    }

    /**
     * 判断是信用支付是否可用
     */
    private void judgeDebt() {
        //获得总欠款
        String mStr = "";
        // Builds comMoney as comId_amount entries. With a coupon, its amount is subtracted from
        // the first entry the iteration yields: {X: "100.00"} with coupon "10" gives "X_90.0".
        // HashMap order is unspecified, so with several companies that order decides which one
        // gets the deduction. An unparsable coupon amount leaves the entry unchanged. Condition 7
        // handles the reply.
        int count = 1;
        for (Map.Entry<String, String> entry : comMoney.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(CouposID) && count == 1) {
                //如果使用了优惠卷
                count++;
                try {
                    Double couposNum = Double.parseDouble(CouposMoney);
                    mStr += key + "_" + (Double.valueOf(Double.parseDouble(value)) - couposNum) + ",";
                } catch (Exception e) {
                    mStr += key + "_" + value + ",";
                }
            } else {
                mStr += key + "_" + value + ",";
            }
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("comMoney", mStr.substring(0, mStr.length() - 1));
        requestParams.addBodyParameter("payOnLineSign", payMethod);
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("goodsInfo", GoodsInfo);
        condition = 7;
        myProgressDialog.show();
        netUtil.getNetGetRequest(getCreditUrl, requestParams);
    }

    /**
     * 获取支付方式  然后弹出对话框
     */
    private void getPayMethod() {
        // Fetches the payment methods allowed for mGoodsId, without its trailing comma. State 1
        // with methods opens the picker. With no methods, payMethod becomes "0" and the order
        // continues at the step the picker would have called. State 2 shows the message in a
        // one-button dialog and re-enables submit.
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", tokenId);
        if(!TextUtils.isEmpty(mGoodsId)){
            params.put("goodsId", mGoodsId.substring(0,mGoodsId.length()-1));
        }
        if(mPromotionFlag){
            params.put("limitTimeAndNumFlag","1");
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Murl.getPayMethen(context));
        postFormBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    PayMetherBean payMetherBean = new Gson().fromJson(response, PayMetherBean.class);
                    if ("1".equals(payMetherBean.getState())) {
                        if (Mutils.listNoEmpty(payMetherBean.getResult())) {
                            payMetherList.clear();
                            payMetherList.addAll(payMetherBean.getResult());
                            showPayMethodDialog();
                            Log.e("--------", "onResponse: 走了弹窗");
                        } else {
                            payMethod = "0";
                            Log.e("-------------", "onResponse: 没数据直接提交");
                            if(mPromotionFlag){
                                limitedPromition();
                            }else {
                                judgeDebt();
                            }
                        }
                    } else if ("2".equals(payMetherBean.getState())) {
                        tvSubmitOrder.setClickable(true);
                        tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

                        showAlertDialog();
                        mTextViewMsg.setText(payMetherBean.getMessage());
                        mButtonOK.setVisibility(View.GONE);
                        mButtonNO.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                    } else {
                        Toast.makeText(context, payMetherBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "出现了一些问题，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                tvSubmitOrder.setClickable(true);
                tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //<editor-fold desc="添加订单">

    private void tobuy() {
        //总价格须为数字，否则抛出异常
        Float.parseFloat(tvTotalMoney.getText().toString());
        // Condition 3 covers both the cart and the single-goods endpoint. Cart ids set isShopCar
        // to 1 and, for the limit endpoint, send a uuid whose case 3 reply starts the queue
        // polling. Otherwise goodsBean goes to the detail endpoint and isFromeGoodsDetails becomes
        // 1. With neither, no request is sent.
        condition = 3;
        RequestParams requestParams = new RequestParams();
        //支持优惠卷    这些东西在未选择的时候都为空
        if (!TextUtils.isEmpty(CouposID)) {
            requestParams.addBodyParameter("goodsIdCoupons", goodsIdCoupos + "");
            requestParams.addBodyParameter("couponsId", CouposID + "");
            requestParams.addBodyParameter("couponsMoney", CouposMoney + "");
            requestParams.addBodyParameter("couponsReceiveInfoId", couponsReceiveInfoId + "");
        }
        requestParams.addBodyParameter("onlinePaymentModeId", zhuFuId);
        requestParams.addBodyParameter("clientPersonnelId", firstId);
        requestParams.addBodyParameter("invoiceSign", invoiceSign + "");
        requestParams.addBodyParameter("titleSign", titleSign + "");
        requestParams.addBodyParameter("title", title);
        requestParams.addBodyParameter("invoiceContent", cla);
        if (invoiceSign == 0) {
            requestParams.addBodyParameter("mobileTel", "");
            requestParams.addBodyParameter("eMail", "");
        } else {
            requestParams.addBodyParameter("mobileTel", mobileTel);
            requestParams.addBodyParameter("eMail", eMail);
        }
        requestParams.addBodyParameter("leaveWord", etLeaveWord.getText().toString());

        requestParams.addBodyParameter("payOnLineSign", payMethod);
        requestParams.addBodyParameter("sendModeId", mSendModeId);
        requestParams.addBodyParameter("sellSettlementWayId", mPayModeId);
        requestParams.addBodyParameter("freightComId", mFreightComId);
        requestParams.addBodyParameter("tokenId", tokenId);

        requestParams.addBodyParameter("urgentSign", mRushSign);
        // serviceDate is the picked arrival time only for rush orders; onClick has already
        // required one before submitting.
        if ("1".equals(mRushSign)) {
            requestParams.addBodyParameter("serviceDate", mTvArrivalTime.getText().toString());
        } else {
            requestParams.addBodyParameter("serviceDate", "");
        }
        if (UserJifenTag && usedIntegralMoney > 0) {
            requestParams.addBodyParameter("usedIntegral", usedIntegral);
            requestParams.addBodyParameter("usedIntegralRule", usedIntegralRule);
            requestParams.addBodyParameter("integralMembershipCardId", integralMembershipCardId);
        }

        myProgressDialog.show();
        if (shoppingCartIds.size() > 0) {
            isShopCar = 1;//从购物车结算
            requestParams.addBodyParameter("shoppingCartIds", getConditionIds(shoppingCartIds));
            if (getIntent().getIntExtra("limit", 0) == 1) {
                mUuid = UUID.randomUUID().toString();
                requestParams.addBodyParameter("uuid", mUuid);
            }
            if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
                requestParams.addBodyParameter("goodsBatchSorts", getConditionIds(goodsBatchSorts));
            }
            netUtil.getNetGetRequest(affirmOrder_ShopUrl, requestParams);
        } else {
            if (goodsBean != null) {
                isFromeGoodsDetails=1;
                requestParams.addBodyParameter("comId", goodsBean.getComId());
                requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
                requestParams.addBodyParameter("num", goodsBean.getNum() + "");
                if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
                    requestParams.addBodyParameter("goodsBatchSorts", getIntent().getStringExtra("goodsBatchSort"));
                }
                requestParams.addBodyParameter("price", goodsBean.getPrice().replaceAll(",", ""));
                String proId = "";
                if (TextUtils.isEmpty(goodsBean.getClientSalesPolicyNewId())) {
                    if (!TextUtils.isEmpty(goodsBean.getClientSalesPolicyGoodsNewId())) {
                        proId = goodsBean.getClientSalesPolicyGoodsNewId();
                    }
                } else {
                    proId = goodsBean.getClientSalesPolicyNewId();
                }
                requestParams.addBodyParameter("clientSalesPolicyGoodsNewId", proId);
                netUtil.getNetGetRequest(affirmOrder_DetailUrl, requestParams);
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="查询发票抬头">
    public void getInvoicContent() {
        // Condition 6: fetches invoice content, title, and settlement and send-mode defaults for
        // the goods in shopIds.
        condition = 6;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("goodsId", getConditionIds(shopIds));
        netUtil.getNetGetRequest(getInvoicUrl, requestParams);
    }

    //</editor-fold>

    public void exchange() {
        // Condition 19: points exchange for goodsBean with payOnLineSign "0", sending the
        // usedIntegral and card id set in initData and getUserIntegral. There is no payment step;
        // case 19 goes straight to opentActivity.
        condition = 19;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
        requestParams.addBodyParameter("comId", goodsBean.getComId());
        requestParams.addBodyParameter("num", goodsBean.getNum() + "");
        requestParams.addBodyParameter("clientPersonnelId", firstId);
        requestParams.addBodyParameter("invoiceSign", invoiceSign + "");
        requestParams.addBodyParameter("usedIntegral", usedIntegral);
        requestParams.addBodyParameter("integralMembershipCardId", integralMembershipCardId);
        requestParams.addBodyParameter("titleSign", titleSign + "");
        if (invoiceSign == 0) {
            requestParams.addBodyParameter("mobileTel", "");
            requestParams.addBodyParameter("eMail", "");
        } else {
            requestParams.addBodyParameter("mobileTel", mobileTel);
            requestParams.addBodyParameter("eMail", eMail);
        }
        requestParams.addBodyParameter("leaveWord", etLeaveWord.getText().toString());
        requestParams.addBodyParameter("payOnLineSign", "0");
        requestParams.addBodyParameter("sendModeId", mSendModeId);
        requestParams.addBodyParameter("sellSettlementWayId", mPayModeId);
        requestParams.addBodyParameter("freightComId", mFreightComId);
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            requestParams.addBodyParameter("goodsBatchSorts", getIntent().getStringExtra("goodsBatchSort"));
        }
        String url = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectPoints";
        netUtil.getNetGetRequest(url, requestParams);
    }

    /**
     * 跳转支付宝
     */
    private void toPay(final FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        // Records the order for buySuccess, and a zero amount counts as paid without opening the
        // channel. Otherwise the server returns the signed order string. alipayRunnalbe pays it on
        // a worker thread, and the result comes back through mHandler.
        userIsPayID = resultBean.getId();
        payOrderID = resultBean.getId();
        //-------判断是否订单金额为0 -----
        if (Double.valueOf(resultBean.getMoney()) == 0) {
            payBackRequest();
            return;
        }
        OkHttpUtils.post().url(Murl.getAlipayUrl(context))
                .addParams("number", resultBean.getNumber())
                .addParams("id", resultBean.getId())
                .addParams("onlinePaymentModeId", zhuFuId)
                .addParams("tokenId", tokenId).build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            AlipayBean alipayBean = new Gson().fromJson(response, AlipayBean.class);
                            if ("1".equals(alipayBean.getState())) {
                                alipayOrderInfo = alipayBean.getOrderStr();
                                new Thread(alipayRunnalbe).start();
                            } else {
                                Toast.makeText(context, "" + alipayBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "出现了一些问题，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks the server for a payment URL for the order and opens it with a VIEW intent. isJump lets
     * onRestart finish the flow when the user returns.
     */
    private void shouyinbao(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        OkHttpUtils.post().url(Murl.getShouyinbaoUrl(context))
                .addParams("orderId", resultBean.getId()).addParams("tokenId", tokenId)
                .addParams("onlinePaymentModeId", zhuFuId)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            ShouyinbaoBean shouyinbaoBean = ParseUtils.parseJson(response, ShouyinbaoBean.class);
                            if ("1".equals(shouyinbaoBean.getState())) {
                                isJump = true;
                                //跳入收银宝操作
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(shouyinbaoBean.getPayinfo());
                                intent.setData(content_url);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast(shouyinbaoBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("数据错误，请稍后再试！");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Works like shouyinbao but requests a trade.precreate and opens the returned qrCode as a URL.
     * An empty qrCode counts as failure and shows the error code.
     */
    private void quanminfu(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        OkHttpUtils.post().url(Murl.getQuanminfuUrl(context))
                .addParams("id", resultBean.getId())
                .addParams("tokenId", tokenId)
                .addParams("onlinePaymentModeId", zhuFuId)
                .addParams("number", resultBean.getNumber())
                .addParams("msgType", "trade.precreate")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ShouyinbaoBean shouyinbaoBean = ParseUtils.parseJson(response, ShouyinbaoBean.class);
                            if ("1".equals(shouyinbaoBean.getState()) && !TextUtils.isEmpty(shouyinbaoBean.getQrCode())) {
                                isJump = true;
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(shouyinbaoBean.getQrCode());
                                intent.setData(content_url);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast(shouyinbaoBean.getErrCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("数据错误，请稍后再试！");
                        }


                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 微信付款
     */
    private void weiXinPay(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        // Stores the order id in SpUtils under payOrderId. Zero amounts are paid directly.
        // Otherwise it checks the installed app's supported API level against a fixed minimum,
        // then sends a PayReq filled from the server's prepay reply. packageValue is the fixed
        // "Sign=WXPay" the SDK expects.
        userIsPayID = resultBean.getId();
        payOrderID = resultBean.getId();
        SpUtils.getInstance(context).putString(SpUtils.payOrderId, payOrderID);

        // 检测微信版本是否支持支付
        boolean isWXPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // Zero amounts are settled before the version check, so they succeed even without a
        // supported app.
        if (Double.valueOf(resultBean.getMoney()) == 0) {
            payBackRequest();
            return;
        }
        if (!isWXPaySupported) {
            ToastUtil.showShortToast("当前微信版本不支持支付");
            return;
        }
        OkHttpUtils
                .post()
                .url(Murl.getWeiXinPsyUrl(context))
                .addParams("number", resultBean.getNumber())
                .addParams("id", resultBean.getId())
                .addParams("tokenId", tokenId)
                .addParams("onlinePaymentModeId", zhuFuId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(response, new TypeToken<WeiXinBean>() {
                            }.getType());
                            if ("1".equals(bean.getState())) {
                                PayReq request = new PayReq();
                                request.appId = bean.getAppid();
                                request.prepayId = bean.getPrepayid();
                                request.partnerId = bean.getPartnerid();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = bean.getNoncestr();
                                request.timeStamp = String.valueOf(bean.getTimestamp());
                                request.sign = bean.getSign();
                                // sendReq hands the request to the payment app; this method does
                                // not wait for or read the outcome.
                                api.sendReq(request);
                            } else {
                                ToastUtil.showShortToast("获取失败,请重新尝试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("数据错误，请稍后再试！");
                        }


                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Zero amounts count as paid. Otherwise the server's tn is passed to UPPayAssistEx.startPay,
     * and the outcome returns through the pay_result branch of onActivityResult.
     */
    protected void UUpay(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        userIsPayID = resultBean.getId();
        payOrderID = resultBean.getId();
        if (Double.valueOf(resultBean.getMoney()) == 0) {
            payBackRequest();
            return;
        }
        OkHttpUtils
                .post()
                .url(Murl.getUUpayUrl(context))
                .addParams("number", resultBean.getNumber())
                .addParams("id", resultBean.getId())
                .addParams("tokenId", tokenId)
                .addParams("onlinePaymentModeId", zhuFuId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("state") == 1) {
                                String tn = (String) jsonObject.get("tn");
                                String serverModle = "01"; //环境：00 正式 01 测试
                                UPPayAssistEx.startPay(ShopOrderActivity.this, null, null, tn, serverModle);
                            } else {
                                ZCUtils.showMsg(ShopOrderActivity.this, jsonObject.optString("message"));
                            }



                        } catch (Exception e) {

                            Toast.makeText(context, "出现了一些问题，请稍候再试", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 不需要支付的请求
     */
    private void payBackRequest() {
        // Used for every channel's success and for zero amounts. The guarded dismiss stops a
        // dialog error from blocking buySuccess.
        try {
            myProgressDialog.dismiss();
        } catch (Exception e) {
        }
        buySuccess(0);
    }

    /**
     * isFastClick drops repeated taps before any case runs, which also keeps submit from sending
     * two orders in a row.
     */
    @Override
    public void onClick(View v) {
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_submitOrder:
                // Submit checks run in order: an arrival time for rush orders, a delivery address,
                // then a send mode when ORDER_SEND_MODE is "1". Submit is then greyed and
                // unclickable, and each later failure path re-enables it. Price orders start at
                // getPayMethod and points orders at exchange.
                if ("1".equals(mRushSign) && TextUtils.isEmpty(mTvArrivalTime.getText().toString())) {
                    ZCUtils.showMsg(this, "请选择送达时间");
                    return;
                }
                if (tvNoMsg.getVisibility() == View.VISIBLE) {
                    ZCUtils.showMsg(this, "请先设置收货人地址");
                    return;
                }
                if ("1".equals(Constant.ORDER_SEND_MODE)) {
                    if (TextUtils.isEmpty(mSendModeId)) {
                        ZCUtils.showMsg(this, "请选择配送方式");
                        return;
                    }
                }
                tvSubmitOrder.setClickable(false);
                tvSubmitOrder.setBackgroundColor(getResources().getColor(R.color.home_gray));
                if (mShowPrice) {
                    getPayMethod();
                } else {
                    exchange();
                }
                break;
            case R.id.ll_sp_my_address:
                //我的收货地址
                Intent intent = new Intent(this, AddAdressActivity.class);
                intent.putExtra("firstId", firstId);
                startActivityForResult(intent, TO_RESULT);
                break;
            case R.id.ll_sp_sum_number:
                // 查看购物清单
                Intent intent2 = new Intent(this, GoodsListActivity.class);
                Bundle bundle = new Bundle();
                // Quick orders pass goodsBeanList as size plus GoodBean_i entries; other orders
                // pass the cart bean.
                if (mQuickOrder) {
                    bundle.putSerializable("size", goodsBeanList.size());
                    for (int i = 0; i < goodsBeanList.size(); i++) {
                        bundle.putSerializable("GoodBean_" + i, goodsBeanList.get(i));
                    }
                } else {
                    bundle.putSerializable("shopCarBean", shopCarBean);
                }
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case R.id.ll_invoice:
                //选择发票
                Intent intent1 = new Intent(this, InvoicActivity.class);
                invoiceBean.setInvoiceContent(cla);
                invoiceBean.setTitle(title);

                intent1.putExtra("invoiceBean", invoiceBean);
                startActivityForResult(intent1, TO_RESULT);
                break;
            // Toggles the integral deduction and redraws the total. With mEndMoney 100.00, coupon
            // 10 and integral 5.5, ticking shows 84.50 and unticking shows 90.00. UserJifenTag
            // decides whether the order requests carry the integral fields.
            case R.id.jifenLayout:
                //点击使用积分

                if (usedIntegralMoney > 0) {
                    //有可以省下的积分


                    if (UserJifenTag) {
                        //此时是选中状态, 然后需要反选

                        jifenCheck.setImageResource(R.drawable.checkbox_normal);
                        jifenshouTv.setText("- ¥0.00");
                        UserJifenTag = false;
                        DecimalFormat d = new DecimalFormat("#.00");
                        tvTotalMoney.setText("" + d.format(Double.parseDouble(mEndMoney) - youhuiMoney));
                    } else {
                        //此时未被选中, 就选中
                        jifenCheck.setImageResource(R.drawable.checkbox_pressed);
                        DecimalFormat d = new DecimalFormat("#.00");
                        jifenshouTv.setText("- ¥"  + d.format(usedIntegralMoney));
                        UserJifenTag = true;
                        tvTotalMoney.setText("" + new DecimalFormat("#.00").format(Double.parseDouble(mEndMoney) - youhuiMoney - usedIntegralMoney));
                    }

                } else {
                    Toast.makeText(context, "暂无可用积分", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_alert_ok:
                //点击确认
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
            case R.id.btn_alert_no:
                //点击取消
                tvSubmitOrder.setClickable(true);
                tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                alertDialog.dismiss();
                isDzd = false;
                break;
            case R.id.redPackLayout:

                // Started without a request code; the chosen coupon comes back through
                // selectRedPackcb.
                Intent intent3 = new Intent(this, SeletRedPacketActivity.class);
                System.out.println("goodsIDforRedPack:" + goodsIDforRedPack);

                intent3.putExtra("goodsID", goodsIDforRedPack);
                startActivity(intent3);
                break;
            case R.id.ll_selectWay:
                llSelectWay.setVisibility(View.GONE);
                llMoreWay.setVisibility(View.VISIBLE);
                break;
            // One query screen serves all three pickers, told apart by title and by request code
            // 4, 5 or 6.
            case R.id.llSendMode:
                //选择配送方式
                Intent intent4 = new Intent(this, ClientInfoQueryActivity.class);
                intent4.putExtra("QUERYACTIVITY", true);
                intent4.putExtra("QUERYTITLE", "送货方式");
                startActivityForResult(intent4, RESULTCODE);
                break;
            case R.id.llLogisticsCom:
                //选择物流公司
                Intent intent6 = new Intent(this, ClientInfoQueryActivity.class);
                intent6.putExtra("QUERYACTIVITY", true);
                intent6.putExtra("QUERYTITLE", "物流公司");
                startActivityForResult(intent6, 5);
                break;
            case R.id.llPayMode:
                //选择结算方式
                Intent intent5 = new Intent(this, ClientInfoQueryActivity.class);
                intent5.putExtra("QUERYACTIVITY", true);
                intent5.putExtra("QUERYTITLE", "结算方式");
                startActivityForResult(intent5, 6);
                break;
            case R.id.llRushCheck:
                // Flips the rush flag and shows or hides the arrival-time row. Submit requires a
                // time while the flag is "1".
                if ("1".equals(mRushSign)) {
                    mRushSign = "0";
                    mIvRushCheck.setImageResource(R.drawable.checkbox_normal);
                    mLlArrivalTime.setVisibility(View.GONE);
                } else {
                    mRushSign = "1";
                    mIvRushCheck.setImageResource(R.drawable.checkbox_pressed);
                    mLlArrivalTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llArrivalTime:
                // The picker is rebuilt on each open so its earliest time follows the current
                // clock.
                getInitView();
                mPvTime.show();
                break;
        }


    }

    /**
     * Pays resultBean through MobileSecurePayer using the saved LLJson. cardType 2 uses payAuth
     * with the authenticated order and 3 uses pay; other types do nothing. The result arrives in
     * LLmHandler, and a malformed LLJson is only logged.
     */
    protected void lianlianPay() {
        userIsPayID = resultBean.getId();
        payOrderID = resultBean.getId();
        if (Double.valueOf(resultBean.getMoney()) == 0) {
            payBackRequest();
            return;
        }

        //连连支付
        String LLJson = SpUtils.getInstance(context).getString(SpUtils.LLJson, "");
        try {
            // optInt gives 0 when cardType is missing, which matches neither branch.
            JSONObject jsonObject = new JSONObject(LLJson);
            int anInt = Integer.valueOf(jsonObject.optInt("cardType"));
            //cardType 为 2 时走认证支付, 为 3 时走普通支付
            if (anInt == 2) {
                String orderInfo = BaseHelper.toJSONString(constructGesturePayOrderRenZhen(jsonObject, resultBean));
                new MobileSecurePayer().payAuth(orderInfo, LLmHandler, 1, this, false);
            } else if (Integer.valueOf(jsonObject.optInt("cardType")) == 3) {
                String orderInfo = BaseHelper.toJSONString(constructGesturePayOrder(jsonObject, resultBean));
                new MobileSecurePayer().pay(orderInfo, LLmHandler, 1, this, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private PayOrder constructGesturePayOrderRenZhen(JSONObject jsonObject, FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        //调用认证快捷支付

        String ztId = SpUtils.getInstance(context).getString("zt_id", "");
        String id = resultBean.getId();
        String zhuFuId1 = zhuFuId; //  支付方式的ID
        String employeeId = SpUtils.getInstance(context).getString("operator_id", "");
        String companyId = SpUtils.getInstance(context).getString("company_id", "");
        String departmentId = SpUtils.getInstance(context).getString("department_id", "");

        // Six values joined by commas: the stored zt_id, the order id, the payment method id, and
        // the operator, company and department ids. Missing preferences give empty segments.
        String infoOrder = ztId + "," + id + "," + zhuFuId1 + "," + employeeId + "," + companyId + "," + departmentId;

        // Order time in yyyyMMddHHmmss form, fourteen digits.
        String str_dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 商户编号
        String oid_partner = "YOUR_PARTNER_ID";
        //商户唯一订单号
        String no_order = resultBean.getNumber();
        //商品名称
        String name_goods = "轮胎";
        //支付金额
        String money_order = resultBean.getMoney();
        //身份证号
        String id_no = SpUtils.getInstance(this).getString("pay_idCard", "");
        //用户姓名
        String acct_name = SpUtils.getInstance(this).getString("pay_name", "");
        //银行卡号
        String card_no = SpUtils.getInstance(this).getString("pay_card_number", "");
        //异步通知地址
        String notify_url = jsonObject.optString("notifyUrl");
        //风险控制参数
        String risk_item = constructRiskItemRenZheng();
        //用户标识
        String user_id = jsonObject.optString("operatorId");

        String sign_type = "RSA";
        String valid_order = "100";
        //业务类型
        String busi_partner = "109001";

        String dt_order = str_dateTime;
        String info_order = infoOrder;
        String flag_modify = "0";
        PayOrder order = new PayOrder();

        order.setBusi_partner(busi_partner);
        order.setNo_order(no_order);
        order.setDt_order(dt_order);
        order.setName_goods(name_goods);
        order.setInfo_order(info_order);
        order.setNotify_url(notify_url);
        order.setSign_type(sign_type);
        order.setValid_order(valid_order);
        order.setUser_id(user_id);
        order.setId_no(id_no);
        order.setAcct_name(acct_name);
        order.setCard_no(card_no);
        order.setMoney_order(money_order);
        order.setRisk_item(risk_item);
        order.setFlag_modify(flag_modify);
        order.setOid_partner(oid_partner);

        // 签名
        String sign = Rsa.sign(BaseHelper.sortParam(order),
                "YOUR_RSA_PRIVATE_KEY"
        );

        // The signature covers BaseHelper.sortParam of the fields set above, so a field set after
        // this point would not be signed.
        order.setSign(sign);

        return order;
    }

	//构造风控的参数 认证支付
	private String constructRiskItemRenZheng() {
		// Risk JSON for the authenticated payment: delivery details come from resultBean and
		// identity fields from SpUtils. For a cart, goods_count sums getNum over shopCarBean's
		// rows; otherwise it uses goodsBean, which must then be set.
		JSONObject riskItemObject = new JSONObject();
		try {
			riskItemObject.put("frms_ware_category", "5004");//商品类目
			riskItemObject.put("user_info_mercht_userno", SpUtils.getInstance(context).getString("operator_id", ""));
			riskItemObject.put("user_info_dt_register", resultBean.getOrderDate());//注册时间 用订单时间
			riskItemObject.put("delivery_addr_province", resultBean.getProvince());//收货地址省
			riskItemObject.put("delivery_addr_city", resultBean.getCity());//收货地址市
			riskItemObject.put("delivery_phone", resultBean.getMobile());//收货电话
			riskItemObject.put("logistics_mode", "2");//送货方式
			riskItemObject.put("delivery_cycle", "24h");//送货周期
			if (shopCarBean!=null&&goodsBean==null){
				int goodsNum=0;
				for (int i = 0; i < shopCarBean.getResult().size(); i++) {
					goodsNum = goodsNum + shopCarBean.getResult().get(i).getNum();
				}
				riskItemObject.put("goods_count", goodsNum);//购物车商品数量
				riskItemObject.put("goods_name", "轮胎");//购物车商品名字
				Log.e("---------从购物车过来的",goodsNum+"");
			}else{
				riskItemObject.put("goods_count", goodsBean.getNum());//商品数量
				riskItemObject.put("goods_name", goodsBean.getGoodsName());//商品名字
				Log.e("---------从购物车过来的",goodsBean.getNum()+"");
			}
			riskItemObject.put("user_info_full_name", SpUtils.getInstance(this).getString("pay_name", ""));
			riskItemObject.put("user_info_id_no", SpUtils.getInstance(this).getString("pay_idCard", ""));
			riskItemObject.put("user_info_identify_state", 1);
			riskItemObject.put("user_info_identify_type", 1);

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return riskItemObject.toString();
	}

	// 构造风险控制参数 快捷支付
	private String constructRiskItem1() {
		// Same risk JSON as constructRiskItemRenZheng; constructGesturePayOrder uses this one.
		JSONObject riskItemObject = new JSONObject();
		try {
			riskItemObject.put("frms_ware_category", "5004");//商品类目
			riskItemObject.put("user_info_mercht_userno", SpUtils.getInstance(context).getString("operator_id", ""));
			riskItemObject.put("user_info_dt_register", resultBean.getOrderDate());//注册时间 用订单时间
			riskItemObject.put("delivery_addr_province", resultBean.getProvince());//收货地址省
			riskItemObject.put("delivery_addr_city", resultBean.getCity());//收货地址市
			riskItemObject.put("delivery_phone", resultBean.getMobile());//收货电话
			riskItemObject.put("logistics_mode", "2");//送货方式
			riskItemObject.put("delivery_cycle", "24h");//送货周期
			if (shopCarBean!=null&&goodsBean==null){
				int goodsNum=0;
				for (int i = 0; i < shopCarBean.getResult().size(); i++) {
					goodsNum = goodsNum + shopCarBean.getResult().get(i).getNum();
				}
				riskItemObject.put("goods_count", goodsNum);//购物车商品数量
				riskItemObject.put("goods_name", "轮胎");//购物车商品名字
				Log.e("---------从购物车过来的",goodsNum+"");
			}else{
				riskItemObject.put("goods_count", goodsBean.getNum());//商品数量
				riskItemObject.put("goods_name", goodsBean.getGoodsName());//商品名字
				Log.e("---------从商品详情过来的",goodsBean.getNum()+"");
			}
			riskItemObject.put("user_info_full_name", SpUtils.getInstance(this).getString("pay_name", ""));
			riskItemObject.put("user_info_id_no", SpUtils.getInstance(this).getString("pay_idCard", ""));
			riskItemObject.put("user_info_identify_state", 1);
			riskItemObject.put("user_info_identify_type", 1);
			Log.e("----------快捷", "ResignTime: "+resultBean.getOrderDate() +"省"+resultBean.getProvince() +"市"+ resultBean.getCity());

		} catch (JSONException e) {
			e.printStackTrace();

		}
		return riskItemObject.toString();
	}

	//手势支付
	private PayOrder constructGesturePayOrder(JSONObject jsonObject,FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
		// Builds the order for cardType 3. Partner id, notify URL, user id and signing key come
		// from LLJson, and the order info uses the same six-value layout as the authenticated
		// order.
		String strOrder= SpUtils.getInstance(context).getString("zt_id", "")+","+
				resultBean.getId()+","+
				zhuFuId+","+
				SpUtils.getInstance(context).getString("operator_id", "")+","+
				SpUtils.getInstance(context).getString("company_id", "")+","+
				SpUtils.getInstance(context).getString("department_id", "");

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = format.format(new Date());
		PayOrder order = new PayOrder();
		order.setBusi_partner("109001");
		order.setNo_order(resultBean.getNumber());// 订单号
		order.setDt_order(date);//订单时间
		order.setName_goods("轮胎");// 商品名称
		order.setNotify_url(jsonObject.optString("notifyUrl"));// 服务器回调商户url
		order.setSign_type("RSA");//商户签名算法类型
		order.setValid_order("100");// 订单有效期
		order.setUser_id(jsonObject.optString("operatorId"));//商户个人用户编号
		order.setInfo_order(strOrder);// 订单描述
		order.setId_no(SpUtils.getInstance(this).getString("pay_idCard", ""));//身份证
		order.setAcct_name(SpUtils.getInstance(this).getString("pay_name", ""));//姓名
		order.setCard_no(SpUtils.getInstance(this).getString("pay_card_number", ""));// 卡号
		order.setMoney_order(resultBean.getMoney());//订单金额
		order.setFlag_modify("0");
		order.setRisk_item(constructRiskItem1());// 风险控制参数
		order.setOid_partner(jsonObject.optString("oidPartner"));
		order.setSign(Rsa.sign(BaseHelper.sortParam(order), jsonObject.optString("traderPriKey")));
		return order;
	}

	//连连支付结果回调
	private Handler createHandler() {
		// Handles what 1 from MobileSecurePayer. ret_code "0000" counts as paid. "2008" with
		// result_pay PROCESSING only shows ret_msg. Any other code shows the failure and closes
		// the screen once an order exists.
		return new Handler() {
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
					case 1: {
						JSONObject objContent = BaseHelper.string2JSON(strRet);
						String retCode = objContent.optString("ret_code");
						String retMsg = objContent.optString("ret_msg");
						if ("0000".equals(retCode)) {
                                    payBackRequest();
						} else if ("2008".equals(retCode)) {
							// 处理中
							String resultPay = objContent
									.optString("result_pay");
							if ("PROCESSING"
									.equalsIgnoreCase(resultPay)) {
								ZCUtils.showMsg(ShopOrderActivity.this, objContent
										.optString("ret_msg"));
								Log.e("成功------", "handleMessage: 提示"+ objContent
										.optString("ret_msg") +"交易状态码：" + retCode + " 返回报文:" + strRet);
							}

						}
						else {
							if (isFromeGoodsDetails == 1) {
								finish();
							}
							if (isShopCar == 2) {
								finish();
							}
							ZCUtils.showMsg(ShopOrderActivity.this, "支付失败:"+objContent
									.optString("ret_msg"));
							Log.e("失败-------", "handleMessage: 提示::" + retMsg +"，交易状态码:" + retCode + "返回报文:" + strRet);
						}

					}
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

	/**
	 * The earliest selectable time is the next whole hour: at 14:35 it is 15:00. Calendar months
	 * start at 0, hence monthBak-1. An hour of 24 rolls over to the next day's 00:00 because
	 * Calendar is lenient by default. The date parts are read through patterns with a trailing
	 * space, which Double.parseDouble ignores.
	 */
	private void getInitView() {
		//获取当前时间
		Date date = new Date(System.currentTimeMillis());
		int yearBak = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
		int monthBak = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
		int dayBak = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
		int hoursBak = (int) Double.parseDouble(new SimpleDateFormat("HH ").format(date));


		//时间选择器
		Calendar selectedDate = Calendar.getInstance();//系统当前时间
		Calendar startDate = Calendar.getInstance();
		startDate.set(yearBak, monthBak-1, dayBak,hoursBak+1,00);
		Calendar endDate = Calendar.getInstance();
		endDate.set(2100, 11, 31,23,00);
		mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date,View view) {//选中事件回调
				// The choice is formatted to minutes plus ":00" and compared as text with the
				// current time. Only a value that sorts later is accepted.
				String date1 = DateUtil.getDateToM(date)+":00";
				String nowDate = DateUtil.getDateTime(new Date());
				if(date1.compareTo(nowDate)>0){
					mTvArrivalTime.setText(date1);
				}else{
					ToastUtil.showShortToast("不能选择过去时间");
				}

			}
		}).setType(new boolean[]{true, true, true, true, true, false})
				//显示年月日时分，不显示秒
				.setLabel("年", "月", "日", "时", "分", "")
				.isCenterLabel(false)
				.setDividerColor(getResources().getColor(R.color.home_orange))//设置分割线的颜色
				.setTextColorCenter(getResources().getColor(R.color.home_orange))//设置选中项文字颜色
				.setTextColorOut(getResources().getColor(R.color.home_gray))//滚轮文字的颜色
				.setContentSize(21)//滚轮文字大小
				.setDate(selectedDate)//设置默认时间
				.setLineSpacingMultiplier(1.2f)//设置间距倍数
				.setTextXOffset(-10, 0, 10, 0, 0, 0)
				.setRangDate(startDate, endDate)//设置可选时间范围
				.setDecorView(null)
				.build();
	}

	/**
	 * Payment events: 0 and 1 run buySuccess with that result code, and 2 closes the screen once
	 * an order exists. All sticky events are then removed so one payment is not handled again at
	 * the next registration.
	 */
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void messageEventBus(MessageEvent messageEvent){
		if (messageEvent.getName()==0){
			buySuccess(0);
		}else if (messageEvent.getName()==1){
			buySuccess(1);
		}else if (messageEvent.getName()==2){
			if (isShopCar == 2) {
				finish();
			}

			if (isFromeGoodsDetails == 1) {
				finish();
			}

		}
		EventBus.getDefault().removeAllStickyEvents();
	}

	/**
	 * Each call builds a new popup and adapter over payMetherList, and closing the popup
	 * re-enables submit. Picking a method stores its fields, then continues to limitedPromition
	 * for promotions or judgeDebt otherwise.
	 */
	private void showPayMethodDialog() {
		View inflate = View.inflate(context, R.layout.pop_paymether, null);

		ListView payListView = (ListView) inflate.findViewById(R.id.payListView);

		ImageView closeIv=(ImageView)inflate.findViewById(R.id.closeIv);
		TextView titleTv=(TextView)inflate.findViewById(R.id.titleTv);

		payMetherAdapter = new PayMetherAdapter();
		payListView.setAdapter(payMetherAdapter);

		popupWindow = new PopupWindow(inflate);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);

		titleTv.setText("请选择支付方式");



		popupWindow.setAnimationStyle(R.style.popup_bottom_anim);
		popupWindow.showAtLocation((View) findViewById(R.id.bgLayout), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight()/2);


		//关闭窗口
		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});


		payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PayMetherBean.ResultBean resultBean = payMetherList.get(position);
				if("0".equals(Constant.ORDER_COUPON)){//不能使用优惠券的时候
					// With ORDER_COUPON "0", methods 2 and 8 are refused while a coupon is chosen.
					if(!TextUtils.isEmpty(CouposID)&&(("2".equals(resultBean.getId()))||("8".equals(resultBean.getId())))){
						ZCUtils.showMsg(ShopOrderActivity.this, "该支付方式不允许使用优惠券,请重新选择!");
						return;
					}
				}
				zhuFuId = resultBean.getId();


				noLinePaySign=resultBean.getNoLinePaySign();
				payJcFile = resultBean.getPayJcFile();
				remark = resultBean.getRemark();
				name = resultBean.getName();
				payNumber = resultBean.getPayNumber();

				SpUtils.getInstance(context).putString(SpUtils.zhiFuID,zhuFuId);

				if (resultBean.getName().contains("货到付款")) {
					payMethod = "0";
				} else {
					payMethod = "1";
				}
				payId = resultBean.getId();
				selectSendPayId = resultBean.getId();

				Log.e("-------------", "onResponse: 点击调用了" );


				//判断是否是积分购买,
				if (mPromotionFlag) {
					limitedPromition();
				} else {
					//判断该零售商是否有欠款逻辑
					judgeDebt();
				}


				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Non-cancelable progress dialog without buttons, used while the limited-time order is queued.
	 * Case 18 or onResponseFailure dismisses it.
	 */
	private void showDialog4(String serviceCont) {
		//处理初始显示逻辑
		showAlertDialog();
		alertDialog.setCancelable(false);
		mTextViewAlertTitle.setText("正在抢购中...");
		mTextViewMsg.setText(serviceCont);
		imageViewAlert.setVisibility(View.INVISIBLE);
		mButtonNO.setVisibility(View.GONE);
		mButtonOK.setVisibility(View.GONE);
	}

	/**
	 * Keeps the statement ids from the credit reply. Confirm opens StateMentOfAccountActivity with
	 * them instead of placing the order, and both buttons re-enable submit.
	 */
	private void showDialog3(UserCreditBean ucbean) {
		clientDuiZhangCycleDetailId=ucbean.getClientDuiZhangCycleDetailId();
		clientId=ucbean.getClientId();
		comId=ucbean.getComId();
		comName=ucbean.getComName();
		clientName=ucbean.getClientName();

		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText(ucbean.getMessage());
		mButtonNO.setText("取消");
		mButtonOK.setText("去确认");
		isDzd=true;
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				alertDialog.dismiss();
			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击按钮去确认对帐单
				alertDialog.dismiss();


				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
				Intent intent=new Intent(ShopOrderActivity.this,StateMentOfAccountActivity.class);
				intent.putExtra("clientDuiZhangCycleDetailId",clientDuiZhangCycleDetailId);
				intent.putExtra("clientId",clientId);
				intent.putExtra("comId",comId);
				intent.putExtra("comName",comName);
				intent.putExtra("clientName",clientName);
				startActivity(intent);

			}
		});
	}

	/**
	 * Continue runs judgeDebtSign with the same reply, so the overdue-debt check still follows.
	 */
	private void showDialog2(final UserCreditBean ucbean) {
		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText(ucbean.getMessage() + ",继续下单将会影响您的信用额度。是否继续？");
		mButtonNO.setText("取消");
		mButtonOK.setText("继续");
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

				alertDialog.dismiss();
			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				judgeDebtSign(ucbean);
			}
		});

	}

	/**
	 * Continue places the order through judgeRequest; cancel re-enables submit.
	 */
	private void showDialog1() {
		//处理初始显示逻辑
		showAlertDialog();
		mTextViewMsg.setText("存在欠款超期，确定继续下单？");
		mButtonNO.setText("取消");
		mButtonOK.setText("继续");
		mButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				tvSubmitOrder.setClickable(true);
				tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

			}
		});

		mButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				judgeRequest();
			}
		});

	}

    /**
     * Lists several created orders for separate payment, reusing the payment-method popup layout.
     * A row records its amount and id and refuses orders already in userPayList. It then calls
     * opentActivity for offline methods or opens the channel for payId. Dismissing the popup
     * closes the screen when isManyOrders is set.
     */
    private void showShopListPop() {
        View layout = View.inflate(context, R.layout.pop_paymether, null);
        payListView = (ListView) layout.findViewById(R.id.payListView);
        ImageView closeIv = (ImageView) layout.findViewById(R.id.closeIv);
        TextView titleTv = (TextView) layout.findViewById(R.id.titleTv);
        shopListAdapter = new ShopListAdapter();
        payListView.setAdapter(shopListAdapter);
        shopListPopup = new PopupWindow(layout);
        shopListPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        shopListPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shopListPopup.setFocusable(true);
        titleTv.setText("请支付");

        shopListPopup.setAnimationStyle(R.style.popup_bottom_anim);
        shopListPopup.showAtLocation((View) findViewById(R.id.bgLayout), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);

        shopListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isManyOrders) {
                    finish();
                }
            }
        });
        //点击弹窗关闭
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopListPopup.dismiss();

            }
        });

        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //记录当前支付的金额和订单id
                orderAmount = shopPopList.get(i).getMoney();
                orderId = shopPopList.get(i).getId();
                // Orders already in userPayList are refused so none is paid twice.
                if (userPayList.contains(shopPopList.get(i).getId())) {
                    //已经支付过
                    Toast.makeText(context, "已付款", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(noLinePaySign) && noLinePaySign.equals("1")) {
                    opentActivity();
                } else {
                    if ("1".equals(payId)) {
                        toPay(shopPopList.get(i));
                    } else if ("4".equals(payId)) {
                        resultBean = shopPopList.get(i);
                        startToSavaMessage(shopPopList.get(i));
                    } else if ("3".equals(payId)) {
                        UUpay(shopPopList.get(i));
                    } else if ("5".equals(payId)) {
                        weiXinPay(shopPopList.get(i));
                    } else if ("9".equals(payId)) {
                        shouyinbao(shopPopList.get(i));
                    } else if ("10".equals(payId)) {
                        quanminfu(shopPopList.get(i));
                    }
                }

            }
        });


    }

    /**
     * 单个列表点击支付成功
     * result ：0 在app端支付成功 1：在我们平台支付成功但订单同步后台失败
     */
    private void buySuccess(int result) {
        // Counts userIsPayID as paid once. With no order list, it shows the outcome and leaves.
        // With a list, it leaves only when every order is paid; for example, 2 of 3 paid just
        // refreshes the rows. Result 1 means paid but the status sync failed.
        if (!userPayList.contains(userIsPayID)) {
            userPayList.add(userIsPayID);
        }
        if (shopPopList.size() == 0) {
            //单个列表支付
            if (result == 0) {
                ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
            } else if (result == 1) {
                ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
            }
            opentActivity();
        } else {
            //购物车列表
            if (userPayList.size() == shopPopList.size()) {
                if (result == 0) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
                } else if (result == 1) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
                }
                opentActivity();
            } else {
                if (result == 0) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
                } else if (result == 1) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
                }
                shopListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Applies the picked coupon: the amounts shown, the four coupon fields and youhuiMoney.
     * Setting mRefreshIntegral makes the next getUserIntegral reply redraw the total with this
     * coupon, since usable integral depends on the coupon amount.
     */
    @Override
    public void selectRedPackcb(MyRedPackBean.ResultBean data) {
        // The display amount is parsed as a decimal and shows negatives as 0.
        // Empty money shows "- ¥0" and counts as 0 below.
        double money = 0;
        if (!TextUtils.isEmpty(data.getMoney())) {
            money = Double.parseDouble(data.getMoney());
            if (money < 0) {
                money = 0;
            }
        }
        redPackMoneyTv.setText("- ¥" + new DecimalFormat("0.##").format(money));
        redPackMoneyTv.setTextColor(getResources().getColor(R.color.black));
        redPackSmallMoneyTv.setText("- ¥" + new DecimalFormat("0.##").format(money));
        Double countMoney = Double.valueOf(Double.parseDouble(mEndMoney));
        youhuiMoney = TextUtils.isEmpty(data.getMoney()) ? 0.0 : Double.parseDouble(data.getMoney());
        CouposMoney = data.getMoney() + "";
        CouposID = data.getCouponsId() + "";
        goodsIdCoupos = data.getGoodsIdCoupons() + "";
        couponsReceiveInfoId = data.getId() + "";

        mRefreshIntegral = true;
        getUserIntegral();
    }

    /**
     * Identity popup, prefilled from SpUtils. Confirm requires name, ID and card number in that
     * order, saves them trimmed and calls lianlianPay. Cancel closes the screen once a cart order
     * exists, and Back closes the popup.
     */
    private void showPopWindown() {
        view = LayoutInflater.from(this).inflate(R.layout.pop_indentify, null);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && identityPp.isShowing()) {
                    identityPp.dismiss();
                    return true;
                }
                return false;
            }
        });
        identityPp = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        identityPp.setContentView(view);

        etName = (EditText) view.findViewById(R.id.et_name);
        etIdCard = (EditText) view.findViewById(R.id.et_idCard);
        etCardNumber = (EditText) view.findViewById(R.id.et_cardNumber);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        etName.setText(SpUtils.getInstance(this).getString("pay_name", ""));
        etIdCard.setText(SpUtils.getInstance(this).getString("pay_idCard", ""));
        etCardNumber.setText(SpUtils.getInstance(this).getString("pay_card_number", ""));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identityPp.isShowing()) {
                    identityPp.dismiss();
                    if (isShopCar == 2) {
                        finish();
                    }
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "姓名不能为空");
                } else if (TextUtils.isEmpty(etIdCard.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "身份证号不能为空");
                } else if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "卡号不能为空");
                } else {
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_name", etName.getText().toString().trim());
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_idCard", etIdCard.getText().toString().trim());
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_card_number", etCardNumber.getText().toString().trim());
                    lianlianPay();
                    identityPp.dismiss();
                }

            }
        });
        identityPp.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 参数mMode参数解释：
    //         * "00" - 启动银联正式环境
    //         * "01" - 连接银联测试环境
    public void doStartUnionPayPlugin(String mMode, String tn) {
        int ret = UPPayAssistEx.startPay(this, null, null, "503851456723165113600", tn);
        // 银联支付控件不可用时提示安装
        if (ret == 2 || ret == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(ShopOrderActivity.this);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * View holder for one row of the order list.
     */
    private class ShopListHolder {
        private TextView titleTv;
        private TextView payBt;
        private TextView moneyTv;
        private TextView txt_number;
        private TextView txt_name;

    }

    //----------------shopListPopup 适配器---------------------------------------------------------
    public class ShopListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopPopList == null ? 0 : shopPopList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopPopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its tag. Only the first goods entry of each order is shown,
         * so each order needs at least one. Paid orders get a grey "paid" button.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopListHolder holder;
            View view;
            if (convertView == null) {
                holder = new ShopListHolder();
                view = View.inflate(context, R.layout.listitem_shoplistpop, null);
                holder.titleTv = (TextView) view.findViewById(R.id.titleTv);
                holder.payBt = (TextView) view.findViewById(R.id.payBt);
                holder.moneyTv = (TextView) view.findViewById(R.id.moneyTv);
                holder.txt_number = (TextView) view.findViewById(R.id.txt_number);
                holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopListHolder) view.getTag();
            }
            holder.titleTv.setText(shopPopList.get(position).getNumber());
            holder.moneyTv.setText("金额:   ¥" + shopPopList.get(position).getMoney());
            holder.txt_number.setText("数量:     " + shopPopList.get(position).getGoodsList().get(0).getNum());
            holder.txt_name.setText(shopPopList.get(position).getGoodsList().get(0).getGoodsName());
            if (userPayList.contains(shopPopList.get(position).getId())) {
                holder.payBt.setBackgroundResource(R.drawable.shap_huibg);
                holder.payBt.setText("已付款");
            } else {
                holder.payBt.setBackgroundResource(R.drawable.shap_redbg);
                holder.payBt.setText("支付");
            }


            return view;
        }
    }

    protected void createOrder() {


    }

    private boolean verify(String sid, String acctName, String certNo) {

        return true;
    }

    /**
     * 处理网络请求的返回结果，condition 表示当前是哪一个请求
     */
    class MyonResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        /**
         * Dismisses the progress dialog, then routes by condition, the value set by the most
         * recent request; tag is not used. Any exception while handling the reply shows the
         * re-login dialog.
         */
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            try {
                switch (condition) {
                    // The follow-up query starts before this reply is parsed and overwrites
                    // condition; the rest of this case uses only local data. One address is shown
                    // directly. Among several, the first with isFirstClientPersonnel 1 is used,
                    // and if none has it the display is left as it was.
                    case 2: // 获取收货地址
                        if (goodsBean != null && shopCarBean == null) {
                            getCxContent();
                        } else {
                            getInvoicContent();
                        }
                        AdressBean bean = ParseUtils.parseJson(result, AdressBean.class);

                        if (bean.getState() == 1) {
                            if ("1".equals(bean.getIsChooseFreightCom())) {
                                mLlLogisticsCom.setVisibility(View.VISIBLE);
                            } else {
                                mLlLogisticsCom.setVisibility(View.GONE);
                            }
                            List<AdressBean.AdressEntity> result1 = bean.getResult();
                            if (result1.size() != 0) {
                                if (result1.size() == 1) {  // 只有一个人时直接显示
                                    AdressBean.AdressEntity entity = result1.get(0);
                                    tvNoMsg.setVisibility(View.GONE);
                                    llAddressMsg.setVisibility(View.VISIBLE);
                                    firstId = result1.get(0).getId();
                                    tvConsigneeName.setText(entity.getName());
                                    tvConsigneeTel.setText(entity.getMobileTel());
                                    tvConsigneeAddress.setText(entity.getProvinceName() + entity.getCityName() + entity.getCountyName() + entity.getAddress());
                                } else {
                                    for (int i = 0; i < result1.size(); i++) {
                                        if (result1.get(i).isFirstClientPersonnel() == 1) { //客户第一个提货人
                                            AdressBean.AdressEntity entity = result1.get(i);
                                            tvNoMsg.setVisibility(View.GONE);
                                            llAddressMsg.setVisibility(View.VISIBLE);
                                            firstId = result1.get(i).getId();

                                            tvConsigneeName.setText(entity.getName());
                                            tvConsigneeTel.setText(entity.getMobileTel());
                                            tvConsigneeAddress.setText(entity.getProvinceName() + entity.getCityName() + entity.getCountyName() + entity.getAddress());
                                            break;
                                        }
                                    }
                                }


                            } else {
                                tvNoMsg.setVisibility(View.VISIBLE);
                                llAddressMsg.setVisibility(View.GONE);
                            }
                        } else {
                            tvNoMsg.setVisibility(View.VISIBLE);
                            tvNoMsg.setText("收货地址加载失败请选择");
                            ZCUtils.showMsg(ShopOrderActivity.this, bean.getMessage());
                        }

                        break;

                    case 3: // 提交订单

                        // The limit cart endpoint queues the order like limitedPromition: state
                        // "1" shows the queue dialog and polls once after one second. Other
                        // endpoints return the orders: the first becomes resultBean, a cart order
                        // moves isShopCar to 2, and payMoney starts payment.
                        if (getIntent().getIntExtra("limit",0)==1) {
                            SuccessBackBean backBean = ParseUtils.parseJson(result, SuccessBackBean.class);
                            if (itegralAndCouponShowSign.equals("1")) {
                                redPackMoneyTv.setText("暂无可用优惠券");
                                redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                redPackLayout.setClickable(false);
                            }
                            if ("1".equals(backBean.getState())) {
                                showDialog4("已成功排队,正在保存数据...");
                                // Timer calls getQueuingState on its own thread one second later.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        getQueuingState();
                                    }
                                }, 1000);
                            } else {
                                ZCUtils.showMsg(context, backBean.getMessage());
                            }
                        }else {
                            try {
                                myProgressDialog.dismiss();
                                tvSubmitOrder.setClickable(true);
                                tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                                Log.i("zxc",result+"-----result下单成功");
                              FromShopCarOrDetailsOrderBean fromShopCarOrDetailsOrderBean = ParseUtils.parseJson(result, FromShopCarOrDetailsOrderBean.class);
                            if (fromShopCarOrDetailsOrderBean.getState() == 1) {

                                // resultBean keeps the first order for lianlianPay and the risk
                                // data, even when several orders are returned.
                                resultBean = fromShopCarOrDetailsOrderBean.getResult().get(0);
                                if (isShopCar == 1) {
                                    isShopCar = 2;
                                }
                                setResult(0);
                                payMoney(fromShopCarOrDetailsOrderBean.getResult());
                            } else {
                                ZCUtils.showMsg(ShopOrderActivity.this, fromShopCarOrDetailsOrderBean.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast("数据错误,请稍后再试!");

                        }

                        }

                        break;

                    // Sign "2" means a points exchange: the total is points × quantity, e.g. "20"
                    // × 3 gives "60.00", and mEndMoney becomes "0.00". Otherwise the gift row is
                    // shown when a gift is present. Settlement and send-mode defaults are taken
                    // when supplied.
                    case 5: // 查询活动信息


                            AddorderCxBean cxBean = ParseUtils.parseJson(result, AddorderCxBean.class);
                            if (cxBean.getState() == 1) {
                                if (!TextUtils.isEmpty(cxBean.getCannotUseCouponsSign())) {
                                    if (cxBean.getCannotUseCouponsSign().equals("1")) {
                                        redPackMoneyTv.setText("暂无可用优惠券");
                                        redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                        redPackLayout.setClickable(false);
                                    }
                                }
                                if (!TextUtils.isEmpty(cxBean.getIsUseIntegralPaySign()) && "2".equals(cxBean.getIsUseIntegralPaySign())) {
                                    //积分兑换
                                    mTvMsg.setText("积分: ");
                                    mTvIntegral.setText(cxBean.getPoints());
                                    goodsPrice.setText(cxBean.getPrice());
                                    if (goodsBean != null) {
                                        cla = cxBean.getCla();
                                        title = cxBean.getTitle();
                                        float v = Float.parseFloat(cxBean.getPoints()) * goodsBean.getNum();
                                        DecimalFormat df = new DecimalFormat("#.00");
                                        String format = df.format(v);
                                        mEndMoney = "0.00";
                                        tvTotalMoney.setText(format + "");
                                    }

                                } else {
                                    //正常采购
                                    mTvMsg.setText("实付款: ");
                                    if (!TextUtils.isEmpty(cxBean.getGiftName())) {
                                        llCx.setVisibility(View.VISIBLE);
                                        tvGift.setText(cxBean.getGiftName() + " " + cxBean.getGiftNum() + "件");
                                    }
                                }
                                if ("1".equals(cxBean.getIsShowSettlement())) {
                                    mLlPayMode.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(cxBean.getSellSettlementWayId())) {
                                        mPayModeId = cxBean.getSellSettlementWayId();
                                        mTvPayMode.setText(cxBean.getSellSettlementWayName() + "");
                                    }
                                }
                                if (!TextUtils.isEmpty(cxBean.getSendModeId())) {
                                    mSendModeId = cxBean.getSendModeId();
                                    mTvSendMode.setText(cxBean.getSendModeName() + "");
                                }
                            } else {
                                ZCUtils.showMsg(ShopOrderActivity.this, cxBean.getMessage());
                            }

                        break;
                    // Stores invoice content and title, and takes the settlement and send-mode
                    // defaults when supplied.
                    case 6: // 电子发票信息


                            InvoicContentBean invoicContentBean = ParseUtils.parseJson(result, InvoicContentBean.class);
                            if (itegralAndCouponShowSign.equals("1")) {
                                redPackMoneyTv.setText("暂无可用优惠券");
                                redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                redPackLayout.setClickable(false);
                            }
                            if (invoicContentBean.getState() == 1) {
                                cla = invoicContentBean.getCla();
                                title = invoicContentBean.getTitle();
                                if ("1".equals(invoicContentBean.getIsShowSettlement())) {
                                    mLlPayMode.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(invoicContentBean.getSellSettlementWayId())) {
                                        mPayModeId = invoicContentBean.getSellSettlementWayId();
                                        mTvPayMode.setText(invoicContentBean.getSellSettlementWayName() + "");
                                    }
                                }
                                if (!TextUtils.isEmpty(invoicContentBean.getSendModeId())) {
                                    mSendModeId = invoicContentBean.getSendModeId();
                                    mTvSendMode.setText(invoicContentBean.getSendModeName() + "");
                                }

                            } else {
                                ZCUtils.showMsg(ShopOrderActivity.this, invoicContentBean.getMessage());
                            }

                        break;
                    // Same queue start as the limit cart reply in case 3.
                    case 17: // 排队下单结果，成功后查询排队状态
                        SuccessBackBean successBackBean = ParseUtils.parseJson(result, SuccessBackBean.class);
                        if ("1".equals(successBackBean.getState())) {
                            showDialog4("已成功排队,正在保存数据...");
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    getQueuingState();
                                }
                            }, 1000);

                        }else {
                            ZCUtils.showMsg(context, successBackBean.getMessage());
                        }


                        break;
                    // State 1 copies the queued orders into
                    // FromShopCarOrDetailsOrderBean.ResultBean so payMoney and the channels can
                    // take them; only the listed fields are copied. State 2 polls again after one
                    // second, and the timer cancels itself inside run so its thread ends. Other
                    // states end the queue with a message and re-enable submit.
                    case 18:  //查询排队状态
                        Log.i("正在等待中....",result+"随机数："+mUuid);
                        QueuingStateBean queuingStateBean = ParseUtils.parseJson(result, QueuingStateBean.class);
                        if (queuingStateBean.getState() == 1) { // 状态 1:成功, 2：排队中
                            //关闭dialog进行选择支付方式 要将result转为实体类
                            alertDialog.dismiss();
                            mOrderDetailId = queuingStateBean.getClientInternetOrderId();//单据id

                            List<FromShopCarOrDetailsOrderBean.ResultBean> resultBeanList = new ArrayList<>();
                            if ((queuingStateBean.getResult() != null) && (queuingStateBean.getResult().size() != 0)) {
                                FromShopCarOrDetailsOrderBean.ResultBean resultBean;
                                for (QueuingStateBean.ResultBean queuingBeanResult : queuingStateBean.getResult()) {
                                    resultBean = new FromShopCarOrDetailsOrderBean.ResultBean();
                                    resultBean.setId(queuingBeanResult.getId());
                                    resultBean.setOrderDate(queuingBeanResult.getOrderDate());
                                    resultBean.setMoney(queuingBeanResult.getMoney());
                                    resultBean.setProvince(queuingBeanResult.getProvince());
                                    resultBean.setNumber(queuingBeanResult.getNumber());
                                    resultBean.setMobile(queuingBeanResult.getMobile());
                                    resultBean.setCity(queuingBeanResult.getCity());
                                    resultBean.setClientInternetOrderId(queuingBeanResult.getClientInternetOrderId());

                                    List<FromShopCarOrDetailsOrderBean.ResultBean.GoodsListBean> goodsListBeans = new ArrayList<FromShopCarOrDetailsOrderBean.ResultBean.GoodsListBean>();
                                    if ((queuingBeanResult.getGoodsList() != null) && (queuingBeanResult.getGoodsList().size() != 0)) {
                                        FromShopCarOrDetailsOrderBean.ResultBean.GoodsListBean goodsListBean;
                                        for (QueuingStateBean.ResultBean.GoodsListBean goodsListResult : queuingBeanResult.getGoodsList()) {
                                            goodsListBean = new FromShopCarOrDetailsOrderBean.ResultBean.GoodsListBean();
                                            goodsListBean.setNum(goodsListResult.getNum());
                                            goodsListBean.setTotal(goodsListResult.getTotal());
                                            goodsListBean.setFavourablePrice( goodsListResult.getFavourablePrice());
                                            goodsListBean.setGoodsName(goodsListResult.getGoodsName());

                                            goodsListBeans.add(goodsListBean);
                                        }

                                    }
                                    resultBean.setGoodsList(goodsListBeans);
                                    resultBeanList.add(resultBean);
                                }
                            }

                            // An empty queue result still reaches payMoney, as an empty list with
                            // resultSize 0.
                            payMoney(resultBeanList);

                        } else if (queuingStateBean.getState() == 2) {
                            final Timer pollTimer = new Timer();
                            pollTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    pollTimer.cancel();
                                    getQueuingState();
                                }
                            }, 1000);
                        } else {
                            alertDialog.dismiss();
                            tvSubmitOrder.setClickable(true);
                            tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                            ZCUtils.showMsg(context, queuingStateBean.getMessage());
                        }

                        break;
                    // A points exchange needs no payment, so success goes straight to
                    // opentActivity.
                    case 19:
                        ExchangeBean jsonBean = ParseUtils.parseJson(result, ExchangeBean.class);

                        if (jsonBean.getState() == 1) {
                            ZCUtils.showMsg(ShopOrderActivity.this, "下单成功");
                            opentActivity();
                        } else {
                            ZCUtils.showMsg(ShopOrderActivity.this, jsonBean.getMessage());
                        }


                        break;
                    // Rebinds the inherited dialog fields to a new view_alertdialog view. Without
                    // otherStoreInfo the reply goes to judgeMsg. With it, a confirm dialog comes
                    // first, styled orange for 客户 or 多客户 accounts with mall_sgin 1, and confirm
                    // continues with judgeMsg.
                    case 7:


                        view = View.inflate(ShopOrderActivity.this, R.layout.view_alertdialog, null);
                        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_dialog_title);
                        imageViewAlert = (ImageView) view.findViewById(R.id.imageView1);
                        mTextViewAlertTitle = (TextView) view.findViewById(R.id.textView1);
                        mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
                        mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
                        mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);

                        final UserCreditBean bean1 = new Gson().fromJson(result, UserCreditBean.class);

                        if (bean1.getState().equals("1")) {
                            if(TextUtils.isEmpty(bean1.getOtherStoreInfo())){
                                judgeMsg(bean1);
                            }else {
                                String correlationType = SpUtils.getInstance(ShopOrderActivity.this).getString("correlation_type", "");//用户类型
                                int mall_sgin = SpUtils.getInstance(ShopOrderActivity.this).getInt("mall_sgin", 1);//是否是商城

                                if ((correlationType.equals("客户")||correlationType.equals("多客户"))&&mall_sgin==1) {
                                    //标志为橙色
                                    rlTitle.setBackground(getResources().getDrawable(R.drawable.client_alert_orange));
                                    mButtonOK.setBackground(getResources().getDrawable(R.drawable.client_alert_right_selector));
                                    mButtonNO.setBackground(getResources().getDrawable(R.drawable.client_alert_left_selector));


                                } else {
                                    rlTitle.setBackgroundResource(0);
                                    rlTitle.setBackground(getResources().getDrawable(R.drawable.alert_title));
                                    mButtonOK.setBackgroundResource(R.drawable.alert_right_selector);
                                    mButtonNO.setBackgroundResource(R.drawable.alert_left_selector);
                                }
                                //弹出框
                                final MyDialog dialog = new MyDialog(ShopOrderActivity.this, 0, 0, view, R.style.dialog);
                                dialog.show();

                                mTextViewMsg.setText(bean1.getOtherStoreInfo());
                                mButtonNO.setText("取消");
                                mButtonOK.setText("确认");
                                mButtonNO.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        tvSubmitOrder.setClickable(true);
                                        tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);

                                        dialog.dismiss();

                                    }
                                });
                                mButtonOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        judgeMsg(bean1);

                                    }
                                });
                            }
                        } else {
                            ZCUtils.showMsg(ShopOrderActivity.this, bean1.getMessage() + "");
                            tvSubmitOrder.setClickable(true);
                            tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                        }
                        break;
                    // Sets the coupon row from the reply, then calls getData whatever the state,
                    // so the address load always follows.
                    case 16:
                        //获取红包数据
                        MyRedPackBean bean5 = new Gson().fromJson(result, MyRedPackBean.class);
                        if (TextUtils.equals("1", bean5.getState())) {
                            if (bean5.getResult() == null || bean5.getResult().size() == 0) {
                                redPackMoneyTv.setText("暂无可用优惠券");
                                redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                redPackLayout.setClickable(false);
                            } else {
                                redPackMoneyTv.setText("请选择");
                                redPackMoneyTv.setTextColor(getResources().getColor(R.color.dark_pink));
                                redPackLayout.setClickable(true);
                            }
                        } else {
                            Toast.makeText(context, bean5.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        getData();
                        break;
                    default:
                        break;

                }

                   } catch (Exception e) {
                //解析失败时提示重新登录
                showAlertDialog();

                mTextViewMsg.setText("登录超时请重新登录");

            }
        }

        /**
         * Closes the progress dialog and any alert, such as the queue dialog, and maps timeout and
         * refused messages to fixed text.
         */
        @Override
        public void onResponseFailure(String msg, String result) {
            myProgressDialog.dismiss();
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (msg.contains("timed out") || msg.contains("TimeoutException")) {
                ZCUtils.showMsg(ShopOrderActivity.this, "连接超时，请稍候重试！");
            } else if (msg.contains("refused")) {
                ZCUtils.showMsg(ShopOrderActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ShopOrderActivity.this, msg);
            }
        }
    }

    /**
     * View holder for one payment-method row.
     */
    private class PayListHolder {
        private TextView titleTv;
        private ImageView iconIv;
    }

    /**
     * Icons by method id: 1 and 10 share one icon, 2, 3 and 5 each have their own, and every other
     * id gets a default.
     */
    class PayMetherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return payMetherList == null ? 0 : payMetherList.size();
        }

        @Override
        public Object getItem(int position) {
            return payMetherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayListHolder holder;
            if (convertView == null) {
                holder = new PayListHolder();
                convertView = View.inflate(context, R.layout.listitem_paymether, null);
                holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                holder.iconIv = (ImageView) convertView.findViewById(R.id.iconIv);
                convertView.setTag(holder);
            } else {
                holder = (PayListHolder) convertView.getTag();
            }

            PayMetherBean.ResultBean bean = payMetherList.get(position);
            holder.titleTv.setText(bean.getName());
            if ("1".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else if ("2".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_cod);
            } else if ("3".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_unionpay);
            } else if ("5".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.icon_wechat);
            } else if ("10".equals(bean.getId())) {
                holder.iconIv.setBackgroundResource(R.drawable.ic_alpay);
            } else {
                holder.iconIv.setBackgroundResource(R.drawable.ic_ddfk);
            }
            return convertView;
        }
    }
}
