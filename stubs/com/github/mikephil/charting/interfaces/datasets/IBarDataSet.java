/*
 * Stand-in for the unserved MPAndroidChart IBarDataSet: one series of a bar chart.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
