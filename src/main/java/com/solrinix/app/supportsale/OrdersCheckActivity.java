package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 库存订单初始化审核: Home menu 400715. The app's code only starts this screen by class and describes
 * nothing of it, so it is the smallest screen that opens: the title bar of BaseActivity.
 */
public class OrdersCheckActivity extends BaseActivity {
}
