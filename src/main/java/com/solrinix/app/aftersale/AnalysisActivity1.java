package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 出库分析 (outbound analysis), opened from the home grid (menu 400733).
 */
public class AnalysisActivity1 extends Activity {
}
