/*
 * Holds the parameters of a WeChat payment request, all kept as the strings received so they can
 * be passed on unchanged.
 */
package com.solrinix.app.bean;

// 微信支付参数

public class WeiXinBean {
    private String state;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string rather than a number, so it passes on exactly as received.
     */
    private String timestamp;
    private String sign;

    public String getState() {
        return state;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
