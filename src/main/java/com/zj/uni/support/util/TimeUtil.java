/*
 * Formats timestamps in the device's default time zone and computes relative times, ages, signs
 * and day differences. Every pattern-based formatter goes through getStatusTimeByTimeMillis, which
 * builds a new SimpleDateFormat on each call, so no formatter instance is shared between threads.
 * Day boundaries come either from formatting and re-parsing a date (formatTimeType) or from
 * zeroing a Calendar's time fields (startOfDay).
 */
package com.zj.uni.support.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示格式（都按本机时区）。
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * A fixed 24-hour length. Results that must follow calendar days go through startOfDay and
     * rounding instead.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * For month m (1-12), the day of the month from which the sign moves on to the next entry in
     * CONSTELLATIONS.
     */
    private static final int[] CONSTELLATION_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries. Index m-1 is the sign before the change day in month m and index m is the
     * sign after it, so the first sign is repeated at the end for late December.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 接口签名与请求头用的时间戳：当前毫秒数。
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getStatusTimeByTimeMillis(long timeMillis, String pattern) {
        // Locale.CHINA fixes the text of names and digits; the zone is still the default one.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(long timeMillis) {
        return getStatusTimeByTimeMillis(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd */
    public static String getDailyDate(long timeMillis) {
        return getStatusTimeByTimeMillis(timeMillis, "yyyy-MM-dd");
    }

    /** yyyy年MM月dd日 */
    public static String getImageTime(long timeMillis) {
        return getStatusTimeByTimeMillis(timeMillis, "yyyy年MM月dd日");
    }

    /** 两位月份 MM */
    public static String getMonth(long timeMillis) {
        return getStatusTimeByTimeMillis(timeMillis, "MM");
    }

    /** MM-dd HH:mm */
    public static String getImageTakenTimeExceptYear(long timeMillis) {
        return getStatusTimeByTimeMillis(timeMillis, "MM-dd HH:mm");
    }

    /**
     * 聊天里的时间：当天 HH:mm，今年内 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm。
     */
    public static String formatTimeType(long timeMillis) throws ParseException {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date now = new Date();
        // Formatting now as yyyy-MM-dd and parsing it back gives local midnight today. The range
        // [todayStart, todayStart + DAY) then counts as today.
        long todayStart = dayFormat.parse(dayFormat.format(now)).getTime();
        if (timeMillis >= todayStart && timeMillis < todayStart + DAY) {
            return getStatusTimeByTimeMillis(timeMillis, "HH:mm");
        } else if (getStatusTimeByTimeMillis(timeMillis, "yyyy").equals(getStatusTimeByTimeMillis(now.getTime(), "yyyy"))) {
            return getStatusTimeByTimeMillis(timeMillis, "MM-dd HH:mm");
        }
        return getStatusTimeByTimeMillis(timeMillis, "yyyy-MM-dd HH:mm");
    }

    /**
     * 距现在多久：不到 1 分钟“刚刚”，然后“N分钟前”“N小时前”“N天前”，30 天及以上显示日期 yyyy-MM-dd。
     */
    public static String getChatTime(long timeMillis) {
        // A future timestamp gives a negative diff and so falls into "刚刚".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors each bucket: a diff of 90 minutes shows as 1小时前 and one of
            // 47 hours as 1天前.
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, the absolute date is shown instead.
        return getDailyDate(timeMillis);
    }

    /**
     * 毫秒数的文本；不是数字时返回 ""。
     */
    public static String getChatTime(String timeMillis) {
        if (TextUtils.isEmpty(timeMillis)) {
            return "";
        }
        try {
            // trim allows surrounding spaces. Long.parseLong rejects decimals and other text,
            // which end up as "".
            return getChatTime(Long.parseLong(timeMillis.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 秒数显示成 HH:mm:ss（小时不满 24 也不进位到天），例如 125 -> 00:02:05；负数返回 ""。
     */
    public static String getStringMinTimes(int seconds) {
        if (seconds < 0) {
            return "";
        }
        // Hours are not capped, e.g. 90061 seconds gives 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 直播时长，与 getStringMinTimes 同一格式（两处显示在同一个控件上）。
     */
    public static String getStringMinTime(int seconds) {
        return getStringMinTimes(seconds);
    }

    /**
     * 按生日算周岁；生日为 0（未填）时为 0。
     */
    public static int getAgeFromBirthTimeMillion(long birthTimeMillis) {
        // Only exactly 0 means unset; any other value, including a negative one, is computed
        // normally.
        if (birthTimeMillis == 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        // Start from the year difference, then subtract one when this year's birthday has not yet
        // been reached, comparing month first and then day of month.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future would give a negative age; it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 星座，month 为 1-12。
     */
    public static String constellation(int month, int day) {
        // Out-of-range months give ""; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        // Month 3, day 10 is before start day 21, so index 2 is used. Month 12, day 25 is not
        // before 22, so index 12 is used, the repeated first sign.
        return day < CONSTELLATION_START_DAY[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }

    public static boolean isTheSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        // Compares year and day-of-year in the default zone, so two instants count as one day only
        // if they share a local calendar date.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 从 start 到 end 相隔的自然日数（end 在后为正）。
     */
    public static int compareDate(Date start, Date end) {
        // Both ends are moved to local midnight first, so the time of day does not matter.
        // Rounding absorbs 23- or 25-hour days at daylight-saving changes, e.g. 23 h / 24 h rounds
        // to 1.
        return (int) Math.round((startOfDay(end.getTime()) - startOfDay(start.getTime())) / (double) DAY);
    }

    /**
     * time1 比 time2 晚了多少整分钟。
     */
    public static long compareTimeMin(long time1, long time2) {
        // Division truncates toward zero: 90 s later gives 1, and 90 s earlier gives -1.
        return (time1 - time2) / MINUTE;
    }

    /**
     * Local midnight of the day containing timeMillis, in the default zone.
     */
    private static long startOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
