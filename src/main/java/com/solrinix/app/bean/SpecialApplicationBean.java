/*
 * Holds a page of special applications: a string state and message, totalPage, and one ResultBean
 * per application with its id, finish sign and summed quantity.
 */
package com.solrinix.app.bean;

import java.util.List;

// 特殊申请列表

public class SpecialApplicationBean {
    private String state;
    private String message;
    /**
     * A primitive int, so it reads as 0 when absent.
     */
    private int totalPage;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String applyId;
        /**
         * Kept as a string; its values are not defined here, so compare its text.
         */
        private String finishSign;
        private String sumNum;

        public String getApplyId() {
            return applyId;
        }

        public String getFinishSign() {
            return finishSign;
        }

        public String getSumNum() {
            return sumNum;
        }
    }
}
