package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The goods of the order being placed.
 */
public class GoodsListActivity extends BaseActivity {
}
