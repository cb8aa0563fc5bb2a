/*
 * Parsed reply of one page of picking orders: status, message, page position, and one read-only
 * DataEntity per order with its id, number, client and date as strings.
 */
package com.solrinix.app.stock.bean;

import java.util.List;

// 备货列表

public class StockBean {
    private int state;
    private String message;
    /**
     * Together with totalPage, this tells a caller whether more pages remain.
     */
    private int pageNo;
    private int totalPage;
    private List<DataEntity> data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String number;
        private String clientName;
        private String dates;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getClientName() {
            return clientName;
        }

        public String getDates() {
            return dates;
        }
    }
}
