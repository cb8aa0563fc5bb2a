/*
 * Promotion policy response that does not extend BaseBean; instead it carries its own state and
 * message, with the policies held as name and money pairs in data.
 */
package com.solrinix.app.bean;

import java.util.List;

// 查看促销政策

public class LookCxzcbean {
    /**
     * State is text; callers decide success by comparing its value.
     */
    private String state;
    private String message;
    private List<ResultBean> data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getData() {
        return data;
    }

    public static class ResultBean {
        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
