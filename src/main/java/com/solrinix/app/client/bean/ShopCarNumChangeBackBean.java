/*
 * Holds the reply to a cart quantity change: an int state, a message, and the price, policy ids
 * and gift fields for the line. Its detail id is named clientSalesPolicyGoodsDetailId, unlike
 * clientSalesPolicyNewDetailId in ShopCar, so copying it across means mapping the name by hand.
 */
package com.solrinix.app.client.bean;

// 购物车数量修改结果

public class ShopCarNumChangeBackBean {
    private int state;
    private String message;
    private String price;
    private String clientSalesPolicyGoodsNewId;
    private String clientSalesPolicyGoodsDetailId;
    private String giftId;
    private String giftName;
    private String giftNum;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public String getClientSalesPolicyGoodsNewId() {
        return clientSalesPolicyGoodsNewId;
    }

    public String getClientSalesPolicyGoodsDetailId() {
        return clientSalesPolicyGoodsDetailId;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }
}
