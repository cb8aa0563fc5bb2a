/*
 * Carries one promotion notice text, which reads null until something fills the field.
 */
package com.solrinix.app.client.bean;

// 促销提示

public class LimitImageBean {
    private String cxToast;

    public String getCxToast() {
        return cxToast;
    }
}
