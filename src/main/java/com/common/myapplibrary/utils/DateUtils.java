/*
 * Compares two date strings that are both parsed with one pattern given by the caller.
 */
package com.common.myapplibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 比较两个日期
     *
     * @param date1   日期1
     * @param date2   日期2
     * @param pattern 日期格式，如yyyy-MM-dd
     * @return date1不晚于date2返回true，否则（或无法解析）返回false
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        // A fresh formatter on each call, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            // Equal instants give true. With "HH:mm", "09:30" against "10:00" gives true and
            // "10:30" against "10:00" gives false.
            return !d1.after(d2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
