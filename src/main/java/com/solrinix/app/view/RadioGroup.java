/*
 * Links every RadioButton found at any depth under the views added to this layout to one shared
 * listener. When a button becomes checked, the listener walks the whole tree and unchecks the
 * others. It then records the button's id and tells the group listener. The unchecks set off by
 * that walk are ignored. The checked id starts as NO_ID, and a button that is already checked when
 * it is linked sets it.
 */
package com.solrinix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one unchecks the
 * others and reports the group and the checked id.
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private int mCheckedId = View.NO_ID;
    /**
     * Stays up while uncheckOthers runs, so the unchecks it causes do not enter the listener
     * again.
     */
    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button turning on counts; the others turning off bring no news.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            uncheckOthers(RadioGroup.this, buttonView);
            mProtectFromCheckedChange = false;
            // Set after the walk, so a listener that reads getCheckedRadioButtonId gets the new
            // id.
            mCheckedId = buttonView.getId();
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(RadioGroup.this, mCheckedId);
            }
        }
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The scan runs once, when a child is added here, and reads the subtree as it stands at
        // that moment.
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            // A button without an id gets a generated one, because the group reports checks by id.
            view.setId(view.getId() == View.NO_ID ? View.generateViewId() : view.getId());
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            if (((RadioButton) view).isChecked()) {
                mCheckedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(View view, View checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
