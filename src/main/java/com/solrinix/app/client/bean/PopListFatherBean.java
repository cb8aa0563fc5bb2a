/*
 * Bundles the four strings for one filter condition; the constructor sets them once, but they stay
 * public, so any caller can change them later.
 */
package com.solrinix.app.client.bean;

// 筛选弹窗的一个条件: 标题, 取数据的地址, 条件的参数名(id), 数据里显示名称的字段

public class PopListFatherBean {
    public String title;
    public String url;
    public String id;
    public String nameKey;

    public PopListFatherBean(String title, String url, String id, String nameKey) {
        this.title = title;
        this.url = url;
        this.id = id;
        this.nameKey = nameKey;
    }
}
