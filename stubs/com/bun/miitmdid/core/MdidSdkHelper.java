/*
 * Plain stand-in for the unserved MSA OAID SDK's MdidSdkHelper: no device id service exists here,
 * so InitSdk reports "not supported" to the listener (with no supplier, so no id) and answers
 * ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
