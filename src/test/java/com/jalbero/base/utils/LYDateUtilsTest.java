/*
 * Pins LYDateUtils' timestamp formats, relative labels, duration text, yyMMdd day-folder names,
 * text parsing and server time against one fixed instant. The default time zone is set to
 * GMT+08:00 before all tests and restored after them, because every expected string depends on
 * local time. Tests that involve the current time build their expectations from now, so they pass
 * on any day.
 */
package com.jalbero.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LYDateUtilsTest {

    /** 2017-09-09 20:22:10.188 in China. */
    private static final long TIME = 1504959730188L;
    /**
     * Holds the JVM default zone taken in setUpZone so restoreZone can put it back; later tests in
     * the same JVM would otherwise run in GMT+08:00.
     */
    private static TimeZone defaultZone;

    @BeforeClass
    public static void setUpZone() {
        defaultZone = TimeZone.getDefault();
        // A fixed offset rather than a region id, so no daylight-saving rule can move the expected
        // times.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void formatsTimestamps() {
        assertEquals("2017-09-09 20:22:10", LYDateUtils.parseLongTime(TIME));
        assertEquals("2017-09-09 20:22:10:188", LYDateUtils.parseLongTime6(TIME));
        assertEquals("2017/09/09 20:22:10", LYDateUtils.parseLongTimeSlash(TIME));
        assertEquals("2017-09-09 20:22", LYDateUtils.parseLongTime1(TIME));
        assertEquals("20:22", LYDateUtils.parseLongTime3(TIME));
        // 12-hour form: 20:22 becomes 08:22 PM, and 1504915500000 is 12 h 17 min 10.188 s before
        // TIME, that is 08:05:00 in this zone, which gives AM.
        assertEquals("08:22 PM", LYDateUtils.parseLongTime33(TIME));
        assertEquals("08:05 AM", LYDateUtils.parseLongTime33(1504915500000L));
        assertEquals("2017-09", LYDateUtils.parseYearMonth(TIME));
        assertEquals("2017-09-09", LYDateUtils.parseYearMonthDay(TIME));
        assertEquals("09-09", LYDateUtils.parseMonthDay(TIME));
        assertEquals("09月09日", LYDateUtils.parseMonthDayCN(TIME));
        assertEquals("09-09 20:22", LYDateUtils.parseMonthDay2(TIME));
        assertEquals("20170909", LYDateUtils.parseHistoryTime(TIME));
        assertEquals(9, LYDateUtils.getDay(TIME));
        assertEquals("2017年09月", LYDateUtils.getDefaultDateFormatInstanceCH().format(TIME));
    }

    @Test
    public void labelsDatesRelativeToNow() {
        long now = System.currentTimeMillis();
        // A time in the current month or day gets a relative label (this month, today); dates from
        // other years fall back to a full date.
        assertEquals("本月", LYDateUtils.parseYearCN(now));
        assertEquals("2017年9月", LYDateUtils.parseYearCN(TIME));
        assertEquals("今天", LYDateUtils.parseYearMonthDayCN(now));
        assertEquals("2017-09-09", LYDateUtils.parseYearMonthDayCN(TIME));
        assertEquals("今天", LYDateUtils.parseYearMonthDayCN2(now));
        assertEquals("2017-09-09", LYDateUtils.parseYearMonthDayCN2(TIME));

        // A day of this year in another month.
        Calendar calendar = Calendar.getInstance();
        // Uses February when today is in January and January otherwise, so the date is always in
        // this year but never in this month; day 15 exists in every month.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) == 0 ? 1 : 0);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        long thisYear = calendar.getTimeInMillis();
        int month = calendar.get(Calendar.MONTH) + 1;
        // For another month of this year only the month number is shown, and the day form drops
        // the year as MM-dd; the hard-coded leading zero holds because the month is 1 or 2.
        assertEquals(month + "月", LYDateUtils.parseYearCN(thisYear));
        assertEquals("0" + month + "-15", LYDateUtils.parseYearMonthDayCN(thisYear));
        // parseYearMonthDayCN2 keeps the full yyyy-MM-dd for such dates, unlike
        // parseYearMonthDayCN.
        assertEquals(LYDateUtils.parseYearMonthDay(thisYear), LYDateUtils.parseYearMonthDayCN2(thisYear));

        assertEquals("刚刚", LYDateUtils.parseArticleTime(now));
        // Elapsed time at the call is a little over five minutes and is shown as five minutes ago,
        // so partial minutes are dropped; older times get a full Chinese date with hour and
        // minute.
        assertEquals("5分钟前", LYDateUtils.parseArticleTime(now - 5 * 60 * 1000 - 1000));
        assertEquals("2017年9月9日 20:22", LYDateUtils.parseArticleTime(TIME));
    }

    @Test
    public void formatsDurations() {
        long day = 24 * 60 * 60 * 1000L;
        // Hours are not wrapped at 24: two days plus 3723 s (1 h 2 min 3 s) gives 49:02:03.
        assertEquals("49:02:03", LYDateUtils.parseLongTime55(2 * day + 3723000));
        assertEquals("00:00:05", LYDateUtils.parseLongTime55(5000));
        // parseSecond takes seconds: 150 gives 02:30 with no hour field, while 3725 gives 01:02:05
        // with one.
        assertEquals("02:30", LYDateUtils.parseSecond(150));
        assertEquals("01:02:05", LYDateUtils.parseSecond(3725));
        // parseCountDown takes milliseconds: 125000 ms is 2 min 5 s.
        assertEquals("02:05", LYDateUtils.parseCountDown(125000));
        assertEquals("12:30", LYDateUtils.parseCountDown(750000));
        // Leading zero units are left out, as 6000 ms gives only seconds, but a zero after a
        // larger unit stays, as 120000 ms gives 2分0秒.
        assertEquals("2分6秒", LYDateUtils.parseFenMiao(126000));
        assertEquals("6秒", LYDateUtils.parseFenMiao(6000));
        assertEquals("2小时30分56秒", LYDateUtils.parseShiFenMiao(9056000));
        assertEquals("2分0秒", LYDateUtils.parseShiFenMiao(120000));
        assertEquals("9秒", LYDateUtils.parseShiFenMiao(9000));
    }

    @Test
    public void namesDayFolders() {
        // getToday is today as yyMMdd, that is parseHistoryTime's yyyyMMdd without the first two
        // digits.
        assertEquals(LYDateUtils.parseHistoryTime(System.currentTimeMillis()).substring(2), LYDateUtils.getToday());
        // Stepping days rolls over month and year ends, including the end of February in 2018,
        // which is not a leap year.
        assertEquals("180101", LYDateUtils.getNextDay("171231"));
        assertEquals("180228", LYDateUtils.getLastDay("180301"));
        // Renders a yyMMdd name as upper-case weekday, month, day and four-digit year.
        assertEquals("SAT SEP 09, 2017", LYDateUtils.formatDate("170909"));
        // Only the file name counts and it must be exactly six digits; a letter or a seventh digit
        // fails.
        assertTrue(LYDateUtils.isDateFolder(new File("/data/170909")));
        assertFalse(LYDateUtils.isDateFolder(new File("17090a")));
        assertFalse(LYDateUtils.isDateFolder(new File("1709091")));
    }

    @Test
    public void parsesDateText() {
        // Text with minute precision in the default zone: 1504959720000 is TIME minus its 10.188
        // s.
        assertEquals(1504959720000L, LYDateUtils.parseDateToLong("2017-09-09 20:22"));
        // Text in another pattern yields 0 instead of an exception.
        assertEquals(0, LYDateUtils.parseDateToLong("09/09/2017"));
    }

    @Test
    public void takesTheTimeFromTheServer() throws Exception {
        // bjTimeUrl is a mutable static, saved here and restored in finally so later tests see the
        // default.
        String defaultUrl = LYDateUtils.bjTimeUrl;
        try (MockWebServer server = new MockWebServer()) {
            // 12:22:10 GMT is 20:22:10 at GMT+08:00, TIME without milliseconds, so the result
            // comes from the server's Date header.
            server.enqueue(new MockResponse().setHeader("Date", "Sat, 09 Sep 2017 12:22:10 GMT"));
            server.start();
            LYDateUtils.bjTimeUrl = server.url("/").toString();
            assertEquals(1504959730000L, LYDateUtils.getBjTime());

            int port;
            // Binding port 0 and closing the socket gives a local port with most likely no
            // listener, so the request cannot connect.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            LYDateUtils.bjTimeUrl = "http://127.0.0.1:" + port + "/";
            long before = System.currentTimeMillis();
            long time = LYDateUtils.getBjTime();
            // When the request fails, getBjTime falls back to the device clock, so the value lies
            // between the readings taken before and after the call.
            assertTrue(time >= before && time <= System.currentTimeMillis());
        } finally {
            LYDateUtils.bjTimeUrl = defaultUrl;
        }
    }
}
