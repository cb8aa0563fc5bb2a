/*
 * Holds the result of an add-to-cart call: a numeric state, a message and a num string, all
 * exposed through getters only.
 */
package com.solrinix.app.client.bean;

// 加入购物车结果

public class AddShopCarBean {
    private int state;
    private String message;
    private String num;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getNum() {
        return num;
    }
}
