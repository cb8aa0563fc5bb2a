package com.solrinix.app.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AlipayBean;
import com.solrinix.app.bean.PayMetherBean;
import com.solrinix.app.bean.ShouyinbaoBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 订单确认页面
 */
public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {
    private Context context;
    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;           //总价格
    /**
     * 1 代表是从购物车中进行结算操作
     */
    private int isShopCar;
    private WeiXinBean bean;

    private String affirmOrder_DetailUrl;
    private String affirmOrder_ShopUrl;
    private String firstId;//客户收货地址表id

    private String usedIntegralRule;//积分规则编号
    private String usedIntegral;//使用积分数量
    private String integralMembershipCardId;
    private int invoiceSign;
    private int titleSign;//发票类型
    private String title;//发票抬头
    private String mobileTel;
    private String eMail;
    private String cla;
    private String mSendModeId;
    private String mPayModeId;
    private String mFreightComId;
    private String payOrderID;//支付单的id
    private boolean mPromotionFlag;
    private String mGoodsId;
    private String payMethod;
    /**
     * Keys are company ids and values are amounts. judgeDebt joins them as "id_amount" pairs
     * separated by commas.
     */
    private Map<String, String> comMoney;//存放每个公司的报价
    private boolean isJump;
    String goodsIdCoupos;
    String CouposID;
    String CouposMoney;
    private ArrayList<String> shoppingCartIds;
    private ArrayList<String> goodsBatchSorts;
    private GoodsBean.GoodBean goodsBean;
    String couponsReceiveInfoId;
    String zhuFuId;
    private ArrayList<String> shopIds;
    @ViewInject(R.id.et_leaveWord)
    EditText etLeaveWord;
    private List<PayMetherBean.ResultBean> payMetherList;
    private boolean UserJifenTag;
    private Double usedIntegralMoney;
    private int isFromeGoodsDetails;
    @ViewInject(R.id.tvArrivalTime)
    TextView mTvArrivalTime;
    @ViewInject(R.id.tv_submitOrder)
    TextView tvSubmitOrder;
    /**
     * This ties a limited-time order submission to its later queue-state query.
     */
    private String mUuid;
    String mRushSign;//是否是急速达的标记
    String GoodsInfo;

    private String getCreditUrl;//获取信用额度
    private String userIsPayID;//下面生成的id
    private String getInvoicUrl;
    private String alipayOrderInfo;
    Runnable alipayRunnalbe;

    /**
     * 限时限量商品提交订单
     */
    private void limitedPromition() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("urgentSign", mRushSign);
        requestParams.addBodyParameter("onlinePaymentModeId", zhuFuId);
        // serviceDate is always sent. It holds the arrival time only when mRushSign is "1",
        // otherwise an empty string.
        if ("1".equals(mRushSign)) {//急速达标记
            requestParams.addBodyParameter("serviceDate", mTvArrivalTime.getText().toString());
        } else {
            requestParams.addBodyParameter("serviceDate", "");
        }
        // When UserJifenTag is false the && stops here, so usedIntegralMoney is not unboxed. When
        // it is true, a null usedIntegralMoney throws. Points fields are sent only for an amount
        // above zero.
        if (UserJifenTag && usedIntegralMoney > 0) {
            requestParams.addBodyParameter("usedIntegral", usedIntegral);
            requestParams.addBodyParameter("usedIntegralRule", usedIntegralRule);
            requestParams.addBodyParameter("integralMembershipCardId", integralMembershipCardId);
        }
        if (goodsBean != null) {
            requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
            requestParams.addBodyParameter("comId", goodsBean.getComId());
            requestParams.addBodyParameter("num", goodsBean.getNum() + "");
            // Thousands separators are removed from the displayed price. For example, "1,299.00"
            // becomes "1299.00".
            requestParams.addBodyParameter("price", goodsBean.getPrice().replaceAll(",", ""));
            requestParams.addBodyParameter("oldPrice", goodsBean.getOldPrice().replaceAll(",", ""));
        }
        requestParams.addBodyParameter("clientPersonnelId", firstId);
        requestParams.addBodyParameter("invoiceSign", invoiceSign + "");
        requestParams.addBodyParameter("invoiceContent", cla);
        requestParams.addBodyParameter("titleSign", titleSign + "");
        requestParams.addBodyParameter("title", title);
        // invoiceSign 0 sends blank phone and email even if the fields hold values.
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
        // Each submission gets a fresh uuid, stored in mUuid, which getQueuingState sends back.
        // Calling this again replaces the uuid that any later queue query will use.
        mUuid = UUID.randomUUID().toString();
        requestParams.addBodyParameter("uuid", mUuid);
        requestParams.addBodyParameter("clientSalesPolicyGoodsNewId", getIntent().getStringExtra("promotionId"));
        requestParams.addBodyParameter("priceType", getIntent().getStringExtra("priceType"));
        requestParams.addBodyParameter("priceTypeInfo", getIntent().getStringExtra("priceTypeInfo"));
        // goodsBatchSorts is sent only when Constant.ISSHOWGOODSBATCHSORT is "1". Here it comes
        // from the intent extra, not the goodsBatchSorts list.
        if (Constant.ISSHOWGOODSBATCHSORT.equals("1")) {
            Log.e("hel", "limitedPromition: " + getIntent().getStringExtra("goodsBatchSort"));
            requestParams.addBodyParameter("goodsBatchSorts", getIntent().getStringExtra("goodsBatchSort"));
        }
        myProgressDialog.show();
        // Tag 17 marks the limited-time order submission. Any later request overwrites condition.
        condition = 17;
        String url = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum";
        netUtil.getNetGetRequest(url, requestParams);
    }

    //查询限时限量订单的排队结果
    private void getQueuingState() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        // This must be the uuid stored by the last limitedPromition call, or by tobuy's limit
        // path. If neither has run, mUuid is null.
        requestParams.addBodyParameter("uuid", mUuid);
        // Tag 18 marks the queue-state query.
        condition = 18;
        String url = base_url + "/MobilePhoneOrderAction.do?method=isSuccessLimitTimeAndNum";
        netUtil.getNetGetRequest(url, requestParams);
    }

    /**
     * 限时限量
     */
    private void getCxContent() {
        String url = base_url + "/MobilePhoneOrderAction.do?method=getOrderInfo4ClientDirect";
        RequestParams requestParams = new RequestParams();
        // goodsBean must be non-null here. Unlike limitedPromition, this method does not check it.
        requestParams.addBodyParameter("goodsId", goodsBean.getGoodsId());
        requestParams.addBodyParameter("comId", goodsBean.getComId());
        requestParams.addBodyParameter("num", goodsBean.getNum() + "");
        String proId = "";
        // clientSalesPolicyNewId wins. clientSalesPolicyGoodsNewId is the fallback, and "" is sent
        // when both are empty.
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
        // Only the first entry of comMoney gets the coupon amount taken off. The count only moves
        // past 1 when a coupon is set. For example, with entries A→"100" and B→"50" and
        // CouposMoney "20", this builds "A_80.0,B_50,". The Double result keeps its ".0".
        int count = 1;
        for (Map.Entry<String, String> entry : comMoney.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(CouposID) && count == 1) {
                //如果使用了优惠卷
                count++;
                // If CouposMoney or the first value is not numeric, that company is sent at its
                // raw value and no coupon is taken off.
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
        // This strips the trailing comma. comMoney must hold at least one entry: if it is empty,
        // mStr stays "" and substring(0, -1) throws.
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
        HashMap<String, String> params = new HashMap<>();
        params.put("tokenId", tokenId);
        if(!TextUtils.isEmpty(mGoodsId)){
            // The last character of mGoodsId is dropped, so it must end with a separator. For
            // example, "a,b," becomes "a,b".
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
                    // State "1" with methods shows the chooser. State "1" with an empty list skips
                    // it, sets payMethod to "0" and submits at once: limited promotion orders go
                    // through limitedPromition, all others through judgeDebt.
                    if ("1".equals(payMetherBean.getState())) {
                        if (Mutils.listNoEmpty(payMetherBean.getResult())) {
                            // The list is cleared first so a repeated submit does not pile up
                            // methods from earlier calls.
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
                // A network failure makes the submit button clickable again so the user can retry.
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
        // The total has already been parsed as a number above, so a non-numeric total throws
        // before condition is set or anything is sent.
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
        // A non-empty shoppingCartIds means a cart checkout, and isShopCar becomes 1. Otherwise
        // the single-item path runs, and it sends nothing when goodsBean is null.
        if (shoppingCartIds.size() > 0) {
            isShopCar = 1;//从购物车结算
            requestParams.addBodyParameter("shoppingCartIds", getConditionIds(shoppingCartIds));
            if (getIntent().getIntExtra("limit", 0) == 1) {
                // The uuid is made only for cart checkouts whose intent carries limit == 1.
                // Otherwise mUuid keeps its earlier value.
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
                // Same choice as in getCxContent: the policy id first, then the policy goods id,
                // else "".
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
        // shopIds are joined by getConditionIds into one goodsId value.
        condition = 6;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        requestParams.addBodyParameter("goodsId", getConditionIds(shopIds));
        netUtil.getNetGetRequest(getInvoicUrl, requestParams);
    }
    //</editor-fold>

    public void exchange() {
        condition = 19;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("tokenId", tokenId);
        // goodsBean must be non-null. Points are always sent here, with no check on UserJifenTag
        // or the amount.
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
        // Exchange orders always go as offline payment, whatever payMethod holds.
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
        // Both ids are set before the zero-amount check, so they are filled on both paths.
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
                                // The order string is stored in the field before the thread
                                // starts. alipayRunnalbe runs on a new thread, not on the
                                // callback's thread.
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
                                // isJump is set before the external page opens.
                                isJump = true;
                                //跳入收银宝操作
                                Intent intent = new Intent();
                                // The payinfo URL is opened with a plain VIEW intent. If no app
                                // handles it, startActivity throws and the catch below shows the
                                // error toast.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(shouyinbaoBean.getPayinfo());
                                intent.setData(content_url);
                                // NEW_TASK starts the payment page in its own task.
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

}
