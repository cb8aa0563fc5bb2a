/*
 * Billing stand-in for the unserved UnionPay UPPayAssistEx: no UnionPay payment plugin exists here,
 * so startPay answers -1 (plugin not installed) and nothing is paid; installUPPayPlugin installs
 * nothing.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
