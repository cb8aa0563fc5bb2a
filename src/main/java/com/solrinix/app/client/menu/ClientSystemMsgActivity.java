package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * The system messages of the client.
 */
public class ClientSystemMsgActivity extends BaseActivity {
}
