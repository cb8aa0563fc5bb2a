/*
 * Holds a starting date parsed in the constructor, and dateTimePicKDialog builds an AlertDialog
 * around a DatePicker set to that date. Confirming writes the picked day as yyyy-MM-dd into the
 * given text view and reveals the optional clear button; cancelling changes nothing.
 */
package com.solrinix.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog that starts at the given yyyy-MM-dd date (today when it is empty or not a
 * date) and writes the chosen date into a text view.
 */
public class DateTimePickDialogUtil {

    private final Context context;
    private final Calendar calendar = Calendar.getInstance();

    public DateTimePickDialogUtil(Context context, String initDateTime) {
        this.context = context;
        if (initDateTime != null && initDateTime.trim().length() > 0) {
            try {
                // Parsing is lenient and reads only the leading date, so "2024-05-06 10:00" starts
                // at 6 May and "2024-13-01" rolls over to January 2025.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(initDateTime.trim()));
            } catch (ParseException e) {
                // stays today
            }
        }
    }

    /**
     * Shows the picker; "确定" writes the date into inputDate and shows the clear button.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate, final ImageView clear) {
        final DatePicker datePicker = new DatePicker(context);
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期")
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Only year, month and day are set on a fresh calendar; its time of day
                        // stays at now but never reaches the yyyy-MM-dd text.
                        Calendar c = Calendar.getInstance();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        inputDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
                        if (clear != null) {
                            clear.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The dialog is not shown over an Activity that is finishing, since its window is going
        // away; it is still returned, unshown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
