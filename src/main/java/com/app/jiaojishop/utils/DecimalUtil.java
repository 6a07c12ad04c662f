/*
 * Performs double arithmetic through BigDecimal and converts each result back to double.
 */
package com.app.jiaojishop.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算，避免 double 的舍入误差
 */
public class DecimalUtil {

    public static double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            // valueOf goes through the double's shortest decimal text, so add(0.1, 0.2) returns
            // 0.3 rather than 0.30000000000000004; with no arguments the sum is 0.
            sum = sum.add(BigDecimal.valueOf(value));
        }
        return sum.doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 保留 10 位小数
     */
    public static double div(double a, double b) {
        // A zero divisor throws ArithmeticException; 1 divided by 3 gives 0.3333333333.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
