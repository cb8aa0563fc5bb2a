/*
 * Holds evaluations of a goods item as a list of entries. Each entry has a name, a describe sign,
 * a message and a list of scored details. evaluateMsg and each detail's evaluateValue have
 * setters, so those two can be changed in place; every other field is read-only.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 商品评价

public class GoodsEvaluateBean {
    private List<OtherEvaluate> otherEvaluate;

    public List<OtherEvaluate> getOtherEvaluate() {
        return otherEvaluate;
    }

    public static class OtherEvaluate {
        private String name;
        private String describeSign;
        private String evaluateMsg;
        private List<DetailsBean> details;

        public String getName() {
            return name;
        }

        public String getDescribeSign() {
            return describeSign;
        }

        public String getEvaluateMsg() {
            return evaluateMsg;
        }

        public void setEvaluateMsg(String evaluateMsg) {
            this.evaluateMsg = evaluateMsg;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean {
            private String name;
            /**
             * Stored as an int, so an unset value reads as 0.
             */
            private int evaluateValue;

            public String getName() {
                return name;
            }

            public int getEvaluateValue() {
                return evaluateValue;
            }

            public void setEvaluateValue(int evaluateValue) {
                this.evaluateValue = evaluateValue;
            }
        }
    }
}
