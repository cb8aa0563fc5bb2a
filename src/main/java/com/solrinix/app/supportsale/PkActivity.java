package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * PK: Home menu 400728. The app's code only starts this screen by class and describes nothing of
 * it, so it is the smallest screen that opens: the title bar of BaseActivity.
 */
public class PkActivity extends BaseActivity {
}
