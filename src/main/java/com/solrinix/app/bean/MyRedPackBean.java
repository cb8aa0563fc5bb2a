/*
 * Coupons available for an order, in a response that carries its own state and message instead of
 * extending BaseBean. Each coupon has an id, a coupon id, a goods coupon field and an amount, all
 * as Strings.
 */
package com.solrinix.app.bean;

import java.util.List;

// 下单可用的优惠券

public class MyRedPackBean {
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
        private String id;
        private String couponsId;
        private String goodsIdCoupons;
        /**
         * The amount is text, so any arithmetic requires the caller to parse it.
         */
        private String money;

        public String getId() {
            return id;
        }

        public String getCouponsId() {
            return couponsId;
        }

        public String getGoodsIdCoupons() {
            return goodsIdCoupons;
        }

        public String getMoney() {
            return money;
        }
    }
}
