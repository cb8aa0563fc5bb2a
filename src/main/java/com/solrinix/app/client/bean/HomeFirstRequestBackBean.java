/*
 * Holds one response for the mall home page: an int state, an unread-message flag, and three lists
 * for the banner images, the news items and the categories. No field has a setter, so values can
 * only arrive by reflection, such as a JSON parser. A field missing from the input keeps its Java
 * default: null for the Strings and lists, 0 for state.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 商城首页: 轮播图, 公告/资讯, 分类

public class HomeFirstRequestBackBean {
    private int state;
    /**
     * Kept as a String, not a boolean, so callers must compare its text themselves.
     */
    private String hasUnReadSysMessage;
    /**
     * The getter returns this list itself, not a copy, so a caller that edits it changes the bean.
     */
    private List<ClientViewPager> imgResult;
    private List<NewsBean> newsResult;
    private List<ClassResultBean> classResult;

    public int getState() {
        return state;
    }

    public String getHasUnReadSysMessage() {
        return hasUnReadSysMessage;
    }

    public List<ClientViewPager> getImgResult() {
        return imgResult;
    }

    public List<NewsBean> getNewsResult() {
        return newsResult;
    }

    public List<ClassResultBean> getClassResult() {
        return classResult;
    }

    public static class ClientViewPager {
        private String orderId;
        private String type;
        private String imgSrc;

        public String getOrderId() {
            return orderId;
        }

        public String getType() {
            return type;
        }

        public String getImgSrc() {
            return imgSrc;
        }
    }

    public static class NewsBean {
        private String id;
        private String title;
        private String property;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProperty() {
            return property;
        }
    }

    public static class ClassResultBean {
        private String id;
        private String name;
        private String imgSrc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgSrc() {
            return imgSrc;
        }
    }
}
