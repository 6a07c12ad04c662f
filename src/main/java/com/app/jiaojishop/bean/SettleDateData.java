/*
 * Holds one from/to pair of Strings in a nested class named TicketInfo, carried in data.
 */
package com.app.jiaojishop.bean;

/**
 * 结算日期
 */
public class SettleDateData {

    public TicketInfo data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class TicketInfo {
        public String from;
        public String to;
    }

}
