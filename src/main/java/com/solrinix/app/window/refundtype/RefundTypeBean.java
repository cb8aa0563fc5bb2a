package com.solrinix.app.window.refundtype;

/**
 * Reply of the application-type list: the types in result, separated by commas.
 */
public class RefundTypeBean {
    private int state;
    private String message;
    private String result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
