/*
 * Gson target for action replies; callers toast description when success is false.
 */
package com.app.jiaojishop.bean;

/**
 * 操作结果（接单、拒单、结算、举报）
 */
public class OrderDealData {

    public String data;
    public String description;
    public boolean success;
}
