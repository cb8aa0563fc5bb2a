package com.solrinix.app.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers: today's date, lists, ids joined for a request, dp to px.
 */
public class Mutils {

    /** Today, yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** This month, yyyy-MM. */
    public static String getYm() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** The list exists. */
    public static boolean listNotNull(List<?> list) {
        return list != null;
    }

    /** The list exists and holds something. */
    public static boolean listNoEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /** The items joined by commas ("" for none). */
    public static String qudouhao(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
