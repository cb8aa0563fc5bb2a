/*
 * Lists statements grouped by year: each ResultBean holds a years string and its cycle detail
 * entries, and each entry has an id and a months string. The nesting runs year first, then months,
 * so finding one month means walking both lists. Any list reads null when the response omitted it.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 未确认的对账单

public class StatementNumberInfoBean {
    private int state;
    private String message;
    private List<ResultBean> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String years;
        private List<ClientDuiZhangCycleDetailBean> clientDuiZhangCycleDetail;

        public String getYears() {
            return years;
        }

        public List<ClientDuiZhangCycleDetailBean> getClientDuiZhangCycleDetail() {
            return clientDuiZhangCycleDetail;
        }

        public static class ClientDuiZhangCycleDetailBean {
            private String clientDuiZhangCycleDetailId;
            private String months;

            public String getClientDuiZhangCycleDetailId() {
                return clientDuiZhangCycleDetailId;
            }

            public String getMonths() {
                return months;
            }
        }
    }
}
