/*
 * Wraps a SortPopup that holds one untitled vertical row with its confirm button hidden.
 * setCondition rebuilds the row from the given labels. getSelectCondition maps the tag of the
 * checked button back into the same array.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * One choice per row; picking one closes the window and tells the listener.
 */
public class SingleButtonWindow {

    public interface OnClickItemListener {
        void onClick(View view, int position);
    }

    private final SortPopup mPopup;
    private RadioGroup mRgCondition;
    private String[] mConditions = new String[0];
    private OnClickItemListener mListener;

    public SingleButtonWindow(Context context) {
        mPopup = new SortPopup(context);
        // A null listener hides the confirm button, so a tap on a choice does the work.
        mPopup.setOnEnterListener(null);
    }

    public void setCondition(String[] conditions) {
        mConditions = conditions;
        mPopup.removeRows();
        // There is no title and the index is -1, so nothing is checked until the user taps.
        mRgCondition = mPopup.addRow(null, conditions, -1);
        mRgCondition.setOrientation(RadioGroup.VERTICAL);
        // Every tap on a choice is a pick, also on the one already checked.
        for (int i = 0; i < mRgCondition.getChildCount(); i++) {
            mRgCondition.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap only checks the button and the window stays
                    // open.
                    if (mListener != null) {
                        mPopup.dismiss();
                        // The tag is the button's index in conditions. The button is already
                        // checked here, so getSelectCondition called inside the callback returns
                        // the new pick.
                        mListener.onClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
    }

    /** The picked text, "" before a pick. */
    public String getSelectCondition() {
        int index = mRgCondition == null ? -1 : SortPopup.checkedIndex(mRgCondition);
        return index < 0 ? "" : mConditions[index];
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public void show(LinearLayout anchor, int xoff, int yoff) {
        mPopup.show(anchor, xoff, yoff);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
