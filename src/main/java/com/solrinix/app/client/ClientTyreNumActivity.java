package com.solrinix.app.client;

import com.solrinix.app.BaseActivity;

/**
 * The tyre numbers of a delivered order.
 */
public class ClientTyreNumActivity extends BaseActivity {
}
