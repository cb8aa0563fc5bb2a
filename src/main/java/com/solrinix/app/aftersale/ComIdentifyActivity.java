package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 轮胎码鉴别 (tyre-code identification), opened from the home grid (menu 400713).
 */
public class ComIdentifyActivity extends Activity {
}
