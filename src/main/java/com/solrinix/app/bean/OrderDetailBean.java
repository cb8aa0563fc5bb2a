/*
 * Holds a parsed order-detail response. Besides whatever BaseBean holds, result carries one
 * ResultEntity per order line, and every field has only a getter, so values can only be set by
 * reflection, such as a JSON parser.
 */
package com.solrinix.app.bean;

import java.util.List;

// 订单明细

public class OrderDetailBean extends BaseBean {
    /**
     * Nothing here defaults this to an empty list, so it stays null unless the parser sets it;
     * check before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String id;
        private String type;
        private String goodsName;
        /**
         * Quantities and amounts stay as the strings received, so arithmetic needs parsing and can
         * fail on empty or non-numeric text.
         */
        private String num;
        private String price;
        private String money;
        private String outStoreMode;
        private String comWarehouseName;
        private String favourable;
        private String outNum;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public String getOutStoreMode() {
            return outStoreMode;
        }

        public String getComWarehouseName() {
            return comWarehouseName;
        }

        public String getFavourable() {
            return favourable;
        }

        public String getOutNum() {
            return outNum;
        }
    }
}
