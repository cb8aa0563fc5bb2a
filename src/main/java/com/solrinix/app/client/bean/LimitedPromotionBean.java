/*
 * Holds a limited-time promotion response. The top level has state, message and two flags as text,
 * and a nested DataBaen carries the current and upcoming PromotionBean lists and the goods
 * details. Each DetailBaen keeps its numbers, prices and quantity limits as Strings, so callers
 * must parse them before any math. Only the cart, finished and stock counts have setters, so only
 * those three can be updated after load while the rest stays as received.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 限时促销商品

public class LimitedPromotionBean {
    private int state;
    private String message;
    private String cannotUseCouponsSign;
    private String isViewNumSign;
    /**
     * Null when the response has no data block, so callers must check it before reading any of the
     * lists.
     */
    private DataBaen data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getCannotUseCouponsSign() {
        return cannotUseCouponsSign;
    }

    public String getIsViewNumSign() {
        return isViewNumSign;
    }

    public DataBaen getData() {
        return data;
    }

    public static class DataBaen {
        private List<PromotionBean> limitTimeAndNumNow;
        private List<PromotionBean> limitTimeAndNumAfter;
        /**
         * Goods of the promotion; the getter returns this same list, so sorting or removing
         * through it alters the bean.
         */
        private List<DetailBaen> details;

        public List<PromotionBean> getLimitTimeAndNumNow() {
            return limitTimeAndNumNow;
        }

        public List<PromotionBean> getLimitTimeAndNumAfter() {
            return limitTimeAndNumAfter;
        }

        public List<DetailBaen> getDetails() {
            return details;
        }

        public static class DetailBaen {
            private String goodsId;
            private String goodsName;
            private String goodsNum;
            private String comId;
            private String comName;
            private String clientSalesPolicyNewId;
            private String price;
            private String oldPrice;
            private String newImgSrc;
            /**
             * Both limits arrive as text; a value like "10" must be parsed, and a null or empty
             * one would make Integer.parseInt throw.
             */
            private String maxNum;
            private String minNum;
            /**
             * cartNum, finishNum and storeNum are the only fields here with setters, so they are
             * the only ones that can change after the bean is built.
             */
            private String cartNum;
            private String finishNum;
            private String storeNum;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public String getComId() {
                return comId;
            }

            public String getComName() {
                return comName;
            }

            public String getClientSalesPolicyNewId() {
                return clientSalesPolicyNewId;
            }

            public String getPrice() {
                return price;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public String getNewImgSrc() {
                return newImgSrc;
            }

            public String getMaxNum() {
                return maxNum;
            }

            public String getMinNum() {
                return minNum;
            }

            public String getCartNum() {
                return cartNum;
            }

            public void setCartNum(String cartNum) {
                this.cartNum = cartNum;
            }

            public String getFinishNum() {
                return finishNum;
            }

            public void setFinishNum(String finishNum) {
                this.finishNum = finishNum;
            }

            public String getStoreNum() {
                return storeNum;
            }

            public void setStoreNum(String storeNum) {
                this.storeNum = storeNum;
            }
        }
    }
}
