/*
 * Adds only a url string to the shared state and message.
 */
package com.solrinix.app.bean;

// 返回一个网页地址（对账单确认、电子签约）

public class BaseUrlBean extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
