/*
 * Holds the sales-by-region reply in two shapes: result as name and value pairs for the chart, and
 * detailResult as rows with money, order count and quantity, with sumMoney, sumOrderNum and sumNum
 * as totals.
 */
package com.solrinix.app.bean;

import java.util.List;

// 销售区域统计

public class AnalysisRegionBean extends BaseBean {
    private List<ResultBean> result;
    /**
     * Totals come ready from the reply and nothing here sums the rows, so a total and its rows can
     * only disagree if the reply does.
     */
    private String sumMoney;
    private String sumOrderNum;
    private String sumNum;
    private List<DetailResultBean> detailResult;

    public List<ResultBean> getResult() {
        return result;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getSumOrderNum() {
        return sumOrderNum;
    }

    public String getSumNum() {
        return sumNum;
    }

    public List<DetailResultBean> getDetailResult() {
        return detailResult;
    }

    // 饼图的一块
    public static class ResultBean {
        private String name;
        /**
         * value is a string; parse it before sizing a slice with it.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    // 明细的一行，与合计的三个值对应
    public static class DetailResultBean {
        private String name;
        /**
         * money, orderNum and num are strings, matched one to one with sumMoney, sumOrderNum and
         * sumNum.
         */
        private String money;
        private String orderNum;
        private String num;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getNum() {
            return num;
        }
    }
}
