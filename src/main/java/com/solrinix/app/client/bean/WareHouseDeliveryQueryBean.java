/*
 * Holds one page of warehouse delivery orders: a text state and message, an int totalPage, and
 * data rows. Each row gives an id, number, date, client name and two totals, sumNum and
 * sumRemainNum, kept as Strings. Comparing them, say "10" with "4", means parsing both first,
 * because as text "10" sorts before "4".
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 仓库发货单列表

public class WareHouseDeliveryQueryBean {
    private String state;
    private String message;
    private int totalPage;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String number;
        private String dates;
        private String clientName;
        private String sumNum;
        private String sumRemainNum;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getDates() {
            return dates;
        }

        public String getClientName() {
            return clientName;
        }

        public String getSumNum() {
            return sumNum;
        }

        public String getSumRemainNum() {
            return sumRemainNum;
        }
    }
}
