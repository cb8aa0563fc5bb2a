package com.solrinix.app.aftersale;

import android.app.Activity;

/**
 * 批量支付运费 (batch freight payment), opened from the delivery details list with the selected ids.
 */
public class PiLiangPayYunFeiActivity extends Activity {
}
