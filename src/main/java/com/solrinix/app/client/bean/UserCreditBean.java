/*
 * Holds a customer credit check reply: state and message, two flags, other-store info, a statement
 * cycle detail id, and the customer and company ids and names. Every field is a String, so the
 * flags must be compared as text, and a flag missing from the reply reads null rather than false.
 */
package com.solrinix.app.client.bean;

// 客户信用

public class UserCreditBean {
    private String state;
    private String message;
    private String canPassSign;
    private String debtSign;
    private String otherStoreInfo;
    private String clientDuiZhangCycleDetailId;
    private String clientId;
    private String clientName;
    private String comId;
    private String comName;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getCanPassSign() {
        return canPassSign;
    }

    public String getDebtSign() {
        return debtSign;
    }

    public String getOtherStoreInfo() {
        return otherStoreInfo;
    }

    public String getClientDuiZhangCycleDetailId() {
        return clientDuiZhangCycleDetailId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getComId() {
        return comId;
    }

    public String getComName() {
        return comName;
    }
}
