/*
 * Stand-in for the unserved MPAndroidChart Description: the text shown in a corner of a chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
