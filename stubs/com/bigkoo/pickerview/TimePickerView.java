/*
 * Stand-in for the unserved Android-PickerView (com.bigkoo.pickerview) TimePickerView: a plain
 * dialog with the platform's date and time pickers (the fields the type shows, within the range,
 * starting at the given date) that hands the chosen Date to the listener on "确定". The wheel styling
 * the Builder takes (labels, colours, text size, spacing, offsets) has no counterpart here and is
 * accepted only.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;

    private TimePickerView(Builder builder) {
        this.b = builder;
    }

    public void show() {
        final Calendar start = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker = new DatePicker(b.context);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        if (b.startDate != null) {
            datePicker.setMinDate(b.startDate.getTimeInMillis());
        }
        if (b.endDate != null) {
            datePicker.setMaxDate(b.endDate.getTimeInMillis());
        }
        final boolean showDate = b.type[0] || b.type[1] || b.type[2];
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        layout.addView(datePicker);

        final TimePicker timePicker = new TimePicker(b.context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        final boolean showTime = b.type[3] || b.type[4];
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        layout.addView(timePicker);

        new AlertDialog.Builder(b.context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = (Calendar) start.clone();
                        if (showDate) {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                        if (showTime) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        // Unlike the library, which shows a seconds wheel when type[5] is set,
                        // this dialog has no seconds picker: with type[5] the start date's seconds
                        // are kept, otherwise they are set to zero.
                        if (!b.type[5]) {
                            picked.set(Calendar.SECOND, 0);
                        }
                        picked.set(Calendar.MILLISECOND, 0);
                        b.listener.onTimeSelect(picked.getTime(), ((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * This and the styling setters below store nothing and only return the Builder, whereas
         * the library applies labels, colours, sizes, spacing and offsets to its wheels.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        /** The dialog has its own window, so the view to attach to is not needed. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
