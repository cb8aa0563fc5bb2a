/*
 * Assembles a two-button notice dialog through a fluent Builder. The setters only store values.
 * create inflates the layout, fills in title and message, and optionally swaps both button
 * backgrounds for the mall style. It then wires each button so that a missing label hides it and a
 * missing listener makes it simply dismiss.
 */
package com.solrinix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.zhichengsoft.R;

/**
 * The notice of a new system version: title, text, and two buttons (the mall's orange ones with
 * setBackground(true)).
 */
public class VersionInfoDialog extends Dialog {

    public VersionInfoDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Each setter returns the Builder for chaining. Nothing is built until create, and each create
     * call yields a new dialog from the stored values.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * This is false by default, so the layout's own button backgrounds stay unless
         * setBackground(true) is called.
         */
        private boolean mall;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** True: the mall's orange buttons. */
        public Builder setBackground(boolean mall) {
            this.mall = mall;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public VersionInfoDialog create() {
            final VersionInfoDialog dialog = new VersionInfoDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_info, null);
            ((TextView) view.findViewById(R.id.tv_version_info_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_version_info_message)).setText(message);
            Button positive = (Button) view.findViewById(R.id.btn_version_info_positive);
            Button negative = (Button) view.findViewById(R.id.btn_version_info_negative);
            // Positive takes the right-hand selector and negative the left-hand one.
            if (mall) {
                positive.setBackgroundResource(R.drawable.client_alert_right_selector);
                negative.setBackgroundResource(R.drawable.client_alert_left_selector);
            }
            // The which codes let a shared DialogInterface.OnClickListener tell the two buttons
            // apart.
            bind(dialog, positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private static void bind(final VersionInfoDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // A null label means the button is not wanted: it is removed from layout with GONE and
            // gets no click handler. For example, a notice with only a positive button shows a
            // single button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener receives the dialog and the button code, but the dialog
                    // stays open unless the listener dismisses it; with no listener the tap just
                    // closes it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
