package com.solrinix.app.upclientinfo.acitvity;

import android.app.Activity;

/**
 * 客户审核 (client audit), opened from the home grid (menu 400750).
 */
public class AuditingClientListActivity extends Activity {
}
