package com.solrinix.app.finance;

import android.app.Activity;

/**
 * 市场费用回收 (market-expense recovery), opened from the home grid (menu 400724).
 */
public class CollectAccountsReceivableActivity extends Activity {
}
