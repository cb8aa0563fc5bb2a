/*
 * Read-only view of an invoice under review: its number and its detail lines. Each line carries
 * the source, number, goods name, quantity, price, money, tax and rmt figures, and a remark, all
 * as Strings with getters only.
 */
package com.solrinix.app.bean;

import java.util.List;

// 开票审核明细

public class InvoicesExampleDetailBean extends BaseBean {
    private String number;
    private List<DetailsEntity> details;

    public String getNumber() {
        return number;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    /**
     * Unlike the editable detail line in InvoicesDetailBean, this one has no setters and is not
     * Serializable, so it can only be read once filled.
     */
    public static class DetailsEntity {
        private String source;
        private String number;
        private String goodsName;
        private String num;
        /**
         * Amounts stay as text; any sums or formatting are left to callers.
         */
        private String price;
        private String money;
        private String dutyRate;
        private String rmtPrice;
        private String rmtMoney;
        private String dutyMoney;
        private String remark;

        public String getSource() {
            return source;
        }

        public String getNumber() {
            return number;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public String getDutyRate() {
            return dutyRate;
        }

        public String getRmtPrice() {
            return rmtPrice;
        }

        public String getRmtMoney() {
            return rmtMoney;
        }

        public String getDutyMoney() {
            return dutyMoney;
        }

        public String getRemark() {
            return remark;
        }
    }
}
