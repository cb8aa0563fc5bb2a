package com.solrinix.app.home;

import android.app.Activity;

/**
 * 更多 (more shortcuts) of one home section, opened from the home screen.
 */
public class MoreMenuActivity extends Activity {
}
