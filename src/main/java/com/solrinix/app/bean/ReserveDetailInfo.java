/*
 * Plain data holder for a tyre stock-reserve detail (储备查询（轮胎）): the goods name, extend8Name, a
 * small and a large image path, an on-road display flag, and a list of ResultData rows giving
 * count, on-road count and cost price per batch, company, storage and warehouse. It has no logic,
 * and each value comes back exactly as it was set.
 */
package com.solrinix.app.bean;

import java.util.List;

// 储备查询（轮胎）

public class ReserveDetailInfo extends BaseBean{

    private String extend8Name;

    public String getExtend8Name() {
        return extend8Name;
    }

    public void setExtend8Name(String extend8Name) {
        this.extend8Name = extend8Name;
    }

    public String getIsShowOnRoadNum() {
        return isShowOnRoadNum;
    }

    public void setIsShowOnRoadNum(String isShowOnRoadNum) {
        this.isShowOnRoadNum = isShowOnRoadNum;
    }

    /**
     * A text flag; rows keep their onRoadNum whatever it holds, so honouring it is left to the
     * caller.
     */
    private String isShowOnRoadNum;//是否显示在路件数

    public String getNewImgSrc() {
        return newImgSrc;
    }

    public void setNewImgSrc(String newImgSrc) {
        this.newImgSrc = newImgSrc;
    }

    /**
     * imgSrc and newImgSrc are independent fields; setting one leaves the other unchanged, and
     * either can be null.
     */
    private String newImgSrc;//大图

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    private String imgSrc;//小图

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    private String goodsName;

    public List<ResultData> getResult() {
        return result;
    }

    public void setResult(List<ResultData> result) {
        this.result = result;
    }

    /**
     * Null until setResult; stored and returned by reference.
     */
    private List<ResultData> result;

    /**
     * Static nested, so rows can be built on their own; all values, counts and prices included,
     * are text, so costPrice must be parsed before any arithmetic.
     */
    public static class ResultData {
        private String num2;
        private String onRoadNum;
        private String costPrice;
        private String goodsBatchName;
        private String comName;
        private String comStorageName;
        private String comWarehouseName;

        public String getOnRoadNum() {
            return onRoadNum;
        }

        public void setOnRoadNum(String onRoadNum) {
            this.onRoadNum = onRoadNum;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public String getComName() {
            return comName;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public String getComStorageName() {
            return comStorageName;
        }

        public void setComStorageName(String comStorageName) {
            this.comStorageName = comStorageName;
        }

        public String getComWarehouseName() {
            return comWarehouseName;
        }

        public void setComWarehouseName(String comWarehouseName) {
            this.comWarehouseName = comWarehouseName;
        }

        public String getGoodsBatchName() {
            return goodsBatchName;
        }

        public void setGoodsBatchName(String goodsBatchName) {
            this.goodsBatchName = goodsBatchName;
        }

        public String getNum2() {
            return num2;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }
    }
}
