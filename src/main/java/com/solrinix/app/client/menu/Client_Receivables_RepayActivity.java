package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * A repayment of the statement of account.
 */
public class Client_Receivables_RepayActivity extends BaseActivity {
}
