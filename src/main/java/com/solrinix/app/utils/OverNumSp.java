package com.solrinix.app.utils;

import android.content.Context;

/**
 * Operator settings from the login reply kept in SharedPreferences: whether a price may be
 * changed, the shortest stock-query text, and whether an order may exceed the stock.
 */
public class OverNumSp {

    private static final String CAN_MODIFY_PRICE = "canModifyPrice";
    private static final String ET_NUM = "textNumForCurrentStoreQuery";
    private static final String OVER_NUM = "overStoreNumPassSign";

    public static void setCanModifyPrice(Context context, String canModifyPrice) {
        SpUtils.getInstance(context).putString(CAN_MODIFY_PRICE, canModifyPrice == null ? "" : canModifyPrice);
    }

    public static void setETNum(Context context, int num) {
        SpUtils.getInstance(context).putInt(ET_NUM, num);
    }

    /** Least characters a stock query must have (0: none). */
    public static int getETNum(Context context) {
        return SpUtils.getInstance(context).getInt(ET_NUM, 0);
    }

    public static void setOverNum(Context context, boolean pass) {
        SpUtils.getInstance(context).putBoolean(OVER_NUM, pass);
    }

    /** True when an order may be placed beyond the stock. */
    public static boolean getOverNum(Context context) {
        return SpUtils.getInstance(context).getBoolean(OVER_NUM, false);
    }
}
