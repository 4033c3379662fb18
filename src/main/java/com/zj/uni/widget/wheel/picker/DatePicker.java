/*
 * Keeps the selection as plain year, month and day ints and maps each wheel index to a value by
 * adding the minimum of that wheel's current range. makeCenterView clamps the selection into the
 * range and builds the year wheel. updateMonths then rebuilds the month wheel and calls updateDays
 * to rebuild the day wheel. Range, labels, reset mode and selection must be set before show.
 * onSubmit picks the callback by the listener's interface type.
 */
package com.zj.uni.widget.wheel.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date wheels: year, month and day (mode YEAR_MONTH_DAY, 0) or year and month (YEAR_MONTH, 1),
 * limited to the range set (default 2010-01-01 to the end of the current year). The months and
 * days follow the year and month turned to. The listener gets the year as 4 digits and month and
 * day as 2 digits, e.g. "1990", "02", "28".
 */
public class DatePicker extends WheelPicker {

    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    /**
     * Bounds are inclusive; the start only trims the months of the start year and the days of the
     * start month, and the end works the same way.
     */
    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private String yearLabel = "年", monthLabel = "月", dayLabel = "日";
    private boolean resetWhileWheel = true;
    private OnDatePickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        // The end year defaults to this year with endMonth 12 and endDay 31, so the default range
        // ends on 31 December; the selection defaults to today.
        endYear = today.get(Calendar.YEAR);
        selectedYear = today.get(Calendar.YEAR);
        // Calendar months are 0-based; the picker stores 1-based months throughout.
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setLabel(String year, String month, String day) {
        yearLabel = year;
        monthLabel = month;
        dayLabel = day;
    }

    /**
     * true: turning the year (or month) goes back to the first month (or day) of the new range;
     * false: the month and day stay where they were, as far as the new range allows.
     */
    public void setResetWhileWheel(boolean reset) {
        this.resetWhileWheel = reset;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = 1;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    private int minMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int maxMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int minDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int maxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes the other fields, so only year and month decide the month's length.
        // Example: February 2024 gives 29, and if the range ends 2024-02-15 the result is 15.
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(days, endDay) : days;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] numbers(int from, int to, String format, String label) {
        String[] values = new String[Math.max(1, to - from + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(format, from + i) + label;
        }
        return values;
    }

    @Override
    protected View makeCenterView() {
        // Clamps in the order year, month, day, because each range depends on the value before it.
        // Example: start 2010-03-05 and selection 2009-01-01 become 2010-03-05.
        selectedYear = clamp(selectedYear, startYear, endYear);
        selectedMonth = clamp(selectedMonth, minMonth(selectedYear), maxMonth(selectedYear));
        selectedDay = clamp(selectedDay, minDay(selectedYear, selectedMonth), maxDay(selectedYear, selectedMonth));
        yearWheel = createWheel();
        monthWheel = createWheel();
        // The year wheel's index is the offset from startYear.
        setWheelValues(yearWheel, numbers(startYear, endYear, "%d", yearLabel), selectedYear - startYear);
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedYear = startYear + newVal;
            updateMonths();
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Index 0 is the range's first month, not January, so that minimum is added back.
            selectedMonth = minMonth(selectedYear) + newVal;
            updateDays();
        });
        // In YEAR_MONTH mode dayWheel stays null, so updateDays returns at once and selectedDay
        // goes unused.
        if (mode == YEAR_MONTH) {
            dayWheel = null;
            updateMonths();
            return wheelRow(new NumberPicker[]{yearWheel, monthWheel}, null);
        }
        dayWheel = createWheel();
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                selectedDay = minDay(selectedYear, selectedMonth) + newVal);
        updateMonths();
        return wheelRow(new NumberPicker[]{yearWheel, monthWheel, dayWheel}, null);
    }

    private void updateMonths() {
        int min = minMonth(selectedYear), max = maxMonth(selectedYear);
        // getDisplayedValues is null only before the wheel's first fill. So the initial build
        // keeps the clamped selection even when resetWhileWheel is true, while later year turns
        // jump to the range's first month.
        selectedMonth = resetWhileWheel && monthWheel.getDisplayedValues() != null ? min : clamp(selectedMonth, min, max);
        setWheelValues(monthWheel, numbers(min, max, "%02d", monthLabel), selectedMonth - min);
        updateDays();
    }

    private void updateDays() {
        if (dayWheel == null) {
            return;
        }
        int min = minDay(selectedYear, selectedMonth), max = maxDay(selectedYear, selectedMonth);
        // Same rule for days. Example: with reset off, moving from 31 March to April clamps day 31
        // to 30.
        selectedDay = resetWhileWheel && dayWheel.getDisplayedValues() != null ? min : clamp(selectedDay, min, max);
        setWheelValues(dayWheel, numbers(min, max, "%02d", dayLabel), selectedDay - min);
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(selectedYear);
        // Padded to two digits, e.g. month 2 becomes "02"; a listener of neither subinterface gets
        // nothing.
        String month = String.format("%02d", selectedMonth);
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(year, month, String.format("%02d", selectedDay));
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(year, month);
        }
    }
}
