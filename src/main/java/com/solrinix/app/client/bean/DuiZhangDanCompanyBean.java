/*
 * Holds a statement company or department response: a numeric state, a message and a list of id
 * and name pairs, each read only through getters.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 对账单公司/部门

public class DuiZhangDanCompanyBean {
    private int state;
    private String message;
    private List<DzdCompanyInfoBean> result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public List<DzdCompanyInfoBean> getResult() {
        return result;
    }

    public static class DzdCompanyInfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
