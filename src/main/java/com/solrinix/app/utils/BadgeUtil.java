package com.solrinix.app.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count on the launcher icon: the launcher badge broadcast with the package and its launch
 * activity.
 */
public class BadgeUtil {

    public static void addBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}
