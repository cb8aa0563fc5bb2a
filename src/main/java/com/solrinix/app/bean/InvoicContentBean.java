/*
 * Read-only bundle of the invoice class and title, a flag for whether settlement is shown, and the
 * chosen settlement way and send mode, each as an id plus a display name.
 */
package com.solrinix.app.bean;

// 下单时的发票内容、结算方式和发货方式

public class InvoicContentBean extends BaseBean {
    private String cla;
    private String title;
    /**
     * This flag is a String rather than a boolean, so callers compare its text value, and it reads
     * as null if it was never filled.
     */
    private String isShowSettlement;
    private String sellSettlementWayId;
    private String sellSettlementWayName;
    private String sendModeId;
    private String sendModeName;

    public String getCla() {
        return cla;
    }

    public String getTitle() {
        return title;
    }

    public String getIsShowSettlement() {
        return isShowSettlement;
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
}
