/*
 * Holds one page of delivery orders: a text state and message, an int totalPage, and data rows.
 * Each row keeps its own id beside an outbound id and number, a date, a count, a file count and
 * freight fields, all as Strings.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 发货单列表

public class StoreHouseBean {
    private String state;
    private String message;
    /**
     * totalPage is an int while state is text; a missing totalPage reads 0, the same as a reply
     * with no pages.
     */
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
        private String outStoreId;
        private String outStoreNumber;
        private String dates;
        private String num;
        private String fileCount;
        /**
         * selfFreightMoney and freightMoneySign come as separate text fields, and nothing here
         * ties the amount to the flag.
         */
        private String selfFreightMoney;
        private String freightMoneySign;
        private String freightComName;

        public String getId() {
            return id;
        }

        public String getOutStoreId() {
            return outStoreId;
        }

        public String getOutStoreNumber() {
            return outStoreNumber;
        }

        public String getDates() {
            return dates;
        }

        public String getNum() {
            return num;
        }

        public String getFileCount() {
            return fileCount;
        }

        public String getSelfFreightMoney() {
            return selfFreightMoney;
        }

        public String getFreightMoneySign() {
            return freightMoneySign;
        }

        public String getFreightComName() {
            return freightComName;
        }
    }
}
