package com.solrinix.app.batch.activity;

import android.app.Activity;

/**
 * 批次码 (batch codes), opened from the home grid (menu 400751).
 */
public class BatchGoodsActivity extends Activity {
}
