/*
 * Holds one release note, with its title, content and read flag.
 */
package com.solrinix.app.bean;

// 版本更新说明：isRead 为 1 时已读

public class VersionInfoBean extends BaseBean {
    /**
     * A primitive int, so it reads as 0 (not read) when absent.
     */
    private int isRead;
    private String title;
    private String content;

    public int getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
