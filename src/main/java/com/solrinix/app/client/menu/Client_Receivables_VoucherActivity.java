package com.solrinix.app.client.menu;

import com.solrinix.app.BaseActivity;

/**
 * A voucher of the statement of account.
 */
public class Client_Receivables_VoucherActivity extends BaseActivity {
}
