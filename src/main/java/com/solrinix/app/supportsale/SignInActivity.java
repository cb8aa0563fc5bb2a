package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 业务员签到: Home menu 400710, for an operator linked to a staff member. The app's code only starts
 * this screen by class and describes nothing of it, so it is the smallest screen that opens: the
 * title bar of BaseActivity.
 */
public class SignInActivity extends BaseActivity {
}
