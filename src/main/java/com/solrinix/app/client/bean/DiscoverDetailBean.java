/*
 * Holds a detail response: a state and message plus one nested result with title, date and content
 * strings. The result stays null until it is set from outside.
 */
package com.solrinix.app.client.bean;

// 公告/资讯详情

public class DiscoverDetailBean {
    private int state;
    private String message;
    private ResultBean result;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Title, date and content are all plain strings. The date is never parsed here.
     */
    public static class ResultBean {
        private String title;
        private String date;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }
}
