/*
 * Describes one detail row of a goods item: two sales-policy ids, the goods id and name, a batch
 * sort, a goods number and two prices. It implements Serializable, so instances can pass through
 * Java serialization. Accessors are uneven: goodsId and goodsName can be set but not read back
 * here, while clientSalesPolicyNewId and goodsNum can be read but not set.
 */
package com.solrinix.app.client.bean;

import java.io.Serializable;

// 商品的规格/批次明细

public class DetailsDetailBean implements Serializable {
    private String clientSalesPolicyGoodsNewId;
    private String clientSalesPolicyNewId;
    private String goodsId;
    private String goodsName;
    private String goodsBatchSort;
    private String goodsNum;
    private String price;
    /**
     * realPrice is stored next to price as a separate string. Neither value is derived from the
     * other here.
     */
    private String realPrice;

    public String getClientSalesPolicyGoodsNewId() {
        return clientSalesPolicyGoodsNewId;
    }

    public void setClientSalesPolicyGoodsNewId(String clientSalesPolicyGoodsNewId) {
        this.clientSalesPolicyGoodsNewId = clientSalesPolicyGoodsNewId;
    }

    public String getClientSalesPolicyNewId() {
        return clientSalesPolicyNewId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBatchSort() {
        return goodsBatchSort;
    }

    public void setGoodsBatchSort(String goodsBatchSort) {
        this.goodsBatchSort = goodsBatchSort;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
