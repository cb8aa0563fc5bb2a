/*
 * Does not extend BaseBean: its state is a String, so it is compared as text, not with the int 1.
 */
package com.solrinix.app.bean;

// 支付宝支付：服务器签好的订单串

public class AlipayBean {
    private String state;
    private String message;
    private String orderStr;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderStr() {
        return orderStr;
    }
}
