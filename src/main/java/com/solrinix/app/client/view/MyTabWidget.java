/*
 * Builds the mall's tab bar from a string array, with one equal-width cell per title. Each cell is
 * a centred label with a red badge stacked in its top-right corner. A tap on a cell recolours all
 * labels so only that tab is orange, then passes the tab's index to the listener. Badges are shown
 * or hidden from outside by index.
 */
package com.solrinix.app.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

/**
 * The tab bar of the mall: one tab per entry of R.array.client_tabs. A tap selects the tab and
 * reports its index; a tab can carry a badge (the cart count).
 */
public class MyTabWidget extends LinearLayout {

    /**
     * Labels and badges are parallel arrays: slot i of each belongs to the i-th title, so their
     * length equals the title count.
     */
    private final TextView[] mTabs;
    private final TextView[] mBadges;
    private OnTabSelectedListener mListener;

    public MyTabWidget(Context context) {
        this(context, null);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] titles = getResources().getStringArray(R.array.client_tabs);
        mTabs = new TextView[titles.length];
        mBadges = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // A final copy of the loop counter lets each click handler report its own tab.
            final int index = i;
            FrameLayout cell = new FrameLayout(context);
            mTabs[i] = new TextView(context);
            mTabs[i].setText(titles[i]);
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setTextSize(14);
            cell.addView(mTabs[i], new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mBadges[i] = new TextView(context);
            mBadges[i].setTextSize(10);
            mBadges[i].setTextColor(getResources().getColor(R.color.white));
            mBadges[i].setBackgroundResource(R.drawable.shap_redbg);
            mBadges[i].setGravity(Gravity.CENTER);
            // Badges start hidden. Labels keep the default text colour until setTabsDisplay is
            // first called.
            mBadges[i].setVisibility(GONE);
            cell.addView(mBadges[i], new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(getContext(), index);
                    if (mListener != null) {
                        mListener.onTabSelected(index);
                    }
                }
            });
            // Zero width with weight 1 splits the bar evenly; for example, four titles get a
            // quarter of the width each.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Marks tab index as the selected one. */
    public void setTabsDisplay(Context context, int index) {
        for (int i = 0; i < mTabs.length; i++) {
            // Every tab is repainted, so an index outside 0 to length minus one leaves all tabs
            // gray.
            mTabs[i].setTextColor(context.getResources().getColor(i == index ? R.color.home_orange : R.color.home_gray));
        }
    }

    /** Shows text as a badge on tab index, or hides the badge. */
    public void setIndicateDisplay(Context context, int index, boolean visible, String text) {
        // index must lie within the tab count, or the array access throws.
        mBadges[index].setText(text);
        mBadges[index].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
