package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 下单查询: Home menu 400706 and Home's my-orders shortcut. The app's code only starts this screen by
 * class and describes nothing of it, so it is the smallest screen that opens: the title bar of
 * BaseActivity.
 */
public class OrderQueryActivity extends BaseActivity {
}
