/*
 * Adds nothing to the library's UnderlinePageIndicator: both constructors forward their arguments
 * unchanged, so the indicator can be declared in layouts under this name.
 */
package com.solrinix.app.client.view;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * The underline under the goods detail tabs.
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

    public UnderlinePageIndicatorEx(Context context) {
        super(context);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
