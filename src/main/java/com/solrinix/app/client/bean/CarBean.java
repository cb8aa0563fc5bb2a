/*
 * Wraps a list of entries, each holding a name and a tp string, read through getters only.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 车型列表

public class CarBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String tp;

        public String getName() {
            return name;
        }

        public String getTp() {
            return tp;
        }
    }
}
