/*
 * Holds a promotion's detail response: an int state, a message, an image, an image-text field, a
 * color kept as raw text, and the promoted goods as GoodsBean.GoodBean items.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 促销详情

public class SaleDetailBean {
    private int state;
    private String message;
    private String imgTextInfo;
    private String imgSrc;
    private String color;
    private List<GoodsBean.GoodBean> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getImgTextInfo() {
        return imgTextInfo;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getColor() {
        return color;
    }

    public List<GoodsBean.GoodBean> getResult() {
        return result;
    }
}
