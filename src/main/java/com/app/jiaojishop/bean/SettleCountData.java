/*
 * data is a bare int, which reads as 0 when never assigned.
 */
package com.app.jiaojishop.bean;

/**
 * 需结算人数
 */
public class SettleCountData {

    public int data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;
}
