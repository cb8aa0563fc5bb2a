package com.solrinix.app.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AdressBean;
import com.solrinix.app.bean.InvoicContentBean;
import com.solrinix.app.bean.MyRedPackBean;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.AddorderCxBean;
import com.solrinix.app.client.bean.ExchangeBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.QueuingStateBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.UserCreditBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.zhichengsoft.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Order confirmation screen. It also receives the coupon selection through SelectRedPackCb.
 */
public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {


    private WeiXinBean bean;
    private int isShopCar;
    private Context context;
    private GoodsBean.GoodBean goodsBean;
    private ShopCarBean shopCarBean;
    private FromShopCarOrDetailsOrderBean.ResultBean resultBean;
    private Double payMoney;
    private String cla;
    private String title;
    private String mUuid;
    private String mEndMoney;
    /**
     * Replaced by a new inflated layout on each credit reply.
     */
    View view;


    /**
     * Set only from a successful queue poll. The direct order path never fills it.
     */
    private String mOrderDetailId;//下单后id编号

    /**
     * 获取收货地址
     */
    @ViewInject(R.id.ll_staff_msg)
    LinearLayout llAddressMsg;
    @ViewInject(R.id.tv_adress)
    TextView tvConsigneeAddress;
    @ViewInject(R.id.tv_name)
    TextView tvConsigneeName;
    @ViewInject(R.id.tv_tel)
    TextView tvConsigneeTel;
    @ViewInject(R.id.tv_no_msg)
    TextView tvNoMsg;

    /**
     * Holds the id of the consignee currently shown. It is unchanged when no consignee could be
     * shown.
     */
    private String firstId;//获取收货地址下的第一人Id
    /**
     * 支付方式
     */
    @ViewInject(R.id.llPayMode)
    LinearLayout mLlPayMode;
    @ViewInject(R.id.tvPayMode)
    TextView mTvPayMode;
    private String mPayModeId;
    /**
     * 物流公司
     */
    @ViewInject(R.id.llLogisticsCom)
    LinearLayout mLlLogisticsCom;
    @ViewInject(R.id.tvSendMode)
    TextView mTvSendMode;
    private String mSendModeId;
    /**
     * 选择优惠券
     */
    @ViewInject(R.id.redPackMoneyTv)
    TextView redPackMoneyTv;
    @ViewInject(R.id.redPackLayout)
    LinearLayout redPackLayout;


    @ViewInject(R.id.ll_cx)
    LinearLayout llCx;

    /**
     * 实付款或积分
     */
    @ViewInject(R.id.tvMsg)
    TextView mTvMsg;
    @ViewInject(R.id.tvIntegral)
    TextView mTvIntegral; // 积分

    @ViewInject(R.id.tv_gift)
    TextView tvGift;//赠品

    @ViewInject(R.id.tv_goods_price)
    TextView goodsPrice;

    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;// 总金额

    @ViewInject(R.id.tv_submitOrder)
    TextView tvSubmitOrder;//下单按钮

    /**
     * When this is "1", the order and invoice replies grey out and disable coupon selection.
     */
    private String itegralAndCouponShowSign; //是否使用积分/优惠券

    /**
     * 处理网络请求的返回结果，condition 表示当前是哪一个请求
     */
    class MyonResponseNetFinish implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String result, String tag) {
            // The dialog is dismissed first so that it also closes when parsing below throws.
            myProgressDialog.dismiss();
            try {
                // Branches on the field condition, not on tag, so the branch taken is the one for
                // whichever request set condition last before this response arrived.
                switch (condition) {
                    case 2: // 获取收货地址
                        // The follow-up request goes out before the address reply is parsed, so it
                        // is sent even when the address state is not 1. A single product with no
                        // cart loads promotion info; otherwise invoice info is loaded.
                        if (goodsBean != null && shopCarBean == null) {
                            getCxContent();
                        } else {
                            getInvoicContent();
                        }
                        AdressBean bean = ParseUtils.parseJson(result, AdressBean.class);

                        if (bean.getState() == 1) {
                            // The logistics company row is shown only when the flag is exactly
                            // "1".
                            if ("1".equals(bean.getIsChooseFreightCom())) {
                                mLlLogisticsCom.setVisibility(View.VISIBLE);
                            } else {
                                mLlLogisticsCom.setVisibility(View.GONE);
                            }
                            List<AdressBean.AdressEntity> result1 = bean.getResult();
                            if (result1.size() != 0) {
                                // A single consignee is shown whatever its first-personnel flag
                                // is.
                                if (result1.size() == 1) {  // 只有一个人时直接显示
                                    AdressBean.AdressEntity entity = result1.get(0);
                                    tvNoMsg.setVisibility(View.GONE);
                                    llAddressMsg.setVisibility(View.VISIBLE);
                                    firstId = result1.get(0).getId();
                                    tvConsigneeName.setText(entity.getName());
                                    tvConsigneeTel.setText(entity.getMobileTel());
                                    tvConsigneeAddress.setText(entity.getProvinceName() + entity.getCityName() + entity.getCountyName() + entity.getAddress());
                                } else {
                                    // With several consignees, only the first one flagged 1 is
                                    // shown. If none is flagged, the views and firstId keep their
                                    // earlier state.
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

                        // A "limit" extra of 1 selects the queued path, where the reply is a
                        // SuccessBackBean with a string state. Any other value, including a
                        // missing extra, expects the full order reply with an int state.
                        if (getIntent().getIntExtra("limit",0)==1) {
                            SuccessBackBean backBean = ParseUtils.parseJson(result, SuccessBackBean.class);
                            // itegralAndCouponShowSign must be non-null here. A null goes to the
                            // outer catch and shows the re-login message instead of the order
                            // result.
                            if (itegralAndCouponShowSign.equals("1")) {
                                redPackMoneyTv.setText("暂无可用优惠券");
                                redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                redPackLayout.setClickable(false);
                            }
                            if ("1".equals(backBean.getState())) {
                                showDialog4("已成功排队,正在保存数据...");
                                // TimerTask runs on the Timer's own background thread, so
                                // getQueuingState starts from there one second after the queue
                                // accepts the order, not from the UI thread.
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
                            // This inner try makes a bad order reply show a short toast instead of
                            // the re-login dialog. The submit button is re-enabled before parsing,
                            // so it is usable again even when parsing fails.
                            try {
                                myProgressDialog.dismiss();
                                tvSubmitOrder.setClickable(true);
                                tvSubmitOrder.setBackgroundResource(R.drawable.add_shopcar_selector);
                                Log.i("zxc",result+"-----result下单成功");
                              FromShopCarOrDetailsOrderBean fromShopCarOrDetailsOrderBean = ParseUtils.parseJson(result, FromShopCarOrDetailsOrderBean.class);
                            if (fromShopCarOrDetailsOrderBean.getState() == 1) {

                                // Only the first order is kept in resultBean, but payMoney
                                // receives the whole list. An empty list throws here and ends in
                                // the toast below.
                                resultBean = fromShopCarOrDetailsOrderBean.getResult().get(0);
                                // Only 1 is moved to 2, and only after a successful order. Other
                                // values are left as they are.
                                if (isShopCar == 1) {
                                    isShopCar = 2;
                                }
                                // 0 is the value of Activity.RESULT_CANCELED.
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

                    case 5: // 查询活动信息


                            AddorderCxBean cxBean = ParseUtils.parseJson(result, AddorderCxBean.class);
                            if (cxBean.getState() == 1) {
                                // The emptiness check comes first so that equals is never called
                                // on null.
                                if (!TextUtils.isEmpty(cxBean.getCannotUseCouponsSign())) {
                                    if (cxBean.getCannotUseCouponsSign().equals("1")) {
                                        redPackMoneyTv.setText("暂无可用优惠券");
                                        redPackMoneyTv.setTextColor(getResources().getColor(R.color.calx));
                                        redPackLayout.setClickable(false);
                                    }
                                }
                                // Only "2" switches the screen to points payment. Every other
                                // value, empty included, takes the normal purchase branch.
                                if (!TextUtils.isEmpty(cxBean.getIsUseIntegralPaySign()) && "2".equals(cxBean.getIsUseIntegralPaySign())) {
                                    //积分兑换
                                    mTvMsg.setText("积分: ");
                                    mTvIntegral.setText(cxBean.getPoints());
                                    goodsPrice.setText(cxBean.getPrice());
                                    // cla and title are set from the promotion only for a single
                                    // product. For a cart order they come from the invoice reply
                                    // instead.
                                    if (goodsBean != null) {
                                        cla = cxBean.getCla();
                                        title = cxBean.getTitle();
                                        // The points total is points per item times quantity,
                                        // formatted with "#.00". For example, "12.5" points and 3
                                        // items give 37.50. A total below one loses its leading
                                        // zero: 0.5 shows as ".50". A null or non-numeric points
                                        // value throws, and the outer catch handles it.
                                        float v = Float.parseFloat(cxBean.getPoints()) * goodsBean.getNum();
                                        DecimalFormat df = new DecimalFormat("#.00");
                                        String format = df.format(v);
                                        // A points exchange leaves nothing to pay in money, so the
                                        // final amount is fixed at "0.00".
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
                                // The payment mode row appears only for "1". An empty default
                                // settlement id leaves mPayModeId and the label unchanged.
                                if ("1".equals(cxBean.getIsShowSettlement())) {
                                    mLlPayMode.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(cxBean.getSellSettlementWayId())) {
                                        mPayModeId = cxBean.getSellSettlementWayId();
                                        mTvPayMode.setText(cxBean.getSellSettlementWayName() + "");
                                    }
                                }
                                // An empty send mode id leaves any earlier mSendModeId in place.
                                if (!TextUtils.isEmpty(cxBean.getSendModeId())) {
                                    mSendModeId = cxBean.getSendModeId();
                                    mTvSendMode.setText(cxBean.getSendModeName() + "");
                                }
                            } else {
                                ZCUtils.showMsg(ShopOrderActivity.this, cxBean.getMessage());
                            }

                        break;
                    case 6: // 电子发票信息


                            InvoicContentBean invoicContentBean = ParseUtils.parseJson(result, InvoicContentBean.class);
                            // Coupons are disabled before the state check, so this happens even
                            // when the invoice request reports failure.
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
                    case 18:  //查询排队状态
                        Log.i("正在等待中....",result+"随机数："+mUuid);
                        QueuingStateBean queuingStateBean = ParseUtils.parseJson(result, QueuingStateBean.class);
                        // State 1 means the queued order is saved, and 2 means it is still queued.
                        // As long as the state stays 2, polling repeats every 1000 ms. Any other
                        // state stops polling and gives the submit button back.
                        if (queuingStateBean.getState() == 1) { // 状态 1:成功, 2：排队中
                            //关闭dialog进行选择支付方式 要将result转为实体类
                            alertDialog.dismiss();
                            mOrderDetailId = queuingStateBean.getClientInternetOrderId();//单据id

                            // Copies the queue result into
                            // FromShopCarOrDetailsOrderBean.ResultBean so that payMoney gets the
                            // same type on both the queued and the direct path. Only the fields
                            // set below are carried over. A null or empty result still calls
                            // payMoney with an empty list.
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
                                        // Each goods line carries over only the quantity, total,
                                        // favourable price and name.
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

                            payMoney(resultBeanList);

                        } else if (queuingStateBean.getState() == 2) {
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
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
                    case 19:
                        ExchangeBean jsonBean = ParseUtils.parseJson(result, ExchangeBean.class);

                        if (jsonBean.getState() == 1) {
                            ZCUtils.showMsg(ShopOrderActivity.this, "下单成功");
                            opentActivity();
                        } else {
                            ZCUtils.showMsg(ShopOrderActivity.this, jsonBean.getMessage());
                        }


                        break;
                    case 7:


                        // The alert layout is inflated again on every credit reply, so the fields
                        // and listeners below always belong to the dialog created here.
                        view = View.inflate(ShopOrderActivity.this, R.layout.view_alertdialog, null);
                        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_dialog_title);
                        imageViewAlert = (ImageView) view.findViewById(R.id.imageView1);
                        mTextViewAlertTitle = (TextView) view.findViewById(R.id.textView1);
                        mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
                        mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
                        mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);

                        final UserCreditBean bean1 = new Gson().fromJson(result, UserCreditBean.class);

                        // State is compared as a string here. A null state throws, and the outer
                        // catch handles it.
                        if (bean1.getState().equals("1")) {
                            // Without other-store info the order goes straight on to judgeMsg.
                            // With it, the user must confirm first. Cancel gives the submit button
                            // back, and confirm continues with judgeMsg.
                            if(TextUtils.isEmpty(bean1.getOtherStoreInfo())){
                                judgeMsg(bean1);
                            }else {
                                String correlationType = SpUtils.getInstance(ShopOrderActivity.this).getString("correlation_type", "");//用户类型
                                int mall_sgin = SpUtils.getInstance(ShopOrderActivity.this).getInt("mall_sgin", 1);//是否是商城

                                // The orange style applies only to the "客户" or "多客户" user types
                                // when mall_sgin is 1. An unset mall_sgin counts as 1.
                                if ((correlationType.equals("客户")||correlationType.equals("多客户"))&&mall_sgin==1) {
                                    //标志为橙色
                                    rlTitle.setBackground(getResources().getDrawable(R.drawable.client_alert_orange));
                                    mButtonOK.setBackground(getResources().getDrawable(R.drawable.client_alert_right_selector));
                                    mButtonNO.setBackground(getResources().getDrawable(R.drawable.client_alert_left_selector));


                                } else {
                                    // Clearing the background first makes sure the earlier
                                    // drawable is gone before the new one is set.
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
                    case 16:
                        //获取红包数据
                        MyRedPackBean bean5 = new Gson().fromJson(result, MyRedPackBean.class);
                        // TextUtils.equals accepts a null state without throwing.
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
                        // Runs after the coupon label is set and whether or not the coupon request
                        // succeeded.
                        getData();
                        break;
                    default:
                        break;

                }

                   } catch (Exception e) {
                //解析失败时提示重新登录
                showAlertDialog();

                // Any exception not caught by the inner try in the order branch ends here. That
                // includes null fields and bad numbers, so all of them show this re-login text.
                mTextViewMsg.setText("登录超时请重新登录");

            }
        }
    }

}
