/*
 * Splits a millisecond timestamp into year, month and day with a fresh Calendar in the device's
 * default time zone, and converts between date strings and timestamps. Every getter builds its own
 * Calendar through calendar(), so no state is shared between calls, and months are shifted from
 * Calendar's 0-11 to 1-12.
 */
package com.zj.uni.support.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日的拆取与换算（本机时区）。月份都是 1-12。
 */
public class DateUtils {

    /**
     * A new instance per call keeps these static methods free of shared mutable Calendar state
     * across threads.
     */
    private static Calendar calendar(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c;
    }

    public static int getYearByTimeStamp(long timeMillis) {
        return calendar(timeMillis).get(Calendar.YEAR);
    }

    public static int getMonthByTimeStamp(long timeMillis) {
        return calendar(timeMillis).get(Calendar.MONTH) + 1;
    }

    /** 两位月份，如 "03" */
    public static String getMonthWithZeroByTimeStamp(long timeMillis) {
        return String.format(Locale.CHINA, "%02d", getMonthByTimeStamp(timeMillis));
    }

    public static int getDayByTimeStamp(long timeMillis) {
        return calendar(timeMillis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return getYearByTimeStamp(System.currentTimeMillis());
    }

    public static int getCurrentMonth() {
        return getMonthByTimeStamp(System.currentTimeMillis());
    }

    /**
     * 今年第 month 个月的天数；month 超过 12 时顺延到以后的年份（13 为明年 1 月）。
     */
    public static int getDaysByYearMonth(int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time-of-day fields from getInstance, so the calendar holds
        // only the date set next.
        c.clear();
        // Month 14 gives year + 13 / 12 = +1 and index 13 % 12 = 1, which is February of next
        // year; month 0 gives index -1, which the lenient Calendar rolls back to December of last
        // year.
        c.set(getCurrentYear() + (month - 1) / 12, (month - 1) % 12, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd"（月、日可不补 0）转成当天 0 点的毫秒数；格式不对时为 0。
     */
    public static long convert2long(String date) {
        try {
            // A null date throws NullPointerException inside parse, which the catch turns into 0
            // just like a format error.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 给了 pattern 就按 pattern；否则 type 0 为 yyyy-MM-dd，其他为 yyyy-MM-dd HH:mm。
     */
    public static String formatDate(long timeMillis, int type, String pattern) {
        if (pattern == null) {
            pattern = type == 0 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        }
        return TimeUtil.getStatusTimeByTimeMillis(timeMillis, pattern);
    }
}
