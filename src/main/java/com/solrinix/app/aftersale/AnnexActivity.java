package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 附件 (attachments) of a shipment, opened from the delivery details list.
 */
public class AnnexActivity extends Activity {
}
