/*
 * Three rows share the same three labels. Each getter returns the checked index plus one, so the
 * label order fixes the codes. The confirm button passes the tap on to the search listener and
 * leaves the popup open.
 */
package com.solrinix.app.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * Sort of the stock query by company, goods and quantity: 1 ascending, 2 descending, 3 not
 * sorted (company and goods ascending at first).
 */
public class SortStockWindow {

    private static final String[] LABELS = {"升序", "降序", "不排序"};

    public interface OnClickSearchListener {
        void onClick(View v);
    }

    private final SortPopup mPopup;
    private final RadioGroup mRgOne;
    private final RadioGroup mRgTwo;
    private final RadioGroup mRgThree;
    private OnClickSearchListener mListener;

    public SortStockWindow(Context context) {
        mPopup = new SortPopup(context);
        // Index 0 is checked, so the code starts at 1.
        mRgOne = mPopup.addRow("公司", LABELS, 0);
        mRgTwo = mPopup.addRow("商品", LABELS, 0);
        // Index 2 is checked, so the code starts at 3.
        mRgThree = mPopup.addRow("数量", LABELS, 2);
        mPopup.setOnEnterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public int getSortByOne() {
        // E.g. with 降序 checked the index is 1 and the code is 2; a row with nothing checked would
        // give 0.
        return SortPopup.checkedIndex(mRgOne) + 1;
    }

    public int getSortByTwo() {
        return SortPopup.checkedIndex(mRgTwo) + 1;
    }

    public int getSortByThree() {
        return SortPopup.checkedIndex(mRgThree) + 1;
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
