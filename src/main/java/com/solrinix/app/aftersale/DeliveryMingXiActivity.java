package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * Detail of one shipment row, opened from the delivery details list.
 */
public class DeliveryMingXiActivity extends Activity {
}
