package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The client's favourite goods.
 */
public class MyCollectActivity extends BaseActivity {
}
