/*
 * Yearly figures broken down by month. Each row has the month, money, a name and a quantity, all
 * as Strings.
 */
package com.solrinix.app.bean;

import java.util.List;

// 年度按月的销量、回款

public class MonthSallBackBean extends BaseBean {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private String month;
        private String money;
        private String name;
        private String num;

        public String getMonth() {
            return month;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        /**
         * Only name and num have setters, so callers can relabel a row or change its quantity
         * while month and money stay as received.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
