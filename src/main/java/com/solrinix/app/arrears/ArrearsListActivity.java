package com.solrinix.app.arrears;

import android.app.Activity;

/**
 * 应付台账 (payables ledger), opened from the home grid (menus 400771 and 400772).
 */
public class ArrearsListActivity extends Activity {
}
