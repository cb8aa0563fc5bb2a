package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 装车放行 (loading release), opened from the home grid (menu 400746).
 */
public class LoadTheCarActivity extends Activity {
}
