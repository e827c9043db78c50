/*
 * Builds date and duration strings for display. Factory methods each return a new SimpleDateFormat
 * for one pattern. The parse methods either format epoch milliseconds through those formats or
 * compare a timestamp's calendar fields with the current ones to pick labels such as today or this
 * month. Another group works on six-digit yyMMdd strings, moving one day forward or back or
 * rendering an English long form. getBjTime reads the Date header of bjTimeUrl and falls back to
 * the device clock on an I/O error.
 */
package com.jalbero.base.utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间格式化工具类
 */
public class LYDateUtils {

    /**
     * getBjTime读取此地址应答的Date头
     */
    public static String bjTimeUrl = "https://www.baidu.com";

    /**
     * Each factory builds a fresh instance because SimpleDateFormat holds mutable parse state and
     * is not thread-safe, so results are never shared between callers.
     */
    public static SimpleDateFormat getDefaultDateFormatInstanceCH() {
        return new SimpleDateFormat("yyyy年MM月");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static SimpleDateFormat getDefaultDateFormatInstanceSlash() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance1() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance2() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance2222() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance22() {
        return new SimpleDateFormat("yyyy-MM");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance3() {
        return new SimpleDateFormat("HH:mm");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance33() {
        // hh is the 12-hour clock (01 to 12), unlike HH above; parseLongTime33 appends the AM or
        // PM marker itself.
        return new SimpleDateFormat("hh:mm");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance4() {
        return new SimpleDateFormat("MM-dd HH:mm");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance5() {
        return new SimpleDateFormat("MM-dd");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance55() {
        return new SimpleDateFormat("MM月dd日");
    }

    public static SimpleDateFormat getDefaultDateFormatInstance6() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    }

    /**
     * 根据时间戳返回日期（格式如：2017-09-09 20:22:10）
     */
    public static String parseLongTime(long date) {
        return getDefaultDateFormatInstance().format(new Date(date));
    }

    /**
     * 根据时间戳返回日期（格式如：2017-09-09 20:22:10:188）
     */
    public static String parseLongTime6(long date) {
        return getDefaultDateFormatInstance6().format(new Date(date));
    }

    /**
     * 根据时间戳返回日期（格式如：2017/09/09 20:22:10）
     */
    public static String parseLongTimeSlash(long date) {
        return getDefaultDateFormatInstanceSlash().format(new Date(date));
    }

    /**
     * 根据时间戳返回日期（格式如：2017-09-09 20:22）
     */
    public static String parseLongTime1(long date) {
        return getDefaultDateFormatInstance1().format(new Date(date));
    }

    /**
     * 根据时间戳返回时间（格式如：20:22）
     */
    public static String parseLongTime3(long date) {
        return getDefaultDateFormatInstance3().format(new Date(date));
    }

    /**
     * 根据时间戳返回时间（格式如：08:22 AM）
     */
    public static String parseLongTime33(long date) {
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTimeInMillis(date);
        // The AM/PM field and the hh:mm format both use the default time zone, so the marker and
        // the digits agree: 20:22 gives 08:22 PM and 00:15 gives 12:15 AM.
        int am_pm = ca.get(GregorianCalendar.AM_PM);
        if (am_pm == Calendar.AM) {
            return getDefaultDateFormatInstance33().format(new Date(date)) + " AM";
        } else {
            return getDefaultDateFormatInstance33().format(new Date(date)) + " PM";
        }
    }

    /**
     * 根据时间戳返回年月（格式如：2017-09）
     */
    public static String parseYearMonth(long date) {
        return getDefaultDateFormatInstance22().format(new Date(date));
    }

    /**
     * 根据时间戳返回年月日（格式如：2017-09-09）
     */
    public static String parseYearMonthDay(long date) {
        return getDefaultDateFormatInstance2().format(new Date(date));
    }

    /**
     * 根据时间戳返回年月（本月返回“本月”，今年返回如9月，其他返回如2017年9月）
     */
    public static String parseYearCN(long date) {
        // The current month and year are read before setTimeInMillis reuses the same calendar for
        // the target time.
        Calendar calendar = Calendar.getInstance();
        int curMonth = calendar.get(Calendar.MONTH);
        int curYear = calendar.get(Calendar.YEAR);

        calendar.setTimeInMillis(date);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        String result = "";
        if (year == curYear && month == curMonth) {
            result = "本月";
        } else {
            // Calendar months start at zero, hence the +1. Another month of the current year shows
            // only the month, e.g. index 8 gives 9月; any other year gets the year prefixed.
            if (year != curYear) {
                result = year + "年";
            }
            result += (month + 1) + "月";
        }
        return result;
    }

    /**
     * 根据时间戳返回年月日 （格式如：时间为今日则返回“今天”，时间为今年则返回07-07，其他返回2017-07-07）
     */
    public static String parseYearMonthDayCN(long date) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(date);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String result = "";
        // All three fields must match. The same day number in another month falls through, to full
        // yyyy-MM-dd for another year or MM-dd within the current year.
        if (year == curYear && month == curMonth && day == curDay) {
            result = "今天";
        } else if (year != curYear) {
            result = parseYearMonthDay(date);
        } else {
            result = parseMonthDay(date);
        }
        return result;
    }

    /**
     * 根据时间戳返回年月日 （格式如：时间为今日则返回“今天”，其他返回2017-07-07）
     */
    public static String parseYearMonthDayCN2(long date) {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(date);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String result = "";
        // Uses the same today test as parseYearMonthDayCN, but every other day shows the full
        // year.
        if (year == curYear && month == curMonth && day == curDay) {
            result = "今天";
        } else {
            result = parseYearMonthDay(date);
        }
        return result;
    }

    /**
     * 根据时间戳返回月日（格式如：09-09）
     */
    public static String parseMonthDay(long date) {
        return getDefaultDateFormatInstance5().format(new Date(date));
    }

    /**
     * 根据时间戳返回月日（格式如：09月09日）
     */
    public static String parseMonthDayCN(long date) {
        return getDefaultDateFormatInstance55().format(new Date(date));
    }

    /**
     * 根据时间戳返回月日时分（格式如：09-09 20:22）
     */
    public static String parseMonthDay2(long date) {
        return getDefaultDateFormatInstance4().format(new Date(date));
    }

    /**
     * 根据时间戳返回倒计时时间（格式如：30：19：52，不足2位补0，小时数大于24，则按24补齐在前面）
     */
    public static String parseLongTime55(long time) {
        // Input is milliseconds, and whole days are folded into the hour count, which is never
        // wrapped. For example, 109,792,000 ms gives day 1 and hour 6, so 30 hours, 29 minutes and
        // 52 seconds: "30:29:52". Leftover milliseconds are dropped.
        long day = time / (1000 * 60 * 60 * 24);
        long hour = time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long minute = time % (1000 * 60 * 60) / (1000 * 60);
        long second = time % (1000 * 60) / 1000;
        hour = (day * 24) + hour; //补齐

        String hh = "";
        String mm = "";
        String ss = "";
        if (hour < 10) {
            hh = "0" + hour;
        } else {
            hh = hour + "";
        }
        if (minute < 10) {
            mm = "0" + minute;
        } else {
            mm = minute + "";
        }
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 根据秒数返回倒计时时间（格式如：02：20，或01：30：56，不足2位补0，不足1小时则不显示小时）
     */
    public static String parseSecond(long time) {
        // Input is in seconds, not milliseconds. Hours appear only when non-zero: 150 gives 02:30,
        // and 5456 gives 01:30:56.
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        String hh = "";
        String mm = "";
        String ss = "";
        if(hour != 0){
            if (hour < 10) {
                hh = "0" + hour + ":";
            } else {
                hh = hour + ":";
            }
        }
        if (minute < 10) {
            mm = "0" + minute + ":";
        } else {
            mm = minute + ":";
        }
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }
        return hh + mm + ss;
    }

    /**
     * 根据时间戳返回倒计时时间（格式如：02：20，不足2位补0）
     */
    public static String parseCountDown(long time) {
        // Milliseconds are cut to whole seconds and minutes never roll into hours, so 3,725,000 ms
        // gives 62:05.
        long second = time / 1000;
        long minute = second / 60;
        second = second % 60;
        String mm = "";
        String ss = "";
        if (minute < 10) {
            mm = "0" + minute;
        } else {
            mm = minute + "";
        }
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = second + "";
        }
        return mm + ":" + ss;
    }

    /**
     * 根据时间戳返回倒计时时间（格式如：2分6秒）
     */
    public static String parseFenMiao(long time) {
        long second = time / 1000;
        long minute = second / 60;
        second = second % 60;

        // With zero minutes the minute part is left out: 126,000 ms gives 2分6秒 and 6,000 ms gives
        // 6秒.
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * 根据时间戳返回倒计时时间（小时数<1，格式如：2分2秒；小时数>1，格式如：2小时30分56秒）
     */
    public static String parseShiFenMiao(long time) {
        long second = time / 1000;
        long hour = second / 3600;
        long minute = second % 3600 / 60;
        second = second % 60;

        // Only leading zero units are dropped, so 3,605,000 ms gives 1小时0分5秒 with the zero minutes
        // kept.
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        } else if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    public static String getToday() {
        // Produces today as yyMMdd. Date.getYear counts from 1900, so subtracting 100 leaves the
        // two-digit year for 2000 to 2099. At least two integer digits pads each part, e.g. month
        // 3 becomes 03.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumFractionDigits(0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date d = calendar.getTime();
        String currentDate = nf.format(d.getYear() - 100) + nf.format(d.getMonth() + 1) + nf.format(d.getDate());
        return currentDate;
    }

    public static int getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getNextDay(String date) {
        // The input must hold at least six digits as yyMMdd, or substring or parseInt throws. The
        // year is read as 2000 plus yy.
        int y = Integer.parseInt(date.substring(0, 2));
        int m = Integer.parseInt(date.substring(2, 4));
        int d = Integer.parseInt(date.substring(4, 6));
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumFractionDigits(0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y + 2000);
        calendar.set(Calendar.MONTH, m - 1);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long currentTimeMillis = calendar.getTimeInMillis();
        // Adding one day of milliseconds lets Calendar carry over: the last day of a month becomes
        // the first of the next, and the last day of December moves into the next year.
        currentTimeMillis = currentTimeMillis + (60 * 60 * 24 * 1000);
        calendar.setTimeInMillis(currentTimeMillis);
        Date d2 = calendar.getTime();
        String nextDate = nf.format(d2.getYear() - 100) + nf.format(d2.getMonth() + 1) + nf.format(d2.getDate());
        return nextDate;
    }

    public static String getLastDay(String date) {
        int y = Integer.parseInt(date.substring(0, 2));
        int m = Integer.parseInt(date.substring(2, 4));
        int d = Integer.parseInt(date.substring(4, 6));
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumFractionDigits(0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, y + 2000);
        calendar.set(Calendar.MONTH, m - 1);
        calendar.set(Calendar.DAY_OF_MONTH, d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long currentTimeMillis = calendar.getTimeInMillis();
        // Mirrors getNextDay one day back: the first of a month becomes the last day of the
        // previous month, with Calendar supplying month lengths, including leap-year February.
        currentTimeMillis = currentTimeMillis - (60 * 60 * 24 * 1000);
        calendar.setTimeInMillis(currentTimeMillis);
        Date d2 = calendar.getTime();
        String lastDate = nf.format(d2.getYear() - 100) + nf.format(d2.getMonth() + 1) + nf.format(d2.getDate());
        return lastDate;
    }

    public static boolean isDateFolder(File file) {
        String dateName = file.getName();
        // The name needs exactly six characters, and matches() makes [0-9]* cover all of them, so
        // "2401ab" fails. The digits are never checked as a real date.
        if (dateName.length() == 6) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(dateName);
            if (isNum.matches()) {
                return true;
            }
        }
        return false;
    }

    public static String formatDate(String date) {
        String format = "";
        // Parses yyMMdd the same way as getNextDay. The pattern "E MMM dd, yyyy" in English gives
        // an abbreviated weekday and month, which toUpperCase turns into capitals.
        int year = Integer.parseInt(date.substring(0, 2));
        int month = Integer.parseInt(date.substring(2, 4));
        int day = Integer.parseInt(date.substring(4, 6));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year + 2000);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd, yyyy", Locale.ENGLISH);
        format = sdf.format(calendar.getTime());
        format = format.toUpperCase();
        return format;
    }

    public static String parseArticleTime(long time) {
        String sTime = "";
        // Sorts by elapsed milliseconds. Up to one minute gives 刚刚. Up to one hour gives whole
        // minutes, e.g. 150,000 ms gives 2分钟前. Up to 24 hours gives hours when the day of month
        // matches, otherwise yesterday with HH:mm. A future time has a negative difference and
        // lands in the first branch.
        long difference = System.currentTimeMillis() - time;
        if (difference <= 60 * 1000) {
            sTime = "刚刚";
        } else if (difference > 60 * 1000 && difference <= 60 * 60 * 1000) {
            sTime = difference / (60 * 1000) + "分钟前";
        } else if (difference > 60 * 60 * 1000 && difference <= 24 * 60 * 60 * 1000) {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(time);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the day of month is compared: within 24 hours, a different day can only be the
            // previous calendar day.
            if (day == today) {
                sTime = (difference / (60 * 60 * 1000)) + "小时前";
            } else {
                sTime = "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
            }
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 今天零点
                Date yesterday = sdf.parse(sdf.format(new Date()));
                if (time < yesterday.getTime() && time > yesterday.getTime() - (24 * 60 * 60 * 1000)) {
                    sTime = "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    calendar.setTimeInMillis(time);
                    int _year = calendar.get(Calendar.YEAR);
                    // The current year uses M月d日 HH:mm without zero padding; other years add the
                    // full year in front.
                    if (year == _year) {
                        sTime = new SimpleDateFormat("M月d日 HH:mm").format(new Date(time));
                    } else {
                        sTime = new SimpleDateFormat("yyyy年M月d日 HH:mm").format(new Date(time));
                    }
                }
            } catch (ParseException e) {
                // On a parse failure sTime stays empty, and that empty string is returned.
                e.printStackTrace();
            }
        }

        return sTime;
    }

    public static String parseHistoryTime(long time) {
        // Yields eight-digit yyyyMMdd, unlike the six-digit yyMMdd strings handled by getNextDay
        // and its companions.
        return getDefaultDateFormatInstance2222().format(new Date(time));
    }

    /**
     * 日期转换成时间戳
     */
    public static long parseDateToLong(String sDate) {
        // Parsing starts at the beginning of sDate in the default time zone and may stop before
        // trailing text such as seconds. Text that cannot be parsed returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(sDate);
            return date.getTime();
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return 0;
        }
    }

    /**
     * 获取北京当前时间戳
     */
    public static long getBjTime() {
        try {
            // Only the response's Date header is used. URLConnection.getDate returns 0 when that
            // header is absent, and the 0 is passed straight back; any IOException falls back to
            // the device clock instead.
            URL url = new URL(bjTimeUrl);
            URLConnection uc = url.openConnection();
            uc.connect();
            long timestamp = uc.getDate();
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            return timestamp;
        } catch (IOException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }
}
