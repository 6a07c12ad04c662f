/*
 * Carries a list of announcement records shaped exactly like AnnoDetData.DataEntity, but declared
 * as its own nested type, so the two classes are not interchangeable.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 公告列表
 */
public class AnnoListData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataEntity> data;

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
