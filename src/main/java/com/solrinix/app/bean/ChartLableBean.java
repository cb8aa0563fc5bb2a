/*
 * A plain settable name and value pair, not a reply: it has setters and no state, so callers build
 * labels themselves.
 */
package com.solrinix.app.bean;

// 图表下方的标签：名称和数值

public class ChartLableBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
