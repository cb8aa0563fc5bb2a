/*
 * Holds a promotion list response as a single result list, with no state or message field. Each
 * SalesDetailBean gives one promotion's id, name, company name, image, and start and stop dates,
 * all as Strings, so the dates must be parsed before they can be compared.
 */
package com.solrinix.app.client.bean;

import java.util.List;

// 促销列表

public class SalesBean {
    private List<SalesDetailBean> result;

    public List<SalesDetailBean> getResult() {
        return result;
    }

    public static class SalesDetailBean {
        private String id;
        private String name;
        private String comName;
        private String imgSrc;
        private String startDate;
        private String stopDate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getComName() {
            return comName;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStopDate() {
            return stopDate;
        }
    }
}
