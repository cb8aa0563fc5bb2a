/*
 * Plain data holder for a stock-reserve query page (储备查询): per-category counts, cost and stock
 * totals, several display flags, paging numbers and a list of ResultEntity rows, one per goods
 * entry with its company, store state and on-road count. The class only stores values and consults
 * none of the flags, so hiding columns or details according to them is up to callers.
 */
package com.solrinix.app.bean;

import java.util.List;

// 储备查询

public class ReserveBackBean extends BaseBean {
    public String getIsShowOnRoadNum() {
        return isShowOnRoadNum;
    }

    public void setIsShowOnRoadNum(String isShowOnRoadNum) {
        this.isShowOnRoadNum = isShowOnRoadNum;
    }

    /**
     * The show flags are text, not boolean, and each row carries onRoadNum whatever this flag
     * holds; filtering by the flag happens outside this class.
     */
    private String isShowOnRoadNum;//是否显示在路件数

    public String getTyreNum() {
        return tyreNum;
    }

    public void setTyreNum(String tyreNum) {
        this.tyreNum = tyreNum;
    }

    /**
     * Category counts are separate text fields; they are not summed into sumNum here, so sumNum
     * holds only whatever value was set.
     */
    private String tyreNum;//轮胎
    private String fitNum;//配件
    private String giftNum;//赠品
    private String oilNum;//油品润滑
    private String otherNum;//其他件
    private String canShowStoreDetail;

    public String getFitNum() {
        return fitNum;
    }

    public void setFitNum(String fitNum) {
        this.fitNum = fitNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getOilNum() {
        return oilNum;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public String getOtherNum() {
        return otherNum;
    }

    public void setOtherNum(String otherNum) {
        this.otherNum = otherNum;
    }

    public String getCanShowStoreDetail() {
        return canShowStoreDetail;
    }

    public void setCanShowStoreDetail(String canShowStoreDetail) {
        this.canShowStoreDetail = canShowStoreDetail;
    }

    public String getIsShowStoreNum() {
        return isShowStoreNum;
    }

    public void setIsShowStoreNum(String isShowStoreNum) {
        this.isShowStoreNum = isShowStoreNum;
    }

    private String isShowStoreNum;
    private String isShowCom;

    public String getIsShowCom() {
        return isShowCom;
    }

    public void setIsShowCom(String isShowCom) {
        this.isShowCom = isShowCom;
    }

    /**
     * Totals are text, so adding a category count to sumNum means parsing both values first.
     */
    private String sumCostMoney;//成本合计
    private String sumNum;//库存合计

    public String getSumCostMoney() {
        return sumCostMoney;
    }

    public void setSumCostMoney(String sumCostMoney) {
        this.sumCostMoney = sumCostMoney;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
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

    /**
     * Both default to 0 until set, so on a fresh instance the test pageNo < totalPage is false,
     * since 0 < 0 is false, and a caller that loads more pages while it holds would stop at once.
     */
    private int pageNo;
    private int totalPage;
    /**
     * Null until setResult; the list is stored and returned by reference, not copied.
     */
    private List<ResultEntity> result;

    /**
     * Static nested, so rows exist without an enclosing bean; num2 and tradeprice1 keep their
     * names unchanged in the accessors getNum2 and getTradeprice1.
     */
    public static class ResultEntity {
        private String id;
        private String goodsName;
        private String num2;
        private String tradeprice1;
        private String costMoney;
        private String comId;
        private String comName;
        /**
         * storeState and onRoadNum are text with no accepted values checked.
         */
        private String storeState;

        public String getOnRoadNum() {
            return onRoadNum;
        }

        public void setOnRoadNum(String onRoadNum) {
            this.onRoadNum = onRoadNum;
        }

        private String onRoadNum;//在路件数

        public void setStoreState(String storeState) {
            this.storeState = storeState;
        }

        public String getStoreState() {
            return storeState;
        }

        public String getCostMoney() {
            return costMoney;
        }

        public void setCostMoney(String costMoney) {
            this.costMoney = costMoney;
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

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getId() {
            return id;
        }

        public String getNum2() {
            return num2;
        }

        public String getTradeprice1() {
            return tradeprice1;
        }

        public void setTradeprice1(String tradeprice1) {
            this.tradeprice1 = tradeprice1;
        }
    }
}
