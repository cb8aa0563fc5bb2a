package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 三包花纹深度登记及认领 (warranty tread-depth claims), opened from the home grid (menu 400726).
 */
public class ClaimsActivity extends Activity {
}
