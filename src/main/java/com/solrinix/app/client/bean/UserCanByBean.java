/*
 * Holds a purchase-permission reply as a text state and a message, each null when absent.
 */
package com.solrinix.app.client.bean;

// 能否购买

public class UserCanByBean {
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
