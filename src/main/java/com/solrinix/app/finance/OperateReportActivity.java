package com.solrinix.app.finance;

import android.app.Activity;

/**
 * 营销费用 (marketing expenses), opened from the home grid (menu 400711).
 */
public class OperateReportActivity extends Activity {
}
