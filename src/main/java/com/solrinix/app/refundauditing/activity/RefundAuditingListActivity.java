package com.solrinix.app.refundauditing.activity;

import android.app.Activity;

/**
 * 退货单审核 (return-order audit), opened from the home grid (menu 400755).
 */
public class RefundAuditingListActivity extends Activity {
}
