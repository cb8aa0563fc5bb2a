/*
 * Holds goods sales or returns as name and value rows plus sumMoney and sumNum totals, all
 * strings; unlike AnalysisRegionBean it has no order count and no detail rows.
 */
package com.solrinix.app.bean;

import java.util.List;

// 商品销售统计、退货统计

public class AnalysisStatisticsBean extends BaseBean {
    private List<ResultBean> result;
    private String sumMoney;
    private String sumNum;

    public List<ResultBean> getResult() {
        return result;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getSumNum() {
        return sumNum;
    }

    public static class ResultBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
