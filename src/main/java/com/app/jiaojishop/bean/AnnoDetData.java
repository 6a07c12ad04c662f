/*
 * Holds a single announcement record in data, beside the success flag, stateCode, description and
 * long now. All fields are public and set directly, with no methods or checks.
 */
package com.app.jiaojishop.bean;

/**
 * 公告详情
 */
public class AnnoDetData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public String addDate;
        public int annoType;
        public String announcement;
        public String id;
        public int isDel;
        public String operaterId;
        public String siteId;
        public String tittle;
    }
}
