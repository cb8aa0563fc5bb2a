/*
 * Holds a batch freight result: one freight amount per DataBean, with a loseRule flag that
 * defaults to false when absent.
 */
package com.solrinix.app.bean;

import java.util.List;

// 批量计算运费

public class PiLiangYnFeiBean {
    private List<DataBean> data;
    private boolean loseRule;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isLoseRule() {
        return loseRule;
    }

    public static class DataBean {
        /**
         * A string amount; parse before adding several together.
         */
        private String freightMoney;

        public String getFreightMoney() {
            return freightMoney;
        }
    }
}
