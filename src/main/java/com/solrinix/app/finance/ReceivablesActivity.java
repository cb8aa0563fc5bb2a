package com.solrinix.app.finance;

import android.app.Activity;

/**
 * 费用金额调整 (expense adjustment), opened from the home grid (menu 400723).
 */
public class ReceivablesActivity extends Activity {
}
