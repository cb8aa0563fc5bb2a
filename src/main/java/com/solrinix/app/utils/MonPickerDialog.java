/*
 * Reads a starting year and month from the text view, falls back to the current month from
 * DateUtil, and shows two NumberPickers side by side; confirming writes the pair back with the
 * month zero-padded.
 */
package com.solrinix.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * A year-and-month picker that writes "yyyy-MM" into a text view; it starts at the month the
 * text holds ("yyyy-M" or "yyyy-MM"), else at this month.
 */
public class MonPickerDialog {

    public static void showMonPicker(Context context, final TextView textView) {
        int year = DateUtil.getCurYear();
        int month = DateUtil.getCurMonth();
        // "2024-3" gives 2024 and 3; an empty text splits into one part and keeps this month. If
        // the year parses but the month does not, the parsed year stays with this month.
        String[] parts = textView.getText().toString().split("-");
        if (parts.length >= 2) {
            try {
                year = Integer.parseInt(parts[0].trim());
                month = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                // stays this month
            }
        }
        final NumberPicker yearPicker = new NumberPicker(context);
        // Min and max are set before setValue because NumberPicker clamps a value to its current
        // range.
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(year);
        final NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Months outside 1 to 12 are clamped, so "2024-13" starts at December.
        monthPicker.setValue(Math.max(1, Math.min(12, month)));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);

        new AlertDialog.Builder(context)
                .setTitle("选择月份")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // %02d pads the month: 2024 and 3 give "2024-03".
                        textView.setText(String.format(Locale.CHINA, "%d-%02d", yearPicker.getValue(), monthPicker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
