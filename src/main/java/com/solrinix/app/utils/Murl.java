/*
 * Every getter joins the server root stored under SpUtils.BASE_URL with one fixed path, reading
 * the preference on each call, so a root stored later applies to the next URL built. Paths come
 * either from ConnectUtil or from the package-private constants here, grouped by screen: pick
 * lists, outbound shipping and scan-out, promotions, coupons and points, and online payment.
 */
package com.solrinix.app.utils;

import android.content.Context;

/**
 * Full request URLs: base_url (SharedPreferences) + the path. Paths that ConnectUtil holds are
 * taken from it; the others are declared here once.
 */
public class Murl {

    // paths that ConnectUtil does not hold
    static final String WAREHOUSE_QUERY_ORDER = "/PhoneScanOutStoreAction.do?method=pagedQueryOrder4App"; //出库发货单列表
    /**
     * These paths are package-private, so other classes in this package can use them as well as
     * the getters below.
     */
    static final String SCAN_OUT_QUERY_ORDER = "/PhoneScanOutStoreAction.do?method=queryOrder4App"; //扫码出库查询单号
    static final String SCAN_OUT_FREIGHT = "/PhoneScanOutStoreAction.do?method=getFreightMoney4App"; //扫码出库运费
    static final String SCAN_OUT_SAVE = "/PhoneScanOutStoreAction.do?method=save4App"; //扫码出库确认
    static final String DELIVERY_DETAILS = "/PhoneScanOutStoreAction.do?method=pagedQueryFreightDetail4App"; //发货明细
    static final String COM_CAR = "/MobilePhoneAction.do?method=getComCar"; //车辆
    static final String LOOK_CXZC_IN_STORE = "/ClientInStoreOrderAction.do?method=getSalesPolicy4App"; //退货单促销政策
    static final String LOOK_CXZC_OUT_STORE = "/SellOutStoreAction.do?method=getSalesPolicy4App"; //销货单促销政策
    static final String RED_PACK_CENTER = "/MallCouponsAction.do?method=getCouponsCenter4App"; //领券中心
    static final String ADD_RED_PACK = "/MallCouponsAction.do?method=receiveCoupons4App"; //领取优惠券
    static final String SELECT_RED_PACK = "/MallCouponsAction.do?method=getUsableCoupons4App"; //下单可用优惠券
    static final String USER_INTEGRAL = "/MallIntegralAction.do?method=getUserIntegral4App"; //下单可用积分
    static final String USER_INTEGRAL_MX = "/MallIntegralAction.do?method=pagedQueryIntegralDetail4App"; //积分明细
    static final String PAY_METHOD = "/MallOnLinePayAction.do?method=getPaymentMode4App"; //支付方式
    /**
     * The six pay channels share MallOnLinePayAction and differ only in the method parameter; each
     * has one getter below.
     */
    static final String ALIPAY = "/MallOnLinePayAction.do?method=alipay4App";
    static final String WEIXIN_PAY = "/MallOnLinePayAction.do?method=weixinPay4App";
    static final String UNION_PAY = "/MallOnLinePayAction.do?method=unionPay4App";
    static final String LIANLIAN_PAY = "/MallOnLinePayAction.do?method=lianlianPay4App";
    static final String SHOUYINBAO_PAY = "/MallOnLinePayAction.do?method=shouyinbaoPay4App";
    static final String QUANMINFU_PAY = "/MallOnLinePayAction.do?method=quanminfuPay4App";

    private static String url(Context context, String path) {
        // With no stored root the default "" leaves just the path, e.g.
        // "/MobilePhoneAction.do?method=getComCar" for getComCar; nothing is trimmed or encoded,
        // so a root ending in "/" gives a double slash.
        return SpUtils.getInstance(context).getString(SpUtils.BASE_URL, "") + path;
    }

    // 筛选列表
    public static String getCom(Context context) {
        // The pick-list getters from here to getSonghuofangshi reuse ConnectUtil's paths, so
        // editing one there changes the URL here too; only getComCar in this group uses a local
        // path.
        return url(context, ConnectUtil.GET_COM_URL);
    }

    public static String getBumen(Context context) {
        return url(context, ConnectUtil.GET_DEP_URL);
    }

    public static String getzhiyun(Context context) {
        return url(context, ConnectUtil.CA_RECEIVABLE_GETCOM_PERSONNEL_URL);
    }

    public static String getkehu(Context context) {
        return url(context, ConnectUtil.CA_RECEIVABLE_GETCLIENT_URL);
    }

    public static String getClient(Context context) {
        return url(context, ConnectUtil.GETCLIENTLIST_URL);
    }

    public static String getSonghuofangshi(Context context) {
        return url(context, ConnectUtil.DELIVERY_MODE_URL);
    }

    public static String getComCar(Context context) {
        return url(context, COM_CAR);
    }

    // 出库发货、扫码出库
    public static String getWareHouseQueryOrder(Context context) {
        // The shipping and scan-out getters all reach PhoneScanOutStoreAction, each with its own
        // method parameter.
        return url(context, WAREHOUSE_QUERY_ORDER);
    }

    public static String getDeliveryDetails(Context context) {
        return url(context, DELIVERY_DETAILS);
    }

    public static String queryOrder(Context context) {
        return url(context, SCAN_OUT_QUERY_ORDER);
    }

    public static String getYunFei(Context context) {
        return url(context, SCAN_OUT_FREIGHT);
    }

    public static String sumitScanOut(Context context) {
        return url(context, SCAN_OUT_SAVE);
    }

    // 促销政策
    public static String getLookCxzc(Context context) {
        // getLookCxzc and getLookCxzc1 ask for the same getSalesPolicy4App method on two different
        // actions, the client in-store order action and the sell-out action.
        return url(context, LOOK_CXZC_IN_STORE);
    }

    public static String getLookCxzc1(Context context) {
        return url(context, LOOK_CXZC_OUT_STORE);
    }

    public static String getgoodsmore(Context context) {
        // Unlike its neighbours in this section, this getter takes its path from
        // ConnectUtil.GETSHOP_URL.
        return url(context, ConnectUtil.GETSHOP_URL);
    }

    // 优惠券、积分
    public static String getRedPackCenter(Context context) {
        // Of the coupon and points URLs, the first three use MallCouponsAction and the last two
        // MallIntegralAction.
        return url(context, RED_PACK_CENTER);
    }

    public static String addRedPacktoUser(Context context) {
        return url(context, ADD_RED_PACK);
    }

    public static String selectRedPack(Context context) {
        return url(context, SELECT_RED_PACK);
    }

    public static String getUserIntegral(Context context) {
        return url(context, USER_INTEGRAL);
    }

    public static String getUserIntegralMx(Context context) {
        return url(context, USER_INTEGRAL_MX);
    }

    // 支付
    public static String getPayMethen(Context context) {
        // The pay-mode list and each channel's pay URL are built the same way; only the path
        // constant differs.
        return url(context, PAY_METHOD);
    }

    public static String getAlipayUrl(Context context) {
        return url(context, ALIPAY);
    }

    public static String getWeiXinPsyUrl(Context context) {
        return url(context, WEIXIN_PAY);
    }

    public static String getUUpayUrl(Context context) {
        return url(context, UNION_PAY);
    }

    public static String getLianLianpayUrl(Context context) {
        return url(context, LIANLIAN_PAY);
    }

    public static String getShouyinbaoUrl(Context context) {
        return url(context, SHOUYINBAO_PAY);
    }

    public static String getQuanminfuUrl(Context context) {
        return url(context, QUANMINFU_PAY);
    }
}
