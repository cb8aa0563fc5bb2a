/*
 * Formats and parses dates with a fresh SimpleDateFormat on each call, and builds the report
 * intervals from the current Calendar: today, yesterday, this and last week, month and year. Each
 * interval's start and end are separate Calendars moved with add and set, then joined by interval
 * as two dot-separated days.
 */
package com.solrinix.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show and send them: "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", and the chart
 * intervals "yyyy.MM.dd-yyyy.MM.dd".
 */
public class DateUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DOT_DAY = "yyyy.MM.dd";

    /**
     * A new SimpleDateFormat on each call, since one instance is not safe to share between
     * threads.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A text that does not match the pattern becomes an IllegalArgumentException carrying the
     * text, so callers need not catch ParseException.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurMonth() {
        // Calendar.MONTH counts January as 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Today, yyyy-MM-dd. */
    public static String getCurrentDate() {
        return format(DAY, new Date());
    }

    /** Now, yyyy-MM-dd HH:mm:ss. */
    public static String getTimeByCalendar() {
        return format(TIME, new Date());
    }

    public static String getDate(Date date) {
        return format(DAY, date);
    }

    /** The date moved by the given days and months, yyyy-MM-dd. */
    public static String getDate(Date date, int days, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Months are added before days: 2024-01-31 with days 1 and months 1 first clamps to
        // 2024-02-29, then gives 2024-03-01.
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(DAY, c.getTime());
    }

    public static String getDateTime(Date date) {
        return format(TIME, date);
    }

    /** yyyy-MM-dd HH:mm. */
    public static String getDateToM(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** yyyy-MM. */
    public static String getDateYearAndMonth(Date date) {
        return format("yyyy-MM", date);
    }

    /** Whole days from the first yyyy-MM-dd date to the second. */
    public static int differentDay(String from, String to) {
        long ms = parse(DAY, to).getTime() - parse(DAY, from).getTime();
        // Dividing by one day and rounding absorbs days of 23 or 25 hours around daylight-saving
        // changes; 2024-01-01 to 2024-01-31 gives 30, and a later from gives a negative count.
        return (int) Math.round(ms / (24 * 60 * 60 * 1000.0));
    }

    /** Seconds from the first yyyy-MM-dd HH:mm:ss time to the second. */
    public static int differentDaySecond(String from, String to) {
        // The difference is truncated to whole seconds and is negative when from is later.
        return (int) ((parse(TIME, to).getTime() - parse(TIME, from).getTime()) / 1000);
    }

    /** Milliseconds of a "yyyy.MM.dd HH.mm" time. */
    public static long getLongTime2(String time) {
        return parse("yyyy.MM.dd HH.mm", time).getTime();
    }

    private static String interval(Calendar start, Calendar end) {
        return format(DOT_DAY, start.getTime()) + "-" + format(DOT_DAY, end.getTime());
    }

    public static String getIntervalToday() {
        Calendar c = Calendar.getInstance();
        return interval(c, c);
    }

    public static String getIntervalYesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return interval(c, c);
    }

    /** Monday to today. */
    public static String getIntervalWeek() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this is the count of days back to
        // Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday 1 gives 6.
        int back = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        start.add(Calendar.DAY_OF_MONTH, -back);
        return interval(start, end);
    }

    /** Monday to Sunday of last week. */
    public static String getIntervalLastWeek() {
        Calendar start = Calendar.getInstance();
        int back = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Seven more days back reaches last week's Monday; the end is that Monday plus 6, its
        // Sunday.
        start.add(Calendar.DAY_OF_MONTH, -back - 7);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        return interval(start, end);
    }

    public static String getIntervalMonth() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return interval(start, end);
    }

    public static String getIntervalLastMonth() {
        Calendar start = Calendar.getInstance();
        // Day 1 is set before going back a month so the month step never clamps, e.g. 31 March
        // does not become 29 February; the end then takes that month's real last day.
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, -1);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return interval(start, end);
    }

    public static String getIntervalYear() {
        Calendar end = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_YEAR, 1);
        return interval(start, end);
    }

    public static String getIntervalLastYear() {
        Calendar start = Calendar.getInstance();
        // One year back, then that year's first day; the end is moved to 31 December of the same
        // year.
        start.add(Calendar.YEAR, -1);
        start.set(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.MONTH, Calendar.DECEMBER);
        end.set(Calendar.DAY_OF_MONTH, 31);
        return interval(start, end);
    }
}
