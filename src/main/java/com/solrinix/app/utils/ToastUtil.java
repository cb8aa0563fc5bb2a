package com.solrinix.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from anywhere, through the application context set at start.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static void showShortToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
