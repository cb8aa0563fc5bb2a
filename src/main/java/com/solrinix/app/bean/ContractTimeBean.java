/*
 * Same id and name paging shape as BrandCategoryUseBean, but the list is read through getData, not
 * getResult, so code written for one does not read the other.
 */
package com.solrinix.app.bean;

import java.util.List;

// 合同周期

public class ContractTimeBean extends BaseBean {
    private List<DataBean> data;
    private int totalPage;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class DataBean {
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
