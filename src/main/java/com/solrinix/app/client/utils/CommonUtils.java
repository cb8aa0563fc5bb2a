/*
 * Forwards the network check to NetUtil.isNetConnected, so mall code reaches it under one name.
 */
package com.solrinix.app.client.utils;

import android.content.Context;

import com.solrinix.app.utils.NetUtil;

/**
 * Mall helpers.
 */
public class CommonUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetConnected(context);
    }
}
