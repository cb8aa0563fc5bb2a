/*
 * Read-only holder for the staff record linked to the current operator: the personnel id and name,
 * plus the company and department ids, exposed only through getters.
 */
package com.solrinix.app.bean;

// 当前操作员对应的职员：state 2 表示是职员

public class FindSaleBackBackBean extends BaseBean {
    private String comPersonnelId;
    private String comPersonnelName;
    private String comId;
    private String depId;

    public String getComPersonnelId() {
        return comPersonnelId;
    }

    public String getComPersonnelName() {
        return comPersonnelName;
    }

    public String getComId() {
        return comId;
    }

    public String getDepId() {
        return depId;
    }
}
