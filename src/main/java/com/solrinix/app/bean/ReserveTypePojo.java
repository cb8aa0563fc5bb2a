/*
 * Holds one category total for the stock screen. Unlike the other beans it is built in code
 * through its constructor, and it cannot be changed afterwards.
 */
package com.solrinix.app.bean;

// 库存查询里的分类合计格子：名称、件数、分类

public class ReserveTypePojo {
    private String name;
    private String num;
    private String type;

    /**
     * Stores the three values as given, with no null or format checks.
     */
    public ReserveTypePojo(String name, String num, String type) {
        this.name = name;
        this.num = num;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getType() {
        return type;
    }
}
