/*
 * The three parsers follow one pattern: trim the text, parse it with the platform method, and
 * return 0 from any exception.
 */
package com.app.jiaojishop.utils;

/**
 * 字符串转数字，空值或非法文本得 0
 */
public class StringUtils {

    public static int parseInt(String text) {
        try {
            // Trimming lets " 42 " parse as 42; a null text throws inside the try and so also
            // gives 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
