/*
 * Holds one page of a goods list response: state, message, page number and total pages, a
 * show-sell-num sign, the page's goods in data and a separate bestSell list. GoodBean is the item
 * type for both lists, and it can nest itself through details, so an item may hold sub-items of
 * the same type. Items also carry detail rows, batch sorts and two promotion lists. They add the
 * fields num, buyNumber, checkFlag and type, whose setters let code change them locally. GoodBean
 * is Serializable; the outer class is not.
 */
package com.solrinix.app.client.bean;

import java.io.Serializable;
import java.util.List;

// 商品列表

public class GoodsBean {
    private int state;
    private String message;
    /**
     * Both page fields are ints, so an unset response reads as page 0 of 0.
     */
    private int pageNo;
    private int totalPage;
    private String showSellNumSign;
    private List<GoodBean> data;
    /**
     * bestSell uses the same item type as data, so the same getters apply to both lists.
     */
    private List<GoodBean> bestSell;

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

    public String getShowSellNumSign() {
        return showSellNumSign;
    }

    public List<GoodBean> getData() {
        return data;
    }

    public List<GoodBean> getBestSell() {
        return bestSell;
    }

    /**
     * Serializing an item also writes its lists of details, detail rows, batch sorts and
     * promotions, so every element type in them has to be serializable. DetailsDetailBean and
     * GoodsBatchSortsBean implement Serializable.
     */
    public static class GoodBean implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsNum;
        private String goodsUnitName;
        private String comId;
        private String clientSalesPolicyGoodsNewId;
        private String clientSalesPolicyNewId;
        private String price;
        /**
         * oldPrice, mallPrice and retailPrice are separate strings next to price. Among the four,
         * only price and oldPrice have setters.
         */
        private String oldPrice;
        private String mallPrice;
        private String retailPrice;
        private String points;
        private String imgSrc;
        private String newImgSrc;
        private String integralSign;
        /**
         * The sign and state fields are strings with getters only, so callers compare them as
         * text.
         */
        private String isUseIntegralPaySign;
        private String storeState;
        private String otherStoreState;
        private String otherGoodsNum;
        private String showNumSign;
        private String showNumSign1;
        private String sellNum;
        private String property;
        /**
         * An item-level totalPage, separate from the outer one. It defaults to 0.
         */
        private int totalPage;
        /**
         * A self-referencing list: an item's sub-items use this same type and may nest further.
         */
        private List<GoodBean> details;
        private List<DetailsDetailBean> detailsDetail;
        private List<GoodsMessgeBean.GoodsBatchSortsBean> goodsBatchSorts;
        /**
         * Now and After are two separate promotion lists. The bean never moves slots between them.
         */
        private List<PromotionBean> limitTimeAndNumNow;
        private List<PromotionBean> limitTimeAndNumAfter;
        /**
         * num, buyNumber, checkFlag and type default to 0 and false. Unlike most fields here, each
         * has a setter, so code can change them after the item is filled.
         */
        private int num;
        private int buyNumber;
        private boolean checkFlag;
        /**
         * type can be set but has no getter in this class.
         */
        private int type;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsUnitName() {
            return goodsUnitName;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public String getClientSalesPolicyGoodsNewId() {
            return clientSalesPolicyGoodsNewId;
        }

        public void setClientSalesPolicyGoodsNewId(String clientSalesPolicyGoodsNewId) {
            this.clientSalesPolicyGoodsNewId = clientSalesPolicyGoodsNewId;
        }

        public String getClientSalesPolicyNewId() {
            return clientSalesPolicyNewId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getMallPrice() {
            return mallPrice;
        }

        public String getRetailPrice() {
            return retailPrice;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public void setImgSrc(String imgSrc) {
            this.imgSrc = imgSrc;
        }

        public String getNewImgSrc() {
            return newImgSrc;
        }

        public String getIntegralSign() {
            return integralSign;
        }

        public String getIsUseIntegralPaySign() {
            return isUseIntegralPaySign;
        }

        public String getStoreState() {
            return storeState;
        }

        public String getOtherStoreState() {
            return otherStoreState;
        }

        public String getOtherGoodsNum() {
            return otherGoodsNum;
        }

        public String getShowNumSign() {
            return showNumSign;
        }

        public String getShowNumSign1() {
            return showNumSign1;
        }

        public String getSellNum() {
            return sellNum;
        }

        public String getProperty() {
            return property;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodBean> getDetails() {
            return details;
        }

        public List<DetailsDetailBean> getDetailsDetail() {
            return detailsDetail;
        }

        public void setDetailsDetail(List<DetailsDetailBean> detailsDetail) {
            this.detailsDetail = detailsDetail;
        }

        public List<GoodsMessgeBean.GoodsBatchSortsBean> getGoodsBatchSorts() {
            return goodsBatchSorts;
        }

        public List<PromotionBean> getLimitTimeAndNumNow() {
            return limitTimeAndNumNow;
        }

        public List<PromotionBean> getLimitTimeAndNumAfter() {
            return limitTimeAndNumAfter;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            this.buyNumber = buyNumber;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
