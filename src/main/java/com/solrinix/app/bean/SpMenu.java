/*
 * Holds a locally saved menu entry, with setters for every field so it can be built and edited in
 * code.
 */
package com.solrinix.app.bean;

// 本地保存的菜单：parentId 为所属分组，isShow 为 "1" 时已加到首页

public class SpMenu {
    private int id;
    /**
     * A primitive int, so an unset parent reads as 0.
     */
    private int parentId;
    private String title;
    /**
     * A String flag: test it with "1".equals(isShow), which also handles null.
     */
    private String isShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
