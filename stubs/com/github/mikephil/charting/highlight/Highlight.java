/*
 * Stand-in for the unserved MPAndroidChart Highlight: which value of which data set is selected.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
