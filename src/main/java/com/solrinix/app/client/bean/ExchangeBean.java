/*
 * Holds the result of a points-exchange order as a numeric state and a message.
 */
package com.solrinix.app.client.bean;

// 积分兑换下单结果

public class ExchangeBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
