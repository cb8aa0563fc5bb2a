package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The confirmation of an order placed with offline payment.
 */
public class OrderSuccessActivity extends BaseActivity {
}
