package com.solrinix.app.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen size and where a popup goes under (or, without room, above) its anchor.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen position {x, y} for contentView: right under the anchor, or above it when the
     * content does not fit below.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        Context context = anchorView.getContext();
        int screenHeight = getScreenHeight(context);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = contentView.getMeasuredHeight();
        boolean above = screenHeight - anchorLoc[1] - anchorHeight < contentHeight;
        int[] pos = new int[2];
        pos[0] = anchorLoc[0];
        pos[1] = above ? anchorLoc[1] - contentHeight : anchorLoc[1] + anchorHeight;
        return pos;
    }
}
