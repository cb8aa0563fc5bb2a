package com.solrinix.app.finance;

import android.app.Activity;

/**
 * 销售欠款查询 (sales debts), opened from the home grid (menu 400709) for staff.
 */
public class ClientDebtActivity extends Activity {
}
