/*
 * Keeps a ViewPager usable inside a vertically scrolling parent and turns short touches into tap
 * callbacks. On each touch-down it records the start point and stops the parent from intercepting.
 * Once a move runs more vertical than horizontal, it hands the parent back the gesture. On release
 * it compares both offsets with the touch slop.
 */
package com.solrinix.app.client.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager inside a scrolling page: it keeps horizontal drags for itself and reports a tap
 * (a touch that does not move past the touch slop) to its OnSingleTouchListener.
 */
public class ChildViewPager extends ViewPager {

    private float mDownX, mDownY;
    private final int mTouchSlop;
    private OnSingleTouchListener mOnSingleTouchListener;

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Without this, an enclosing scroll view could take the gesture before the pager
                // sees a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both offsets must stay under the slop. With a slop of 8 px, down at (100, 200)
                // and up at (104, 203) gives offsets of 4 and 3, so the listener fires.
                if (Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop
                        && mOnSingleTouchListener != null) {
                    mOnSingleTouchListener.onSingleTouch(this);
                }
                break;
        }
        // Every event still reaches ViewPager, so paging keeps working alongside the tap check.
        return super.onTouchEvent(ev);
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        mOnSingleTouchListener = onSingleTouchListener;
    }

    public interface OnSingleTouchListener {
        void onSingleTouch(android.view.View view);
    }
}
