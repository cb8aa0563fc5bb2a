/*
 * Adds nothing to WebView: both constructors pass their arguments straight through, so layouts can
 * declare it under this name.
 */
package com.solrinix.app.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the promotion page.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
