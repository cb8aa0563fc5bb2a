/*
 * Holds the goods of one special application: each ResultBean pairs the regular price with the
 * price applied for, and a quantity.
 */
package com.solrinix.app.bean;

import java.util.List;

// 特殊申请明细

public class TeJIaGoodsDetails {
    private String state;
    private String message;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goodsName;
        private String num;
        private String price;
        /**
         * Sits beside price so the two can be compared; both are strings and need parsing first.
         */
        private String applyPrice;

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getApplyPrice() {
            return applyPrice;
        }
    }
}
