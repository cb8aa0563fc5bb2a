/*
 * Keeps its own copy of the lines in mData and the shown index in mIndex. A main-looper Handler
 * reposts mNext every mTimer milliseconds while mRunning is set. Detaching from the window removes
 * the pending post but keeps mRunning, so reattaching starts the rotation again.
 */
package com.solrinix.app.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A one-line text view that shows a list of lines one after the other: after start() the next
 * line scrolls up every setTimer() milliseconds. A tap reports the index of the line shown.
 */
public class BaseAutoScrollUpTextView extends TextView implements View.OnClickListener {

    private final ArrayList<String> mData = new ArrayList<>();
    private int mIndex;
    private int mTimer = 3000;
    private boolean mRunning;
    private OnMyItemClickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops rescheduling itself when not running or when there are fewer than two lines. For
     * example, with 3 lines and index 2, (2 + 1) % 3 wraps back to 0.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mData.size() < 2) {
                return;
            }
            mIndex = (mIndex + 1) % mData.size();
            showCurrent();
            // Slides the new line up from one view height below into place over 400 ms.
            TranslateAnimation up = new TranslateAnimation(0, 0, getHeight(), 0);
            up.setDuration(400);
            startAnimation(up);
            mHandler.postDelayed(this, mTimer);
        }
    };

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(this);
    }

    public void setData(ArrayList<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The index is reset so it stays valid for the new list; an old index of 4 would be out of
        // range for a list of 2.
        mIndex = 0;
        showCurrent();
        if (mRunning) {
            start();
        }
    }

    public void setTimer(int timer) {
        // The new delay applies from the next post onward.
        mTimer = timer;
    }

    public void start() {
        mRunning = true;
        // The pending post is removed first, so repeated start calls leave only one post queued.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mTimer);
    }

    public void setMyOnItemClickListener(OnMyItemClickListener listener) {
        mListener = listener;
    }

    private void showCurrent() {
        setText(mData.isEmpty() ? "" : mData.get(mIndex));
    }

    @Override
    public void onClick(View v) {
        // With no lines a tap reports nothing; otherwise it reports the index of the line now
        // shown.
        if (mListener != null && !mData.isEmpty()) {
            mListener.onMyItemClick(mIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            start();
        }
    }

    public interface OnMyItemClickListener {
        void onMyItemClick(int position);
    }
}
