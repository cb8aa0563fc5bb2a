/*
 * Holds one page of a goods list: the page number, the total page count and the goods on that
 * page, all read-only through getters.
 */
package com.solrinix.app.bean;

import com.solrinix.app.client.bean.GoodsBean;

import java.util.List;

// 商品列表

public class GoodsListInfo extends BaseBean {
    private boolean diyId0115;
    private int pageNo;
    private int totalPage;
    /**
     * The class never assigns this list, so it stays null until it is filled from outside.
     */
    private List<GoodsBean.GoodBean> result;

    public boolean getDiyId0115() {
        return diyId0115;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<GoodsBean.GoodBean> getResult() {
        return result;
    }
}
