package com.solrinix.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The device's serial number (system property ro.serialno, read through SystemProperties), or
 * its ANDROID_ID where the serial is hidden.
 */
public class InvokeUtils {

    public static String getSerialNumber(Context context) {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial == null ? "" : serial;
    }
}
