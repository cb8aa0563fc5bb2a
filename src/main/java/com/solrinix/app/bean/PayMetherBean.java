/*
 * Holds the response listing payment methods: a string state and message, plus one ResultBean per
 * method. It does not extend BaseBean, so its state is compared as text.
 */
package com.solrinix.app.bean;

import java.util.List;

// 支付方式

public class PayMetherBean {
    /**
     * A String here, unlike the int state that AddAdressActivity compares with 1; compare it with
     * equals.
     */
    private String state;
    private String message;
    private List<ResultBean> result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Each field is read-only and only filled by the parser; an absent key leaves null.
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String noLinePaySign;
        private String payJcFile;
        private String payNumber;
        private String remark;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNoLinePaySign() {
            return noLinePaySign;
        }

        public String getPayJcFile() {
            return payJcFile;
        }

        public String getPayNumber() {
            return payNumber;
        }

        public String getRemark() {
            return remark;
        }
    }
}
