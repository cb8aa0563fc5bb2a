/*
 * Billing stand-in for the unserved UnionPay UPPayAssistEx: startPay opens the stand-in payment screen
 * (com.unionpay.uppay.PayActivity) for a result, which takes no payment and answers "fail";
 * installUPPayPlugin installs nothing.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class).putExtra("tn", orderInfo), 10);
        return 0;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
