/*
 * Parsed reply of one page of reconciliation records: status, message, total page count and one
 * DateEntity per record. Every entry is read-only except selectSign. selectSign is a local
 * selection flag kept beside the reply's fields so a list screen can tick records on the device.
 */
package com.solrinix.app.ledger.bean;

import java.util.List;

// 对账记录列表

public class LedgerListBaen {
    private int state;
    private String message;
    private int totalPage;
    private List<DateEntity> data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DateEntity> getData() {
        return data;
    }

    public static class DateEntity {
        private String lx;
        private String ccode;
        private String dates;
        private String clientName;
        private String comWarehouseId;
        private String comWarehouseName;
        private String sumNum;
        /**
         * A primitive boolean, so an entry is unselected until setSelectSign(true) is called or
         * the reply supplies a value.
         */
        private boolean selectSign;

        public String getLx() {
            return lx;
        }

        public String getCcode() {
            return ccode;
        }

        public String getDates() {
            return dates;
        }

        public String getClientName() {
            return clientName;
        }

        public String getComWarehouseId() {
            return comWarehouseId;
        }

        public String getComWarehouseName() {
            return comWarehouseName;
        }

        public String getSumNum() {
            return sumNum;
        }

        public boolean isSelectSign() {
            return selectSign;
        }

        public void setSelectSign(boolean selectSign) {
            this.selectSign = selectSign;
        }
    }
}
