package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The details of an order.
 */
public class OrderDetailsActivity extends BaseActivity {
}
