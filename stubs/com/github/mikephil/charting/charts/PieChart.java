/*
 * Stand-in for the unserved MPAndroidChart PieChart: holds the pie data and the pie settings the
 * app hands it; no renderer.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawCenterText;
    private boolean drawSliceText = true;
    private boolean rotationEnabled = true;
    private int holeColor;
    private int entryLabelColor;
    private float holeRadius;
    private float transparentCircleRadius;
    private float showMinPercent;
    private float rotationAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pie settings are only stored: percent values, hole, rotation and slice labels change
     * nothing here, unlike the library, which draws the pie with them.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setShowMinPercent(float percent) {
        showMinPercent = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }
}
