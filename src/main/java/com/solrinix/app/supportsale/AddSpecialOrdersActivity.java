package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 特价申请的新增与草稿修改: started by SpecialApplicationActivity (add button, or an open draft with its id).
 * The app's code only starts this screen by class and describes nothing of it, so it is the
 * smallest screen that opens: the title bar of BaseActivity.
 */
public class AddSpecialOrdersActivity extends BaseActivity {
}
