package com.solrinix.app.client;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.UserCreditBean;
import com.solrinix.app.client.bean.UserIntegralBean;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {

    @ViewInject(R.id.ib_back)
    ImageButton ibBack;
    @ViewInject(R.id.ll_sp_my_address)
    LinearLayout addresLL;
    @ViewInject(R.id.tv_submitOrder)
    TextView tvSubmitOrder;
    @ViewInject(R.id.ll_sp_sum_number)
    LinearLayout llMoreGoods;
    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;
    @ViewInject(R.id.ll_invoice)
    LinearLayout llInvoice;
    @ViewInject(R.id.et_leaveWord)
    EditText etLeaveWord;
    @ViewInject(R.id.iv_leaveWord_clear)
    ImageView ivClearLeaveWord;

    @ViewInject(R.id.ll_selectWay)
    LinearLayout llSelectWay;

    @ViewInject(R.id.rl_wechat)
    RelativeLayout rlWeChat;
    @ViewInject(R.id.rl_alipay)
    RelativeLayout rlaliPay;
    @ViewInject(R.id.rl_unionpay)
    RelativeLayout rlUnionPay;
    @ViewInject(R.id.ll_cod)
    LinearLayout llCod;
    @ViewInject(R.id.redPackLayout)
    LinearLayout redPackLayout;
    @ViewInject(R.id.jifenLayout)
    LinearLayout jifenLayout;
    @ViewInject(R.id.jifenTv)
    TextView jifenTv;
    @ViewInject(R.id.jifenshouTv)
    TextView jifenshouTv;

    @ViewInject(R.id.llPayMode)
    LinearLayout mLlPayMode;//支付方式
    @ViewInject(R.id.llSendMode)
    LinearLayout mLlSendMode;//配送方式
    @ViewInject(R.id.llLogisticsCom)
    LinearLayout mLlLogisticsCom;//物流公司
    @ViewInject(R.id.llRushCheck)
    LinearLayout mLlRushCheck;//加急
    @ViewInject(R.id.llArrivalTime)
    LinearLayout mLlArrivalTime;//送达时间
    @ViewInject(R.id.tvArrivalTime)
    TextView mTvArrivalTime;//送达时间
    private Context context;
    private List<FromShopCarOrDetailsOrderBean.ResultBean> shopPopList;
    private String quickOrderUrl, queryUrl;
    private WeiXinBean bean;
    private int titleSign;//发票抬头类型
    private int invoiceSign;//是否开发票

    private String orderId;
    private String name;
    private String remark;
    private String payNumber;
    private String payJcFile;
    private Double payMoney;

    private String noLinePaySign;
    private String orderAmount;
    String zhuFuId;

    private String firstId;
    String goodsIDforRedPack;
    String GoodsInfo2;

    private boolean mQuickOrder;

    private String title, mobileTel, eMail, cla;//发票抬头

    private String mSendModeId, mPayModeId, mFreightComId;//配送方式、支付方式、物流公司

    /**
     * A value of "1" marks the order as urgent, which also makes the arrival time get sent.
     */
    String mRushSign;//加急

    String couponsReceiveInfoId, goodsIdCoupos, CouposMoney, CouposID;//满减优惠卷

    private int resultSize;

    private String mEndMoney;     //订单总金额

    private String mOrderDetailId;

    /**
     * 用户积分总额度
     */
    private String usedIntegral;
    /**
     * 用户积分额度规则
     */
    private String usedIntegralRule;
    /**
     * 用户积分额度转换金额
     */
    private Double usedIntegralMoney;
    /**
     * 用户积分卡id
     */
    private String integralMembershipCardId;


    private boolean mShowPrice;

    /**
     * 是否使用积分抵扣
     */
    private boolean UserJifenTag;

    private boolean mRefreshIntegral;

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


        etLeaveWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear listener is set again on every non-empty change. Tapping it empties
                // the text and hides the button.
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
                // This hides the clear button whenever the text becomes empty, whether by typing
                // or by the clear button.
                if (TextUtils.isEmpty(etLeaveWord.getText().toString())) {
                    ivClearLeaveWord.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * This opens the message entry screen for one order, carrying its number and id.
     */
    public void startToSavaMessage(FromShopCarOrDetailsOrderBean.ResultBean resultBean) {
        Intent savaMessageintent = new Intent(this, lLSaveMessageActivity.class);
        savaMessageintent.putExtra("number", resultBean.getNumber());
        savaMessageintent.putExtra("id", resultBean.getId());
        // The online payment id sent here comes from the send-mode choice, not the default payId.
        savaMessageintent.putExtra("onlinePaymentModeId", selectSendPayId);
        savaMessageintent.putExtra("tokenId", tokenId);
        // The result comes back under the request code saveLlMessage.
        startActivityForResult(savaMessageintent, saveLlMessage);
    }

    /**
     * 检查网络后提交订单
     */
    private void judgeRequest() {
        // Without a connection, no order request is sent.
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
     * Debt sign "0" blocks the order and makes the submit button usable again. Sign "1" asks
     * first. Any other or empty value submits directly.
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
     * An empty message skips the credit rule and goes straight to the debt check.
     */
    private void judgeMsg(UserCreditBean ucBean) {
        if (TextUtils.isEmpty(ucBean.getMessage())) {
            judgeDebtSign(ucBean);
        } else {
            conditionSelect(ucBean);
        }
    }

    /**
     * getCanPassSign must be non-null here. Values other than "0", "1" and "2" do nothing.
     */
    private void conditionSelect(UserCreditBean ucbean) {
        if (ucbean.getCanPassSign().equals("0")) {
            ZCUtils.showMsg(this, ucbean.getMessage());
        } else if (ucbean.getCanPassSign().equals("1")) {
            showDialog2(ucbean);
        } else if (ucbean.getCanPassSign().equals("2")) {
            boolean be = false; // 是否查询客户信用权限
            // When the menu sign is "1", the credit dialog is allowed only if some entry's part
            // before the first underscore is "401003". Otherwise it is always allowed.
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

    private void opentActivity() {
        // Offline orders go to the success screen. A single order passes its own total and id;
        // several pass the combined amount and ids.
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
        // This runs on every path, so the order screen closes once navigation starts.
        finish();
    }

    private void payMoney(List<FromShopCarOrDetailsOrderBean.ResultBean> list) {
        // This is set first because opentActivity reads it to choose between the single-order and
        // multiple-order extras.
        resultSize = list.size();
        // Offline payment skips the pay-method dispatch. When there are several orders, they go to
        // the list popup instead of the screen closing.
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

                    // Parses the points quote. Any parse failure here, such as a non-numeric
                    // maximum or a null discount amount, ends in the outer catch and leaves the
                    // screen as it was.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            UserIntegralBean bean = new Gson().fromJson(response, UserIntegralBean.class);
                            if ("1".equals(bean.getState())) {
                                // When prices are shown, the response fills in the points line and
                                // may redraw the total. Otherwise points stand in for money and
                                // the order is checked against the card balance.
                                if (mShowPrice) {
                                    // 存储需要传的id
                                    integralMembershipCardId = bean.getCardId();
                                    usedIntegralRule = bean.getUsedIntegralRule();
                                    usedIntegral = bean.getMaxIntegral();
                                    if (!TextUtils.equals("0", bean.getMaxIntegral())) {
                                        try {
                                            usedIntegralMoney = Double.parseDouble(bean.getMaxIntegralMoney());
                                        } catch (Exception e) {
                                            jifenTv.setText("(可用积分" + bean.getMaxIntegral() + ")");
                                        }
                                        // A non-numeric maximum makes this throw, and the outer
                                        // catch swallows it.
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
                                        mRefreshIntegral = false;
                                        if (UserJifenTag) {
                                            // For example, end money 100.00 with a discount of 10
                                            // and points worth 5.5 shows 84.50. The "#.00" pattern
                                            // drops the leading zero, so 0.5 shows as .50.
                                            // youhuiMoney and usedIntegralMoney must be non-null
                                            // here, or unboxing throws.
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
                                    // In points mode, the displayed total is the number of points
                                    // the order spends.
                                    usedIntegral = tvTotalMoney.getText().toString();
                                    // compare returns 1 when the total exceeds the card's
                                    // remaining points. The submit button is then disabled and
                                    // greyed.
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

    private String payId,//默认支付方式id
            selectSendPayId;//配送方式决定的支付方式id

    private String payMethod;//是否必须在线支付

    private void getData() {
        // Condition 2 is set before the order data request is sent.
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
        // Condition 16 is set before the red pack request is sent.
        condition = 16;
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("goodsId", goodsIDforRedPack);
        myProgressDialog.show();
        netUtil.getNetGetRequest(Murl.selectRedPack(context), params);
    }

    private boolean mPromotionFlag;//是否是促销

    private boolean isManyOrders;//是否是多个订单

    private void quickOrder() {//一键下单
        // Condition 3 marks the quick order request; getData uses 2 and getRedPack uses 16.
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

        // String concatenation turns a null field into the text "null", so unset coupon values are
        // sent that way.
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
        // The arrival time is sent only for urgent orders; otherwise the value is empty.
        if ("1".equals(mRushSign)) {
            params.addBodyParameter("serviceDate", mTvArrivalTime.getText().toString());
        } else {
            params.addBodyParameter("serviceDate", "");
        }
        // The batch sort comes from the launching intent and is sent only when the batch sort
        // setting is "1".
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            params.addBodyParameter("goodsBatchSorts",
                    getIntent().getStringExtra("goodsBatchSort"));
        }
        myProgressDialog.show();
        netUtil.getNetGetRequest(quickOrderUrl, params);
    }

    int saveLlMessage;
    Double youhuiMoney;
}
