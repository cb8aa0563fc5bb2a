package com.solrinix.app.sales.activity;

import android.app.Activity;

/**
 * 销量分析 (sales analysis), opened from the home grid (menu 400758).
 */
public class SalesVolumeActivity extends Activity {
}
