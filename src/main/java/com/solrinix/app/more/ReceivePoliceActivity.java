package com.solrinix.app.more;

import com.solrinix.app.BaseActivity;

/**
 * 公告 (notice board), opened from the home screen.
 */
public class ReceivePoliceActivity extends BaseActivity {
}
