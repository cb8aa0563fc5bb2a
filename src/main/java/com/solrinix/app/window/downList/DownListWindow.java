/*
 * Turns a SortPopup into a one-column drop-down of radio choices. initCondition builds one
 * vertical RadioGroup row from the array and forwards each newly checked button to the listener.
 * getSelectCondition maps the checked position back into that same array. Reading before
 * initCondition, or while nothing is checked, gives "".
 */
package com.solrinix.app.window.downList;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.solrinix.app.window.SortPopup;

/**
 * A drop-down list of choices (e.g. time ranges); a pick is told to the listener, which closes
 * the window.
 */
public class DownListWindow {

    public interface OnClickWindowListener {
        void onClick(View v);
    }

    private final SortPopup mPopup;
    private RadioGroup mRgCondition;
    /**
     * getSelectCondition indexes this array with the position from SortPopup.checkedIndex, so it
     * must be the same array that was passed to addRow.
     */
    private String[] mConditions = new String[0];
    private OnClickWindowListener mListener;

    public DownListWindow(Context context) {
        mPopup = new SortPopup(context);
        // Passes null as the enter listener, so picks reach the caller only through mListener in
        // the radio group's change callback.
        mPopup.setOnEnterListener(null);
    }

    public void initCondition(String[] conditions) {
        mConditions = conditions;
        // Clears the popup's rows before adding the new group, which then becomes the one that
        // mRgCondition and getSelectCondition read.
        mPopup.removeRows();
        mRgCondition = mPopup.addRow(null, conditions, -1);
        mRgCondition.setOrientation(RadioGroup.VERTICAL);
        mRgCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // When the check is cleared, checkedId is -1 and findViewById gives null, so no
                // click is reported; with no listener set, a pick is ignored.
                if (checked != null && mListener != null) {
                    mListener.onClick(checked);
                }
            }
        });
    }

    /** The picked text, "" before a pick. */
    public String getSelectCondition() {
        // A missing group yields -1, and so does a negative result from checkedIndex; both return
        // "" instead of indexing the array.
        int index = mRgCondition == null ? -1 : SortPopup.checkedIndex(mRgCondition);
        return index < 0 ? "" : mConditions[index];
    }

    public void setOnClickWindowListener(OnClickWindowListener listener) {
        mListener = listener;
    }

    public void show(LinearLayout anchor, int xoff, int yoff) {
        mPopup.show(anchor, xoff, yoff);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
