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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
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

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {
    private final String LOG_TAG = ShopOrderActivity.class.getSimpleName();

    /**
     * One request code serves both the invoice and the address screens. onActivityResult tells
     * them apart by resultCode.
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
    private List<String> imgSrcs = new ArrayList<String>();
    SharedPreferences sp;
    //后台返回的地址id
    private String firstId;
    //商品id 数组
    private ArrayList<String> shopIds = new ArrayList<String>();
    //购物车id 数组
    private ArrayList<String> shoppingCartIds = new ArrayList<String>();

    private ArrayList<String> goodsBatchSorts = new ArrayList<String>();
    //type =1 增值税   =2普通发票
    private int invoiceSign = 0;
    //type 1. 个人  2.单位
    private int titleSign = 0;
    private String title = "";
    private String mobileTel = "";
    private String eMail = "";
    //发货方式
    private String mSendModeId = "";
    //支付方式
    private String mPayModeId = "";
    //物流公司
    private String mFreightComId = "";
    private String mUuid = "";
    //显示积分还是优惠券,默认为积分
    private String itegralAndCouponShowSign = "1";
    /**
     * Passed unchanged to verify as its mode argument.
     */
    private final String mMode = "01";
    /**
     * 通过商品详情品中的红包进来的需要
     */
    String goodsIDforRedPack;

    private String quickOrderUrl;

    String getUserCanBuyUrl;

    /**
     * 优惠券分享后需要获取的id
     */
    String goodsIdCoupos = "";
    String CouposID = "";
    //优惠券价格
    String CouposMoney = "";

    String couponsReceiveInfoId = "";


    /*
     * 标记是否是抢购，0不是，其他是
     */
    String mRushSign = "0";

    private String mEndMoney = "0";
    String zhuFuId;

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
    private GoodsBean.GoodBean goodsBean;

    /**
     * 从详情进就用它
     */
    private FromShopCarOrDetailsOrderBean.ResultBean resultBean;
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

    private String goodsAndMoneyList = "";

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

    String GoodsInfo = "";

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

    private String selectSendPayId = "0";

    //联动优势支付方式
    private String noLinePaySign;

    private String payJcFile;

    private String queryUrl;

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
    Double youhuiMoney = 0.0;

    private String mOrderDetailId = "";

    private boolean isJump = false;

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

    private Handler LLmHandler = createHandler();


    private List<PayMetherBean.ResultBean> payMetherList = new ArrayList<PayMetherBean.ResultBean>();

    PayMetherAdapter payMetherAdapter;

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
    private boolean isManyOrders = false;
    private String orderAmount;
    private String payNumber;
    private String orderId;
    private String payMethod = "0";
    private Double payMoney;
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
    private static final String PAY_OK = "9000";
    private static final String PAY_WAIT_CONFIRM = "8000";
    private static final String PAY_CANCLE = "6001";
    private static final String PAY_NET_ERR = "6002";
    private static final String PAY_FAILED = "4000";

    private String alipayOrderInfo = "";

    /**
     * Value 2 marks an order started from the cart. After a failed or cancelled payment the screen
     * then finishes.
     */
    private int isShopCar;


    /**
     * payV2 blocks until the Alipay flow ends, so this runnable must run off the main thread. It
     * hands the raw result map to mHandler as message 110, which is the only code mHandler
     * handles.
     */
    Runnable alipayRunnalbe = new Runnable() {
        @Override
        public void run() {
            //支付宝
            PayTask alipay = new PayTask(ShopOrderActivity.this);
            // The second argument asks the Alipay SDK to show its own loading view while it works.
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

    public static final int RESULTCODE = 4;
    private String cla;

    /**
     * Value 1 marks an order started from goods details. It gets the same finish rule as isShopCar
     * == 2.
     */
    private int isFromeGoodsDetails = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_shopping_order);
        Log.e("hel", "onCreate: " + getIntent().getStringExtra("goodsBatchSort"));
        // onStart also registers. EventBus throws when the same subscriber registers twice, so
        // every register call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The API object is created without an app id and registered with Constants1.APP_ID right
        // after.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants1.APP_ID);
        // killMe is a static handle to the newest instance. It is overwritten on each onCreate and
        // never cleared here.
        killMe = this;
        context = ShopOrderActivity.this;
        sp = ShopOrderActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
        ViewUtils.inject(ShopOrderActivity.this);

        // The dialog is shown before the connectivity check. When offline, the activity finishes
        // before initView, so no listeners or requests are set up.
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
            getData();
        } else {
            getRedPack();
        }
    }

    @Override
    protected void onStart() {
        // onStop unregisters, so the subscription is restored on every start, not only after
        // onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
        // The callback is added on every start but removed only in onDestroy.
        SelectRedPackCallBack.get().add(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs only for payId "9" or "10", and only once isJump is true; otherwise returning
        // to the screen does nothing.
        if ("9".equals(payId) || "10".equals(payId)) {
            if (isJump) {
                opentActivity();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onStart, so the callback list stops referencing this
        // instance.
        SelectRedPackCallBack.get().del(this);
        if (mOnResponseNetFinsih != null) {
            mOnResponseNetFinsih = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check is separate from the if/else chain below. A result with request code 101
        // (saveLlMessage) therefore also reaches the final else. That branch returns early only
        // when data is null.
        if (requestCode == saveLlMessage) {
            // SpUtils.isOk equal to 1 continues into lianlianPay. Any other value ends the order
            // screen, but only when it was opened from the cart (isShopCar == 2) or from goods
            // details (isFromeGoodsDetails == 1).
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
            // The flag is reset after every such result, so a later return does not see a stale 1.
            SpUtils.getInstance(context).putInt(SpUtils.isOk, 0);

        }

        // data is read without a null check on this path. InvoicActivity must always return the
        // "bean" extra with this result code.
        if (requestCode == TO_RESULT && resultCode == InvoicActivity.TO_INVOIC_SHOPORDER) {
            // 发票
            invoiceBean = (InvoiceBean) data.getParcelableExtra("bean");
            invoiceSign = invoiceBean.getTypeTag();
            titleSign = invoiceBean.getTitleSign();//type 1. 个人  2.单位
            title = invoiceBean.getTitle();
            mobileTel = invoiceBean.getPhone();
            eMail = invoiceBean.getEmail();
            tvInvoice.setText(invoiceBean.getType() + "-" + invoiceBean.getTitleStr());

        } else if (requestCode == TO_RESULT && resultCode == AddAdressActivity.TO_ADDADDRESS_SHOPORDER1) {
            // 地址管理
            judgeNetWork();
            if (isConnected) {
                getData();
            }

        } else if (requestCode == TO_RESULT && resultCode == AddAdressActivity.TO_ADDADDRESS_SHOPORDER2) {
            // 地址管理
            AdressBean.AdressEntity adressEntity = (AdressBean.AdressEntity) data.getSerializableExtra("adressEntity");
            // A result without an address entity leaves the current address and firstId unchanged.
            if (adressEntity != null) {
                llAddressMsg.setVisibility(View.VISIBLE);
                tvNoMsg.setVisibility(View.GONE);
                firstId = adressEntity.getId();
                tvConsigneeName.setText(adressEntity.getName());
                tvConsigneeTel.setText(adressEntity.getMobileTel());
                // The parts are joined with no separator, province first and street address last.
                tvConsigneeAddress.setText(adressEntity.getProvinceName() + adressEntity.getCityName() + adressEntity.getCountyName() + adressEntity.getAddress());
            }
        } else if (requestCode == RESULTCODE && resultCode == 2) {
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
            String msg = "";
            String str = data.getExtras().getString("pay_result");

            // str is dereferenced directly, so the extra must be present whenever data is
            // non-null.
            if (str.equalsIgnoreCase("success")) {/*pay_result支付结果字符串,支付成功为success,支付失败则为fail*/
                if (data.hasExtra("result_data")) {/*判断是否包含数据流*/
                    String result = data.getExtras().getString("result_data");
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        // payBackRequest runs only when the signature over the "data" field
                        // verifies with mMode. A JSON parse error or a failed check only shows a
                        // message and never finishes the activity.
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


    private void initView() {
        mRadioGroup.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. So handleMessage may touch views even though the Alipay result comes
     * from a worker thread.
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
                    // The dialog is shown before branching. On success it stays visible for
                    // payBackRequest; every other path dismisses it below.
                    myProgressDialog.show();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        payBackRequest();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 9000代表支付成功, 8000代表支付结果确认中, 4000代表支付失败(可能是订单号或者金额不对),
                        // 6001代表支付取消, 6002代表网络连接出错
                        try {
                            // dismiss is wrapped so that an exception from it cannot stop the
                            // finish and toast that follow.
                            myProgressDialog.dismiss();
                        } catch (Exception e) {

                        }
                        // Same exit rule as in onActivityResult: only orders started from goods
                        // details or the cart close this screen after a failed payment.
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


    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    private IWXAPI api;
}
