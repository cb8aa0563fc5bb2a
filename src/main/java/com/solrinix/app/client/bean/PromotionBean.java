/*
 * Describes one limited-time promotion: its id, the current time and its show, start and stop
 * dates, all as text. Serializable with no serialVersionUID declared, so one is computed from the
 * class shape.
 */
package com.solrinix.app.client.bean;

import java.io.Serializable;

// 限时促销活动

public class PromotionBean implements Serializable {
    private String id;
    private String nowDate;
    private String showStartDate;
    private String startDate;
    private String stopDate;

    public String getId() {
        return id;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getShowStartDate() {
        return showStartDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }
}
