/*
 * A focusable PopupWindow at full width, built on window_sort_rows. addRow appends an optional
 * title and a RadioGroup of labelled buttons, each tagged with its index. It returns the group so
 * the owner can read it later through checkedIndex. removeRows empties the popup for rebuilding,
 * and setOnEnterListener shows or hides the confirm button.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.solrinix.zhichengsoft.R;

/**
 * The drop-down the sort and choice windows share (layout window_sort_rows): rows of choices,
 * one checked per row, and a confirm button.
 */
public class SortPopup extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mLlRows;
    private final Button mBtnEnter;

    public SortPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.window_sort_rows, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mLlRows = (LinearLayout) getContentView().findViewById(R.id.ll_window_rows);
        mBtnEnter = (Button) getContentView().findViewById(R.id.btn_window_enter);
        // The background is set together with outside touchable so that a touch outside the popup
        // closes it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    /** A titled row of choices with the given one checked; the tag of each button is its index. */
    public RadioGroup addRow(String title, String[] labels, int checked) {
        if (title != null) {
            TextView tv = new TextView(mContext);
            tv.setText(title);
            tv.setTextColor(mContext.getResources().getColor(R.color.text_color_base));
            // These paddings are raw pixels, not dp.
            tv.setPadding(16, 12, 16, 4);
            mLlRows.addView(tv);
        }
        RadioGroup group = new RadioGroup(mContext);
        group.setOrientation(RadioGroup.HORIZONTAL);
        group.setPadding(16, 0, 16, 8);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(mContext);
            // Each button needs its own id because the group tracks its checked button by id.
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(labels[i]);
            group.addView(button);
            // The button is checked after addView, so the group sees the check and records it. An
            // index outside the labels, such as -1, checks none.
            if (i == checked) {
                button.setChecked(true);
            }
        }
        mLlRows.addView(group);
        return group;
    }

    /** Index of the checked choice of a row. */
    public static int checkedIndex(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        // With no checked button the group gives NO_ID, which finds no view, so the result is -1.
        return checked == null ? -1 : (Integer) checked.getTag();
    }

    public void removeRows() {
        mLlRows.removeAllViews();
    }

    public void setOnEnterListener(View.OnClickListener listener) {
        // null hides the button; any listener shows it.
        mBtnEnter.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        mBtnEnter.setOnClickListener(listener);
    }

    public void show(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
    }
}
