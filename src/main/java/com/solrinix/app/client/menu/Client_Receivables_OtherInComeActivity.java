package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * An other-income bill of the statement of account.
 */
public class Client_Receivables_OtherInComeActivity extends BaseActivity {
}
