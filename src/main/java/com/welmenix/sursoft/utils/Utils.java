/*
 * Turns API timestamps into relative Chinese labels and builds a timestamp a number of days away
 * from now; both use yyyy-MM-dd HH:mm:ss with Locale.CHINA in the device time zone.
 */
package com.welmenix.sursoft.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc   : 日期工具
 */
public final class Utils {

    /** 接口使用的时间格式 */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 把接口时间（yyyy-MM-dd HH:mm:ss）转成展示用的文字：
     * 一分钟内"刚刚"，一小时内"N分钟前"，一天内"N小时前"，一周内"N天前"，更早的显示日期 yyyy-MM-dd
     */
    public static String handleDate(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
        // parse throws ParseException for text that does not begin in the pattern, and the caller
        // must handle it.
        Date date = format.parse(time);
        // A time in the future gives a negative diff, which is below one minute and shows as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Integer division floors: 150 seconds is 150000 / 60000 = 2, shown as 2分钟前.
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 7 * day) {
            return diff / day + "天前";
        }
        // Seven days or more shows only the date part of the parsed time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 从现在起 days 天之后（负数为之前）的时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String beforeAfterDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // add carries over into the month and year, so crossing a month end gives the right date.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
