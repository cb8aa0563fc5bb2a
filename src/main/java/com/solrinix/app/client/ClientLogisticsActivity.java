package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The logistics of a delivered order.
 */
public class ClientLogisticsActivity extends BaseActivity {
}
