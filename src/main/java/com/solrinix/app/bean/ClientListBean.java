/*
 * Holds one page of a client or base-data query: a list of wide entries and totalPage for paging.
 * One entry type serves many lookups, so most fields are filled only for some of them and may be
 * null. Only id and name can be changed after loading.
 */
package com.solrinix.app.bean;

import java.util.List;

// 客户及各类基础资料的查询列表

public class ClientListBean extends BaseBean {
    /**
     * Null until set; check before iterating.
     */
    private List<ResultEntity> result;
    /**
     * 0 when unset.
     */
    private int totalPage;

    public List<ResultEntity> getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ResultEntity {
        /**
         * id and name are the only settable fields, so a caller can build or rename an entry
         * without a reply.
         */
        private String id;
        private String name;
        private String account;
        private String address;
        private String buildInvoiceComName;
        /**
         * comDepartmentId and comDepartmentName form an id and name pair.
         */
        private String comDepartmentId;
        private String comDepartmentName;
        /**
         * comWarehouseId pairs with name4ComWarehouse, not with a field of the same stem.
         */
        private String comWarehouseId;
        /**
         * Kept as text; any date math must parse it first.
         */
        private String dates;
        private String depositBank;
        /**
         * A string flag, not a boolean; compare it as text.
         */
        private String isMustPhoto;
        private String linkPersonnel;
        private String mobileTel;
        private String name4ComWarehouse;
        private String operatorId;
        private String operatorName;
        /**
         * sellSettlementWayId and sellSettlementWayName form another id and name pair.
         */
        private String sellSettlementWayId;
        private String sellSettlementWayName;
        private String taxNum;
        private String tel;
        private String weekDemo;

        /**
         * Every getter below returns the field as loaded, null when the reply left it out.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public String getAddress() {
            return address;
        }

        public String getBuildInvoiceComName() {
            return buildInvoiceComName;
        }

        public String getComDepartmentId() {
            return comDepartmentId;
        }

        public String getComDepartmentName() {
            return comDepartmentName;
        }

        public String getComWarehouseId() {
            return comWarehouseId;
        }

        public String getDates() {
            return dates;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public String getIsMustPhoto() {
            return isMustPhoto;
        }

        public String getLinkPersonnel() {
            return linkPersonnel;
        }

        public String getMobileTel() {
            return mobileTel;
        }

        public String getName4ComWarehouse() {
            return name4ComWarehouse;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getSellSettlementWayId() {
            return sellSettlementWayId;
        }

        public String getSellSettlementWayName() {
            return sellSettlementWayName;
        }

        public String getTaxNum() {
            return taxNum;
        }

        public String getTel() {
            return tel;
        }

        public String getWeekDemo() {
            return weekDemo;
        }
    }
}
