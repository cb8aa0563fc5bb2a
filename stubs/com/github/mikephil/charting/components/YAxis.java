/*
 * Stand-in for the unserved MPAndroidChart YAxis: a vertical axis (left or right) of a bar chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
