package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The coupons of a goods item.
 */
public class RedPacketActivity extends BaseActivity {
}
