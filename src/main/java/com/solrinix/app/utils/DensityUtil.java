/*
 * Converts dp to pixels at the screen density, rounded: 5 dp at density 1.5 gives 8.
 */
package com.solrinix.app.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtil {

    public static int dp2dx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
