/*
 * Holds the response listing logistics companies: a string state and message, plus one ResultBean
 * per company with its id, name and telephone.
 */
package com.solrinix.app.bean;

import java.util.List;

// 物流公司

public class WlBean {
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
     * Only id and name are settable, so an entry built in code has a null tel.
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String tel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }
    }
}
