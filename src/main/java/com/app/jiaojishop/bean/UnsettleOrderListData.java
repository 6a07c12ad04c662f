/*
 * Holds a list of pending orders, each with an id and num, a double priceTotal, an int recStatus,
 * and income kept as a String.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 获取待结算列表
 */
public class UnsettleOrderListData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataEntity> data;

    public static class DataEntity {
        public String addDate;
        public String blame;
        public String id;
        public String income;
        public String num;
        public double priceTotal;
        public int recStatus;
    }
}
