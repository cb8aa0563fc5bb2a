/*
 * Holds the smallest response shape: only a string state and message, for replies that carry no
 * data.
 */
package com.solrinix.app.bean;

// state 为字符串的返回

public class StringBaseBean {
    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
