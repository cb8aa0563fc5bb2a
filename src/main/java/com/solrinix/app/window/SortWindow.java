/*
 * Three rows share the same labels, and all start on index 2. getSelectState returns the checked
 * index of each row as a string, in the order of mRows. The confirm button passes the tap on to
 * the search listener.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort of the quick-order goods by popularity, past sales and tag: "0" ascending, "1"
 * descending, "2" default order.
 */
public class SortWindow {

    private static final String[] LABELS = {"升序", "降序", "默认"};

    public interface OnClickSearchListener {
        void onClick(View v);
    }

    private final SortPopup mPopup;
    /**
     * The index order here is also the order of the returned list.
     */
    private final RadioGroup[] mRows = new RadioGroup[3];
    private OnClickSearchListener mListener;

    public SortWindow(Context context) {
        mPopup = new SortPopup(context);
        mRows[0] = mPopup.addRow("销售人气", LABELS, 2);
        mRows[1] = mPopup.addRow("历史销量", LABELS, 2);
        mRows[2] = mPopup.addRow("标签", LABELS, 2);
        mPopup.setOnEnterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    /** The three sort codes: popularity, past sales, tag. */
    public List<String> getSelectState() {
        List<String> states = new ArrayList<>();
        for (RadioGroup row : mRows) {
            // E.g. popularity set to 降序 with the others untouched gives ["1", "2", "2"].
            states.add(String.valueOf(SortPopup.checkedIndex(row)));
        }
        return states;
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
