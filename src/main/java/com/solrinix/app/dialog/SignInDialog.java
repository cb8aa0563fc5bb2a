/*
 * Builds a reminder dialog from a layout with two buttons and routes the go button to an optional
 * listener.
 */
package com.solrinix.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solrinix.zhichengsoft.R;

/**
 * The reminder to clock in after login; "去打卡" tells the listener, "稍后" closes it.
 */
public class SignInDialog extends android.app.Dialog {

    public interface OnDialogClickListener {
        void onClickListener(SignInDialog signInDialog, View view);
    }

    private OnDialogClickListener mListener;

    public SignInDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        setContentView(view);
        view.findViewById(R.id.btn_sign_in_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, closing the dialog is the listener's job, since it receives
                // the dialog itself; without one the button just dismisses.
                if (mListener != null) {
                    mListener.onClickListener(SignInDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_sign_in_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The later button dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }
}
