/*
 * Carries the activity information looked up before an order: a numeric state and message, plus
 * string fields for the gift, price, points, settlement way, send mode, title and several sign
 * flags. Nothing in the class assigns a field. Each one stays at its default (0 or null) until it
 * is set from outside.
 */
package com.solrinix.app.client.bean;

// 下单前查询的活动信息

public class AddorderCxBean {
    private int state;
    private String message;
    /**
     * The sign fields are strings, not booleans, so callers test them by comparing text.
     */
    private String cannotUseCouponsSign;
    private String cla;
    private String giftName;
    private String giftNum;
    private String isShowSettlement;
    private String isUseIntegralPaySign;
    private String points;
    private String price;
    private String sellSettlementWayId;
    private String sellSettlementWayName;
    private String sendModeId;
    private String sendModeName;
    private String title;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getCannotUseCouponsSign() {
        return cannotUseCouponsSign;
    }

    public String getCla() {
        return cla;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getIsShowSettlement() {
        return isShowSettlement;
    }

    public String getIsUseIntegralPaySign() {
        return isUseIntegralPaySign;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public String getSellSettlementWayId() {
        return sellSettlementWayId;
    }

    public String getSellSettlementWayName() {
        return sellSettlementWayName;
    }

    public String getSendModeId() {
        return sendModeId;
    }

    public String getSendModeName() {
        return sendModeName;
    }

    public String getTitle() {
        return title;
    }
}
