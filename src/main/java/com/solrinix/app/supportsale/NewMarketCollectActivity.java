package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 新开市收货单: Home menu 400716. The app's code only starts this screen by class and describes nothing
 * of it, so it is the smallest screen that opens: the title bar of BaseActivity.
 */
public class NewMarketCollectActivity extends BaseActivity {
}
