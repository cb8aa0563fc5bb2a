package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * A sales out-store bill of the statement of account.
 */
public class Client_Receivables_OutStoreActivity extends BaseActivity {
}
