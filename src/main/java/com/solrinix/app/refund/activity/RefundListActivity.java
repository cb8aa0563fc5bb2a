package com.solrinix.app.refund.activity;

import android.app.Activity;

/**
 * 退货单查询 (return orders), opened from the home grid (menu 400754).
 */
public class RefundListActivity extends Activity {
}
