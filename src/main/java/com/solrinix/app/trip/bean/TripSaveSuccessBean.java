/*
 * Reply to saving a trip: a state code and a message, exposed only through getters.
 */
package com.solrinix.app.trip.bean;

// 差旅保存结果

public class TripSaveSuccessBean {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
