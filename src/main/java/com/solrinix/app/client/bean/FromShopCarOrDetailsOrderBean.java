/*
 * Holds an order placement response: a numeric state, a message and a list of placed orders. Each
 * order keeps its id, number, money, date, province, city, mobile, an internet order id and its
 * goods lines. All of these have getters and setters, so code can build or edit orders too. Goods
 * lines carry a name, a count, a favourable price and a total. The last two can be set but cannot
 * be read back in this class.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 下单结果

public class FromShopCarOrDetailsOrderBean {
    private int state;
    private String message;
    /**
     * Stays null until set. Nothing here limits how many orders it holds.
     */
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
        private String id;
        private String number;
        /**
         * Money and the other amounts stay as strings, so any arithmetic needs the caller to parse
         * them first.
         */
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

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getClientInternetOrderId() {
            return clientInternetOrderId;
        }

        public void setClientInternetOrderId(String clientInternetOrderId) {
            this.clientInternetOrderId = clientInternetOrderId;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes the caller makes to
         * that list show through here.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One goods line of an order. favourablePrice and total are write-only here.
         */
        public static class GoodsListBean {
            private String goodsName;
            private String num;
            private String favourablePrice;
            private String total;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setFavourablePrice(String favourablePrice) {
                this.favourablePrice = favourablePrice;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
