/*
 * Holds a card's usable points: state, card id, remaining points, the maximum points and money
 * allowed, and a rule text. All are Strings, so any math must parse them first, for example "200"
 * to 200.
 */
package com.solrinix.app.client.bean;

// 可用积分

public class UserIntegralBean {
    private String state;
    private String cardId;
    private String cardLeaveIntegral;
    private String maxIntegral;
    private String maxIntegralMoney;
    private String usedIntegralRule;

    public String getState() {
        return state;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardLeaveIntegral() {
        return cardLeaveIntegral;
    }

    public String getMaxIntegral() {
        return maxIntegral;
    }

    public String getMaxIntegralMoney() {
        return maxIntegralMoney;
    }

    public String getUsedIntegralRule() {
        return usedIntegralRule;
    }
}
