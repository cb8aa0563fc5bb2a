/*
 * Lays chips out in rows: onMeasure walks the visible children, adding their widths plus margins,
 * and starts a new row when the next chip would pass the width; onLayout repeats the same walk to
 * place them. The click handler that addView puts on every child keeps mCheckedViews holding the
 * selected chips, and getCheckedViews hands out that live list.
 */
package com.solrinix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips laid out left to right, wrapping to new lines (or kept on one line). Tapping a chip checks
 * it and unchecks the others, or unchecks it when it was checked, then tells the listener.
 */
public class AutoFlowLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, rows never break, and chips past the width run on past the right edge.
     */
    private boolean mSingleLine;
    private final List<View> mCheckedViews = new ArrayList<>();

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        requestLayout();
    }

    /** Marks a chip as checked. */
    public void addCheckedViews(View view) {
        // Adding does not uncheck the others, so calling this directly can leave several chips
        // checked until the next tap.
        view.setSelected(true);
        if (!mCheckedViews.contains(view)) {
            mCheckedViews.add(view);
        }
    }

    public List<View> getCheckedViews() {
        return mCheckedViews;
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Any click listener the child already had is replaced by this one.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    mCheckedViews.remove(v);
                } else {
                    for (View checked : mCheckedViews) {
                        checked.setSelected(false);
                    }
                    mCheckedViews.clear();
                    addCheckedViews(v);
                }
                if (mOnItemClickListener != null) {
                    // Called after the toggle, so the listener can read v.isSelected() to tell a
                    // check from an uncheck.
                    mOnItemClickListener.onItemClick(indexOfChild(v), v);
                }
            }
        });
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Cleared so that getCheckedViews never returns chips that are no longer children.
        mCheckedViews.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every chip stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast holds for LinearLayout's own params, which extend MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 puts a chip wider than the whole width on its own row rather than
            // after an empty one. For example, with 300 px free and chips of 120, 120 and 120, the
            // third chip gives 360 > 300 and opens a second row, so the height is the sum of both
            // row heights.
            if (lineWidth > 0 && lineWidth + w > maxWidth && !mSingleLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY takes the given width; AT_MOST takes the widest row plus padding, capped at the
        // limit; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the laid-out width minus the right padding, the same test onMeasure
        // made against its width less padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight && !mSingleLine) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the child inside its slot, and x then moves by the full slot width,
            // margins included.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
