/*
 * Holds one page of point history: a text state and message, an int totalPage, and result entries.
 * Each entry records a source, a date, points, a number, an in-store order id and two flags, all
 * as Strings. A value such as "50" needs parsing before it can be summed.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 积分明细

public class UserIntegralMxBean {
    private String state;
    private String message;
    private int totalPage;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String source;
        private String dates;
        private String integral;
        private String number;
        private String clientInStoreOrderId;
        /**
         * delSign and linkedSign are two separate text flags with no parsing here, each null when
         * the entry lacks it.
         */
        private String delSign;
        private String linkedSign;

        public String getSource() {
            return source;
        }

        public String getDates() {
            return dates;
        }

        public String getIntegral() {
            return integral;
        }

        public String getNumber() {
            return number;
        }

        public String getClientInStoreOrderId() {
            return clientInStoreOrderId;
        }

        public String getDelSign() {
            return delSign;
        }

        public String getLinkedSign() {
            return linkedSign;
        }
    }
}
