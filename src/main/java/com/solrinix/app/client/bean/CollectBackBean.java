/*
 * Holds a collect call's result as a numeric state and a message.
 */
package com.solrinix.app.client.bean;

// 收藏结果

public class CollectBackBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
