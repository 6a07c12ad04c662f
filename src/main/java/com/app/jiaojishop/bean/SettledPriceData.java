/*
 * data is a bare double, which reads as 0.0 when unset.
 */
package com.app.jiaojishop.bean;

/**
 * 已结算金额
 */
public class SettledPriceData {

    public double data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;
}
