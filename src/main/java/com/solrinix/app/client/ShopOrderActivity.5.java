package com.solrinix.app.client;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.InvoiceBean;
import com.solrinix.app.bean.ShouyinbaoBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lianlianpay.BaseHelper;
import lianlianpay.MobileSecurePayer;
import lianlianpay.PayOrder;
import lianlianpay.Rsa;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {

    @ViewInject(R.id.tv_submitOrder)
    TextView tvSubmitOrder;

    private Context context;
    private String firstId;

    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;

    @ViewInject(R.id.tv_no_msg)
    TextView tvNoMsg;

    private ShopCarBean shopCarBean;
    private WeiXinBean bean;
    private IWXAPI api;


    private String payOrderID;

    private boolean mQuickOrder;

    String zhuFuId;

    @ViewInject(R.id.jifenCheck)
    ImageView jifenCheck;
    @ViewInject(R.id.jifenshouTv)
    TextView jifenshouTv;

    @ViewInject(R.id.ll_selectWay)
    LinearLayout llSelectWay;
    @ViewInject(R.id.ll_moreWay)
    LinearLayout llMoreWay;
    private List<GoodsBean.GoodBean> goodsBeanList;


    /**
     * 商品的ID
     */
    String goodsIDforRedPack;

    private boolean mShowPrice;

    private FromShopCarOrDetailsOrderBean.ResultBean resultBean;

    /**
     * 可抵扣的积分金额
     */
    private Double usedIntegralMoney;


    @ViewInject(R.id.ivRushCheck)
    ImageView mIvRushCheck;
    @ViewInject(R.id.llArrivalTime)
    LinearLayout mLlArrivalTime;
    @ViewInject(R.id.tvArrivalTime)
    TextView mTvArrivalTime;

    String mRushSign;

    private TimePickerView mPvTime;

    private Handler LLmHandler;

    private String cla;
    int TO_RESULT = 1;
    InvoiceBean invoiceBean;
    private String title;
    private String mSendModeId;
    private String mEndMoney;
    private String userIsPayID;
    private boolean UserJifenTag;
    private boolean isDzd;
    Double youhuiMoney;
    private boolean isJump;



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
        userIsPayID = resultBean.getId();
        payOrderID = resultBean.getId();
        SpUtils.getInstance(context).putString(SpUtils.payOrderId, payOrderID);

        // 检测微信版本是否支持支付
        boolean isWXPaySupported = api.getWXAppSupportAPI() >= 570425345;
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
        try {
            myProgressDialog.dismiss();
        } catch (Exception e) {
        }
        buySuccess(0);
    }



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

                Intent intent3 = new Intent(this, SeletRedPacketActivity.class);
                System.out.println("goodsIDforRedPack:" + goodsIDforRedPack);

                intent3.putExtra("goodsID", goodsIDforRedPack);
                startActivity(intent3);
                break;
            case R.id.ll_selectWay:
                llSelectWay.setVisibility(View.GONE);
                llMoreWay.setVisibility(View.VISIBLE);
                break;
            case R.id.llSendMode:
                //选择配送方式
                Intent intent4 = new Intent(this, ClientInfoQueryActivity.class);
                intent4.putExtra("QUERYACTIVITY", true);
                intent4.putExtra("QUERYTITLE", "送货方式");
                startActivityForResult(intent4, 4);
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
                getInitView();
                mPvTime.show();
                break;
        }


    }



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

        String infoOrder = ztId + "," + id + "," + zhuFuId1 + "," + employeeId + "," + companyId + "," + departmentId;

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

        order.setSign(sign);

        return order;
    }

}
