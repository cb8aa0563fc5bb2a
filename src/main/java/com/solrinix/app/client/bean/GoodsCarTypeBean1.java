/*
 * Holds a three-level tag tree. Each result has a tag name, an image and items. Each item has a
 * tag name and its own items, and the leaves hold only a tag name. Every level is read-only, and
 * any list stays null until set.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 车型分类

public class GoodsCarTypeBean1 {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String tagName;
        private String imgSrc;
        private List<ItemsBeanX> items;

        public String getTagName() {
            return tagName;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public static class ItemsBeanX {
            private String tagName;
            private List<ItemsBean> items;

            public String getTagName() {
                return tagName;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String tagName;

                public String getTagName() {
                    return tagName;
                }
            }
        }
    }
}
