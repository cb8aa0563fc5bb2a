package com.solrinix.app.more;

import com.solrinix.app.BaseActivity;

/**
 * 版本信息 (release notes), opened from the home, about and client home screens.
 */
public class VersionInfoActivity extends BaseActivity {
}
