package com.solrinix.app.search;

import android.app.Activity;

/**
 * 调阅 (lookup), opened from the home grid (menu 400770).
 */
public class SearchListActivity extends Activity {
}
