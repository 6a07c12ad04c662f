/*
 * Reads the year, month and day fields from dash-separated date text, and compares two date
 * strings under a given pattern.
 */
package com.app.jiaojishop.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class TimeUtil {

    public static int getYear(String date) {
        // The split index is taken outside parseInt's fallback, so text with too few
        // dash-separated parts throws, while a non-numeric part gives 0.
        return StringUtils.parseInt(date.split("-")[0]);
    }

    public static int getMonth(String date) {
        return StringUtils.parseInt(date.split("-")[1]);
    }

    public static int getDay(String date) {
        return StringUtils.parseInt(date.split("-")[2]);
    }

    /**
     * @return a 晚于 b 为 1，早于为 -1，相同或无法解析为 0
     */
    public static int compareDate(String a, String b, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Both strings must parse with the same pattern; signum reduces compareTo's result to
            // -1, 0 or 1.
            return Integer.signum(format.parse(a).compareTo(format.parse(b)));
        } catch (ParseException e) {
            return 0;
        }
    }
}
