package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 退货费用回收: Home menu 400725. The app's code only starts this screen by class and describes nothing
 * of it, so it is the smallest screen that opens: the title bar of BaseActivity.
 */
public class ReturnMoneyCollectActivity extends BaseActivity {
}
