/*
 * Wraps a data object whose only field is nowDateStr, alongside the usual success, stateCode,
 * description and now fields.
 */
package com.app.jiaojishop.bean;

/**
 * 登录返回数据
 */
public class LoginData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public String nowDateStr;
    }
}
