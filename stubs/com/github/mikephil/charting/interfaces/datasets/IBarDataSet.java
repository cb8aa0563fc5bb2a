/*
 * Stand-in for the unserved MPAndroidChart IBarDataSet: what a bar chart reads from one of its
 * series.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();
}
