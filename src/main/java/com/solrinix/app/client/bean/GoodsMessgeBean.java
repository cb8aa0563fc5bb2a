/*
 * Holds a goods detail response: state and message, names, unit, company and factory, prices and
 * points, several sign fields, type and standard ids and names, and the pattern, mouth size and
 * speed level names. It also carries lists of coupons, sales policies, two image lists and batch
 * sorts. The outer class is read-only and not Serializable. Its batch sort type is Serializable
 * and writable, and GoodsBean.GoodBean reuses it. The sales policy list is what ShowSalesAdapter
 * shows, one name per row.
 */
package com.solrinix.app.client.bean;

import java.io.Serializable;
import java.util.List;

// 商品详情

public class GoodsMessgeBean {
    private int state;
    private String message;
    private String goodsName;
    private String goodsNum;
    private String goodsUnit;
    private String comName;
    private String factoryName;
    private String clientSalesPolicyGoodsNewId;
    /**
     * collectSign and the other sign fields are strings, so callers compare text, not booleans.
     */
    private String collectSign;
    private String finishNum;
    private String integralSign;
    private String isUseIntegralPaySign;
    private String itegralAndCouponShowSign;
    /**
     * Prices and points are strings, so formatting and arithmetic fall to the caller. priceType
     * and priceTypeInfo sit beside them as text.
     */
    private String price;
    private String oldPrice;
    private String mallPrice;
    private String retailPrice;
    private String points;
    private String priceType;
    private String priceTypeInfo;
    private String showNumSign;
    private String storeState;
    private String tagName;
    private String typeId;
    private String typeName;
    private String standardId;
    private String standardName;
    private String patternName;
    private String mouthSizeName;
    private String speedLevelName;
    private List<CouponInfoBean> couponInfo;
    private List<SalesPolicyEntity> salesPolicy;
    /**
     * imgs and newImgs are separate lists of the same shape, with each entry holding only an image
     * source string.
     */
    private List<ImgsEntity> imgs;
    private List<NewImgsBean> newImgs;
    private List<GoodsBatchSortsBean> goodsBatchSorts;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    public String getComName() {
        return comName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getClientSalesPolicyGoodsNewId() {
        return clientSalesPolicyGoodsNewId;
    }

    public String getCollectSign() {
        return collectSign;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public String getIntegralSign() {
        return integralSign;
    }

    public String getIsUseIntegralPaySign() {
        return isUseIntegralPaySign;
    }

    public String getItegralAndCouponShowSign() {
        return itegralAndCouponShowSign;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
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

    public String getPriceType() {
        return priceType;
    }

    public String getPriceTypeInfo() {
        return priceTypeInfo;
    }

    public String getShowNumSign() {
        return showNumSign;
    }

    public String getStoreState() {
        return storeState;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStandardId() {
        return standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getMouthSizeName() {
        return mouthSizeName;
    }

    public String getSpeedLevelName() {
        return speedLevelName;
    }

    public List<CouponInfoBean> getCouponInfo() {
        return couponInfo;
    }

    public List<SalesPolicyEntity> getSalesPolicy() {
        return salesPolicy;
    }

    public List<ImgsEntity> getImgs() {
        return imgs;
    }

    public List<NewImgsBean> getNewImgs() {
        return newImgs;
    }

    public List<GoodsBatchSortsBean> getGoodsBatchSorts() {
        return goodsBatchSorts;
    }

    /**
     * The only nested type here that is Serializable and has setters. GoodsBean.GoodBean holds a
     * list of it, so it is written whenever such an item is serialized.
     */
    public static class GoodsBatchSortsBean implements Serializable {
        private String goodsBatchSort;
        private String goodsId;

        public String getGoodsBatchSort() {
            return goodsBatchSort;
        }

        public void setGoodsBatchSort(String goodsBatchSort) {
            this.goodsBatchSort = goodsBatchSort;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    public static class ImgsEntity {
        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }
    }

    public static class NewImgsBean {
        private String imgSrc;

        public String getImgSrc() {
            return imgSrc;
        }
    }

    /**
     * Keeps only the coupon name for each coupon.
     */
    public static class CouponInfoBean {
        private String couponsName;

        public String getCouponsName() {
            return couponsName;
        }
    }

    /**
     * Holds only a name, which ShowSalesAdapter uses as the row text.
     */
    public static class SalesPolicyEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
