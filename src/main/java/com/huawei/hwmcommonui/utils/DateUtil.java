/*
 * Date and time helpers built on SimpleDateFormat and Calendar. formatMillisInterval renders a
 * duration as a GMT clock time, using formatters cached by pattern. The parse and format helpers
 * create a new formatter in the default locale and time zone on every call. getDefaultStartTime
 * rounds the current time up to a half-hour slot.
 */
package com.huawei.hwmcommonui.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateUtil {
    /**
     * 格式 HH:mm
     */
    public static final String FMT_HM_24 = "HH:mm";

    /**
     * 格式 hh:mm
     */
    public static final String FMT_HM_12 = "hh:mm";

    /**
     * 格式 yyyy-MM-dd HH:mm
     */
    public static final String FMT_YHMDHM_STRIKE = "yyyy-MM-dd HH:mm";

    /**
     * 格式 yyyy/MM/dd HH:mm
     */
    public static final String FMT_YHMDHM_OBLIQUE = "yyyy/MM/dd HH:mm";

    public static final String FMT_MS = "mm:ss";

    public static final String FMT_HMS = "HH:mm:ss";

    /**
     * Cache of formatters keyed by pattern, filled on first use of each pattern and shared by
     * every formatMillisInterval caller.
     */
    private static Map<String, DateFormat> sFormatAndDateFormat = new HashMap();

    public static String formatMillisInterval(long millisInterval, String pattern) {
        DateFormat dateFormat = checkDateFormat(pattern);
        // Formatting in GMT turns the millisecond count into a clock reading, so 125000 with
        // "mm:ss" gives "02:05". With "HH:mm:ss", durations of 24 hours or more wrap, so 25 hours
        // gives "01:00:00".
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(new Date(millisInterval));
    }

    private static DateFormat checkDateFormat(String pattern) {
        DateFormat dateFormat = sFormatAndDateFormat.get(pattern);
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            sFormatAndDateFormat.put(pattern, dateFormat);
        }
        return dateFormat;
    }

    /**
     * 将 日期字符串 转换为 毫秒
     * @param date 待转换的日期格式字符串
     * @param format 日期字符串的格式
     * @return 日期格式毫秒时间戳
     * @throws ParseException 解析失败时
     */
    public static long dateToStamp(String date, String format) throws ParseException {
        // Uses the default locale and time zone, and throws ParseException when the text does not
        // fit the format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date tdate = simpleDateFormat.parse(date);
        return tdate.getTime();
    }

    /**
     * 将 毫秒 转换为 日期格式String
     * @param millis 日期毫秒时间戳
     * @param format 转换后的日期格式
     * @return 日期格式字符串
     */
    public static String stampToDate(long millis, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

    /**
     * 判断是否同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both dates are reduced to yyyy-MM-dd in the default time zone, so any two instants on
        // the same local calendar day compare equal.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timeNowDate = sDateFormat.format(date2);
        String scheduleStartTimeDate = sDateFormat.format(date1);
        if (scheduleStartTimeDate.equals(timeNowDate)) {
            return true;
        }
        return false;
    }

    /**
     * 得到明天的时间
     */
    private static Calendar getAfterDay(Calendar calendar) {
        // The passed calendar is changed in place and returned. Lenient field handling rolls the
        // month over, so the 31st of January becomes the 1st of February.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        return calendar;
    }

    public static Date getDefaultStartTime() {
        int flagMin = 15;
        int plusMin = 30;
        int plusHour = 1;
        int zeroMin = 0;
        int zeroHour = 0;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // afterDayCal is the same object as calendar, now moved to tomorrow. The year, month and
        // day read just before are written back at the end, so the date moves only on the hour-23
        // paths.
        Calendar afterDayCal = getAfterDay(calendar);
        // Minutes 16 to 45 round up to the next full hour, for example 10:20 becomes 11:00, and
        // 23:20 becomes 00:00 on the next day.
        if (minute + flagMin > plusMin && minute + flagMin <= 60) {
            minute = zeroMin;
            if (hour == 23) {
                hour = zeroHour;
                year = afterDayCal.get(Calendar.YEAR);
                month = afterDayCal.get(Calendar.MONTH) + 1;
                day = afterDayCal.get(Calendar.DAY_OF_MONTH);
            } else {
                hour += plusHour;
            }
        } else if (minute + flagMin > 60) {
            // Minutes 46 to 59 jump to half past the next hour, for example 10:50 becomes 11:30
            // and 23:50 becomes 00:30 the next day.
            minute = plusMin;
            if (hour == 23) {
                hour = zeroHour;
                year = afterDayCal.get(Calendar.YEAR);
                month = afterDayCal.get(Calendar.MONTH) + 1;
                day = afterDayCal.get(Calendar.DAY_OF_MONTH);
            } else {
                hour += plusHour;
            }
        } else {
            // Minutes 0 to 15 go to half past the same hour, for example 10:10 becomes 10:30.
            minute = plusMin;
        }
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }
}
