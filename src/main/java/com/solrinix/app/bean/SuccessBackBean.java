/*
 * Holds the reply to a save or submit: a string state and message, plus the id and number the
 * server returns for the saved record.
 */
package com.solrinix.app.bean;

// 保存、提交等操作的返回

public class SuccessBackBean {
    private String state;
    private String message;
    private String id;
    private String number;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
