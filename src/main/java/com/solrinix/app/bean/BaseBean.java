/*
 * Parent of the reply beans here; an unset state stays 0, which is not success.
 */
package com.solrinix.app.bean;

// 服务器返回的公共部分：state 为 1 表示成功，message 为提示信息

public class BaseBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
