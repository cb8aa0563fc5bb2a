/*
 * Models the shopping cart as a response state, a message and a list of ShopCar lines; each line
 * is a goods entry with price, policy, gift, limit and date fields. Unlike most beans here,
 * ShopCar has setters for its price, policy, gift and count fields and for a check flag, so a line
 * can be changed in place. ShopCarNumChangeBackBean has price and gift fields of the same names.
 * Both classes are Serializable with no serialVersionUID declared.
 */
package com.solrinix.app.client.bean;

import java.io.Serializable;
import java.util.List;

// 购物车

public class ShopCarBean implements Serializable {
    private int state;
    private String message;
    private List<ShopCar> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ShopCar> getResult() {
        return result;
    }

    /**
     * Replaces the line list; the bean keeps the passed list itself, so later changes to that list
     * show here too.
     */
    public void setResult(List<ShopCar> result) {
        this.result = result;
    }

    /**
     * One cart line. Most fields are Strings, so prices and totals need parsing; num and goodsNum
     * are ints and check is a boolean, which read 0 and false when absent.
     */
    public static class ShopCar implements Serializable {
        private String id;
        private String goodsId;
        private String goodsName;
        private String goodsBatchSort;
        private String comId;
        private String comName;
        /**
         * The policy ids and tagId have setters, so a line's sales policy can be replaced after
         * load without rebuilding the line.
         */
        private String clientSalesPolicyGoodsNewId;
        private String clientSalesPolicyNewDetailId;
        private String tagId;
        private String price;
        private String oldPrice;
        private String priceType;
        private String priceTypeInfo;
        /**
         * totalMoney is stored apart from price and num. setNum does not recompute it, so a caller
         * that changes the count must also set the total.
         */
        private String totalMoney;
        /**
         * Gift id, name and count each have their own setter, and nothing here keeps the three in
         * step.
         */
        private String giftId;
        private String giftName;
        private String giftNum;
        private String imgSrc;
        private String newImgSrc;
        /**
         * The limits arrive as text and have no setters; a count set through setNum is not checked
         * against them here.
         */
        private String maxNum;
        private String minNum;
        private String showNumSign;
        private String storeState;
        private String cannotUseCouponsSign;
        private String startDate;
        private String stopDate;
        /**
         * setNum accepts any int, including zero or a negative value, with no check against minNum
         * or maxNum.
         */
        private int num;
        private int goodsNum;
        /**
         * check is a plain boolean, false until setCheck is called or the input supplies it; as a
         * non-transient field it is written out along with the line.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsBatchSort() {
            return goodsBatchSort;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public String getComName() {
            return comName;
        }

        public String getClientSalesPolicyGoodsNewId() {
            return clientSalesPolicyGoodsNewId;
        }

        public void setClientSalesPolicyGoodsNewId(String clientSalesPolicyGoodsNewId) {
            this.clientSalesPolicyGoodsNewId = clientSalesPolicyGoodsNewId;
        }

        public String getClientSalesPolicyNewDetailId() {
            return clientSalesPolicyNewDetailId;
        }

        public void setClientSalesPolicyNewDetailId(String clientSalesPolicyNewDetailId) {
            this.clientSalesPolicyNewDetailId = clientSalesPolicyNewDetailId;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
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

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getPriceTypeInfo() {
            return priceTypeInfo;
        }

        public void setPriceTypeInfo(String priceTypeInfo) {
            this.priceTypeInfo = priceTypeInfo;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public String getImgSrc() {
            return imgSrc;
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

        public String getShowNumSign() {
            return showNumSign;
        }

        public String getStoreState() {
            return storeState;
        }

        public String getCannotUseCouponsSign() {
            return cannotUseCouponsSign;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStopDate() {
            return stopDate;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
