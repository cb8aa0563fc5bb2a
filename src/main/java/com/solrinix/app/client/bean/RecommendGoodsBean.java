/*
 * Holds one page of recommended goods: an int state, the current page number and total page count
 * as ints, and the result list. Each entry keeps its ids, prices and image paths as Strings, with
 * three separate price fields and two image fields side by side.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 推荐商品

public class RecommendGoodsBean {
    private int state;
    /**
     * Paging is left to the caller: with pageNo 2 and totalPage 3, one more page remains. Both
     * read 0 when the response omits them.
     */
    private int pageNo;
    private int totalPage;
    private List<ResultEntity> result;

    public int getState() {
        return state;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String goodsId;
        private String goodsName;
        private String goodsNum;
        private String comId;
        private String price;
        private String oldPrice;
        private String mallPrice;
        private String imgSrc;
        private String newImgSrc;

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

        public String getPrice() {
            return price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getMallPrice() {
            return mallPrice;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getNewImgSrc() {
            return newImgSrc;
        }
    }
}
