/*
 * Carries the limited-time promotion lists for the home page as two PromotionBean lists, those
 * running now and those to come, plus an int state, a message and a display flag kept as text.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 限时促销列表

public class HomeGoodsListBean {
    private int state;
    private String message;
    private String isViewNumSign;
    private List<PromotionBean> limitTimeAndNumNow;
    private List<PromotionBean> limitTimeAndNumAfter;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getIsViewNumSign() {
        return isViewNumSign;
    }

    public List<PromotionBean> getLimitTimeAndNumNow() {
        return limitTimeAndNumNow;
    }

    public List<PromotionBean> getLimitTimeAndNumAfter() {
        return limitTimeAndNumAfter;
    }
}
