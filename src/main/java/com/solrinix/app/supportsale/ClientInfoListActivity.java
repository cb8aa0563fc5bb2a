package com.solrinix.app.supportsale;

/**
 * 客户信息 list: Home menu 400701 for an operator with several clients, started with addBttag and
 * TITLE1=客户信息. That is the client list ClientInfoQueryActivity shows outside query mode (it
 * reads the same extras), so this name stands for that screen.
 */
public class ClientInfoListActivity extends ClientInfoQueryActivity {
}
