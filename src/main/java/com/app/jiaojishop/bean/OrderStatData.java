/*
 * Holds one statistic with an int cnt, plus income and totalPrice as Strings, which must be parsed
 * before any arithmetic.
 */
package com.app.jiaojishop.bean;

/**
 * 订单统计
 */
public class OrderStatData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public int cnt;
        public String income;
        public String totalPrice;
    }
}
