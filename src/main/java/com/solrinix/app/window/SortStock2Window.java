/*
 * Builds a SortPopup with a column row and an order row, each starting at index 1. Two arrays in
 * label order map the checked index of each row to a word for the server. The confirm button
 * passes the tap on to the search listener and leaves closing to the caller.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * Sort of the picking list: by number or date ("number"/"date"), ascending or descending
 * ("asc"/"desc"); by date, newest first until changed.
 */
public class SortStock2Window {

    /**
     * Same order as the labels 单号 and 日期; index 1 gives "date".
     */
    private static final String[] COLUMNS = {"number", "date"};
    /**
     * Same order as the labels 升序 and 降序; index 1 gives "desc".
     */
    private static final String[] TYPES = {"asc", "desc"};

    public interface OnClickSearchListener {
        void onClick(View v);
    }

    private final SortPopup mPopup;
    private final RadioGroup mRgColumn;
    private final RadioGroup mRgType;
    private OnClickSearchListener mListener;

    public SortStock2Window(Context context) {
        mPopup = new SortPopup(context);
        mRgColumn = mPopup.addRow("排序字段", new String[]{"单号", "日期"}, 1);
        mRgType = mPopup.addRow("排序方式", new String[]{"升序", "降序"}, 1);
        mPopup.setOnEnterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap on confirm does nothing.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public String getSortMode() {
        // The row starts at index 1, so this gives "date" until the user picks another column.
        return COLUMNS[SortPopup.checkedIndex(mRgColumn)];
    }

    public String getSortType() {
        return TYPES[SortPopup.checkedIndex(mRgType)];
    }

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        mListener = listener;
    }

    public void show(LinearLayout anchor, int xoff, int yoff) {
        mPopup.show(anchor, xoff, yoff);
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
