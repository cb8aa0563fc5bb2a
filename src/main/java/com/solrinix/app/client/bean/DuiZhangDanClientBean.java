/*
 * Holds a statement-client response: a numeric state, a message and a list of client entries. Each
 * entry pairs a client id and name with a com id and name, all as strings, exposed through getters
 * only.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 对账单客户

public class DuiZhangDanClientBean {
    private int state;
    private String message;
    private List<DzdClientBean> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DzdClientBean> getResult() {
        return result;
    }

    public static class DzdClientBean {
        private String clientId;
        private String clientName;
        private String comId;
        private String comName;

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
}
