package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The details of a purchase record.
 */
public class StockQueryDetailActivity extends BaseActivity {
}
