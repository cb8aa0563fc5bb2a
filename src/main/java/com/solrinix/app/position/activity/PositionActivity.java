package com.solrinix.app.position.activity;

import android.app.Activity;

/**
 * 我的职位 (my position), opened from the home grid (menu 400749).
 */
public class PositionActivity extends Activity {
}
