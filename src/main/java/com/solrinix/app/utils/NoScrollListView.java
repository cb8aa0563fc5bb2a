package com.solrinix.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.solrinix.app.view.MyListview;

/**
 * A list inside another list's row: shows all its rows (see MyListview).
 */
public class NoScrollListView extends MyListview {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
