package com.solrinix.app.pos.activity;

import android.app.Activity;

/**
 * POS机订单查询 (POS orders), opened from the home grid (menu 400752).
 */
public class PosOrderListActivity extends Activity {
}
