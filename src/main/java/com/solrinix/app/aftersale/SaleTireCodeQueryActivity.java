package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 轮胎码查询 (tyre-code query), opened from the home grid (menu 400704).
 */
public class SaleTireCodeQueryActivity extends Activity {
}
