package com.solrinix.app.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news ticker of the mall home page.
 */
public class MainScrollUpAdvertisementView extends BaseAutoScrollUpTextView {

    public MainScrollUpAdvertisementView(Context context) {
        super(context);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorRes a colour resource for the text
     */
    public void setColor(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }
}
