package com.solrinix.app.dispatching.activity;

import android.app.Activity;

/**
 * 派车 (vehicle dispatch), opened from the home grid (menu 400756).
 */
public class DispatchingCarsActivity extends Activity {
}
