/*
 * Here state chooses one or many clients rather than plain success; clientId is a string.
 */
package com.solrinix.app.bean;

// 客户信息入口：state 1 单客户，2 多客户

public class ClientDebtLoginBackBean extends BaseBean {
    private String clientId;

    public String getClientId() {
        return clientId;
    }
}
