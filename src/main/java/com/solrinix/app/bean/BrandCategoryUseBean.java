/*
 * One reply shape serves all five lookups: each row is just an id and a name, and totalPage, 0
 * when unset, tells a paging list how many pages exist.
 */
package com.solrinix.app.bean;

import java.util.List;

// 品牌、类型、用途、分类、工厂的查询结果

public class BrandCategoryUseBean extends BaseBean {
    private List<ResultBean> result;
    private int totalPage;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class ResultBean {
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
