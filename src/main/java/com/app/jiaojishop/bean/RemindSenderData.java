/*
 * Carries only the wrapper fields. data is typed Object, so no payload shape is fixed.
 */
package com.app.jiaojishop.bean;

/**
 * 催配送接口返回
 */
public class RemindSenderData {

    public Object data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;
}
