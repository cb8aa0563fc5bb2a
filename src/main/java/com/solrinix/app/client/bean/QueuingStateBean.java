/*
 * Holds the status of a queued order: an int state, a message, an order id and a list of order
 * results, each with its own goods lines. Every amount, count and date is a String, so callers
 * must parse them before use. Missing fields keep Java defaults: null for Strings and lists, 0 for
 * state.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 排队下单状态

public class QueuingStateBean {
    private int state;
    private String message;
    /**
     * The same order id name also appears inside each ResultBean, so the top-level value and the
     * per-order values are read separately.
     */
    private String clientInternetOrderId;
    private List<ResultBean> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getClientInternetOrderId() {
        return clientInternetOrderId;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String number;
        private String money;
        private String orderDate;
        private String province;
        private String city;
        private String mobile;
        private String clientInternetOrderId;
        private List<GoodsListBean> goodsList;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getMobile() {
            return mobile;
        }

        public String getClientInternetOrderId() {
            return clientInternetOrderId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * One goods row of an order; num, favourablePrice and total are separate Strings, and
         * nothing here checks that total equals num times the price.
         */
        public static class GoodsListBean {
            private String goodsName;
            private String num;
            private String favourablePrice;
            private String total;

            public String getGoodsName() {
                return goodsName;
            }

            public String getNum() {
                return num;
            }

            public String getFavourablePrice() {
                return favourablePrice;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
