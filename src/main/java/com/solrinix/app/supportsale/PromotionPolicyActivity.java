package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 地区政策: Home menu 400765. The app's code only starts this screen by class and describes nothing of
 * it, so it is the smallest screen that opens: the title bar of BaseActivity.
 */
public class PromotionPolicyActivity extends BaseActivity {
}
