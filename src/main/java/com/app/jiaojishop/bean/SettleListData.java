/*
 * Holds a list of settlement rows with from and to dates, a double income, and status and type
 * kept as Strings rather than int codes.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 结算列表
 */
public class SettleListData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataBean> data;

    public static class DataBean {
        public String date;
        public String from;
        public String id;
        public double income;
        public String status;
        public String to;
        public String type;
    }
}
