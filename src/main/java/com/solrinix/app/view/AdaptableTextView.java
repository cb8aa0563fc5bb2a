/*
 * Rewraps the text by putting a line break wherever the paint can fit no more characters, and
 * keeps the caller's own breaks. setText saves the unwrapped text. A change of width or a new text
 * sets off adapt. adapt writes the wrapped copy back through the parent's setText while the
 * adapting flag is up, so the copy is neither saved as the new original nor wrapped again.
 */
package com.solrinix.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks its text at any character when a line is full, so goods names made of
 * letters, digits and Chinese fill each line instead of jumping to the next word.
 */
public class AdaptableTextView extends TextView {

    /**
     * The text as a caller last set it, without the added breaks; adapt always wraps from this.
     */
    private CharSequence original;
    private boolean adapting;

    public AdaptableTextView(Context context) {
        super(context);
    }

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!adapting) {
            original = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            adapt();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Posted so that it runs after setText has finished. A view not yet laid out has width 0
        // and is handled by onSizeChanged instead.
        if (!adapting && getWidth() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    adapt();
                }
            });
        }
    }

    private void adapt() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(original)) {
            return;
        }
        Paint paint = getPaint();
        StringBuilder sb = new StringBuilder();
        // The limit of -1 keeps trailing empty lines, so a text ending in blank lines keeps them
        // after wrapping.
        for (String line : original.toString().split("\n", -1)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            int start = 0;
            while (start < line.length()) {
                // Counts the characters from start that fit in width. E.g. with room for three
                // characters, "ABCDEFG" becomes ABC, DEF and G on three lines.
                int count = paint.breakText(line, start, line.length(), true, width, null);
                // A single character wider than the line would give 0 and the loop would never
                // move on, so one character is taken anyway.
                if (count <= 0) {
                    count = 1;
                }
                if (start > 0) {
                    sb.append('\n');
                }
                sb.append(line, start, start + count);
                start += count;
            }
        }
        String adapted = sb.toString();
        // An equal text is skipped, which saves a needless relayout.
        if (!adapted.equals(getText().toString())) {
            adapting = true;
            super.setText(adapted, BufferType.NORMAL);
            adapting = false;
        }
    }
}
