package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * A return bill of the statement of account.
 */
public class Client_Receivables_RetreatActivity extends BaseActivity {
}
