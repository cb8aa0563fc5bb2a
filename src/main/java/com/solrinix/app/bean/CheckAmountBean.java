/*
 * Adds one int field; an unset continueSign stays 0, which matches none of the three cases.
 */
package com.solrinix.app.bean;

// 开票金额检查：continueSign 1 继续，2 询问，3 不允许

public class CheckAmountBean extends BaseBean {
    private int continueSign;

    public int getContinueSign() {
        return continueSign;
    }
}
