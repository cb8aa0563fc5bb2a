/*
 * Holds one page of the invoice list: the total page count and the rows on that page. Each row is
 * a summary with id, client, date, number, staff, money, invoice type and status, all as Strings
 * and read-only.
 */
package com.solrinix.app.bean;

import java.util.List;

// 开票单列表

public class InvoicesListBean extends BaseBean {
    /**
     * This bean has no page number field, so the current paging position has to be kept outside
     * it.
     */
    private int totalPage;
    private List<ResultEntity> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Nested rows are plain getter-only holders; none of their fields are parsed or checked here.
     */
    public static class ResultEntity {
        private String id;
        private String client;
        private String date;
        private String number;
        private String comPersonnel;
        private String money;
        private String jcInvoiceType;
        private String status;

        public String getId() {
            return id;
        }

        public String getClient() {
            return client;
        }

        public String getDate() {
            return date;
        }

        public String getNumber() {
            return number;
        }

        public String getComPersonnel() {
            return comPersonnel;
        }

        public String getMoney() {
            return money;
        }

        public String getJcInvoiceType() {
            return jcInvoiceType;
        }

        public String getStatus() {
            return status;
        }
    }
}
