/*
 * Pins the default time zone to Asia/Shanghai and builds one fixed instant, 2024-03-05 09:07:08,
 * so TimeUtil and DateUtils output can be compared with literal strings. tearDown restores the
 * JVM's zone, so tests that run later see the zone they started with. Relative chat labels are
 * measured from System.currentTimeMillis(), so those cases subtract one extra millisecond to stay
 * clear of a bucket boundary.
 */
package com.zj.uni.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The date and time formats the lists, chat, profile and live-time labels show.
 */
public class TimeFormatTest {

    private TimeZone saved;
    private long t;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so t falls on a whole second.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 9, 7, 8);
        t = c.getTimeInMillis();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void listAndProfileFormats() {
        assertEquals("2024-03-05 09:07:08", TimeUtil.getTime(t));
        assertEquals("2024-03-05", TimeUtil.getDailyDate(t));
        assertEquals("2024年03月05日", TimeUtil.getImageTime(t));
        assertEquals("03", TimeUtil.getMonth(t));
        assertEquals("03-05 09:07", TimeUtil.getImageTakenTimeExceptYear(t));
        assertEquals("2024年03月05日", TimeUtil.getStatusTimeByTimeMillis(t, "yyyy年MM月dd日"));
        assertEquals("2024-03-05", DateUtils.formatDate(t, 0, null));
        assertEquals("03", DateUtils.getMonthWithZeroByTimeStamp(t));
        assertEquals(2024, DateUtils.getYearByTimeStamp(t));
        assertEquals(5, DateUtils.getDayByTimeStamp(t));
        // A date with no time parses to local midnight, i.e. t minus 9 h 7 min 8 s; single-digit
        // month and day are accepted, and unparsable text gives 0.
        assertEquals(t - (9 * 3600 + 7 * 60 + 8) * 1000L, DateUtils.convert2long("2024-3-5"));
        assertEquals(0, DateUtils.convert2long("not a date"));
    }

    @Test
    public void liveTimeAndChatTimes() throws Exception {
        // 125 s is 0 h 2 min 5 s, each part padded to two digits; 3725 s is 1 h 2 min 5 s. A
        // negative duration gives an empty string.
        assertEquals("00:02:05", TimeUtil.getStringMinTimes(125));
        assertEquals("01:02:05", TimeUtil.getStringMinTime(3725));
        assertEquals("", TimeUtil.getStringMinTimes(-1));

        long now = System.currentTimeMillis();
        // the rank slots read the hour from the first two characters of today's time
        String today = TimeUtil.formatTimeType(now);
        assertEquals(TimeUtil.getStatusTimeByTimeMillis(now, "HH:mm"), today);
        // A time from another day gets the full date in front of HH:mm.
        assertEquals("2019-06-01 08:30", TimeUtil.formatTimeType(time(2019, 6, 1, 8, 30)));

        // Under a minute reads "刚刚", then minutes, hours and days ago; 40 days back falls out of
        // the relative labels into a dated string with "-". The String overload gives "" for
        // non-numeric input.
        assertEquals("刚刚", TimeUtil.getChatTime(now - 30 * 1000L));
        assertEquals("5分钟前", TimeUtil.getChatTime(String.valueOf(now - 5 * 60 * 1000L - 1)));
        assertEquals("3小时前", TimeUtil.getChatTime(now - 3 * 3600 * 1000L - 1));
        assertEquals("9天前", TimeUtil.getChatTime(now - 9 * 86400 * 1000L - 1));
        assertTrue(TimeUtil.getChatTime(now - 40 * 86400 * 1000L).contains("-"));
        assertEquals("", TimeUtil.getChatTime("x"));
        // The first time minus the second, in whole minutes.
        assertEquals(10, TimeUtil.compareTimeMin(now + 10 * 60 * 1000L, now));
    }

    @Test
    public void ageConstellationAndDays() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -20);
        // Exactly 20 years ago counts as 20; one day later the birthday has not come yet, so 19. A
        // birth time of 0 gives 0.
        assertEquals(20, TimeUtil.getAgeFromBirthTimeMillion(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, TimeUtil.getAgeFromBirthTimeMillion(c.getTimeInMillis()));
        assertEquals(0, TimeUtil.getAgeFromBirthTimeMillion(0));

        // Boundary days on both sides of two sign changes, plus December 22, which wraps to the
        // sign that starts the year.
        assertEquals("摩羯座", TimeUtil.constellation(1, 19));
        assertEquals("水瓶座", TimeUtil.constellation(1, 20));
        assertEquals("双鱼座", TimeUtil.constellation(3, 20));
        assertEquals("白羊座", TimeUtil.constellation(3, 21));
        assertEquals("摩羯座", TimeUtil.constellation(12, 22));

        assertTrue(TimeUtil.isTheSameDay(t, t + 3600 * 1000L));
        // Four whole days from the first date to the second.
        assertEquals(4, TimeUtil.compareDate(new java.util.Date(t), new java.util.Date(t + 4 * 86400 * 1000L)));
        // a month past December counts from next year's January
        assertEquals(31, DateUtils.getDaysByYearMonth(13));
    }

    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }
}
