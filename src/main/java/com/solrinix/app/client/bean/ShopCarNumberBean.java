/*
 * Holds the cart item total as the text sumNum, beside an int state.
 */
package com.solrinix.app.client.bean;

// 购物车商品数量

public class ShopCarNumberBean {
    private int state;
    private String sumNum;

    public int getState() {
        return state;
    }

    public String getSumNum() {
        return sumNum;
    }
}
