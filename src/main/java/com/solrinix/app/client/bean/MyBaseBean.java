/*
 * Holds a plain submit result: a state and a message, both as text, each null when absent.
 */
package com.solrinix.app.client.bean;

// 提交结果

public class MyBaseBean {
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
