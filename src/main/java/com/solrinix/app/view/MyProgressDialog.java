/*
 * createDialog builds the loading dialog in the dialog style; the caller shows and dismisses it.
 */
package com.solrinix.app.view;

import android.app.Dialog;
import android.content.Context;

import com.solrinix.zhichengsoft.R;

/**
 * The "loading" dialog shown while a request runs (layout dialog_progress).
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_progress);
        // A touch outside does not close it; the back key follows Dialog's default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
