/*
 * Holds the reply to a scan-out query: a text state and message, and rows that each hold an id, a
 * number and a quantity. The getter returns the list itself, which is null when the reply had
 * none.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 扫描出库查询

public class ScanOutQueryBean {
    private String state;
    private String message;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String number;
        private String num;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getNum() {
            return num;
        }
    }
}
