package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * Detail of one order in warehouse shipping, opened from its list.
 */
public class WareHouseDeliveryMingXiActivity extends Activity {
}
