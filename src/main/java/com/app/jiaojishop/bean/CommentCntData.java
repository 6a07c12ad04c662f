/*
 * Holds five review counts, all as Strings. Its wrapper uses an int responseCode and an Object
 * description, and has no stateCode or now.
 */
package com.app.jiaojishop.bean;

/**
 * 服务评论数
 */
public class CommentCntData {

    public DataEntity data;
    public Object description;
    public int responseCode;
    public boolean success;

    public static class DataEntity {
        public String allCount;
        public String avgCount;
        public String badCount;
        public String goodCount;
        public String midCount;
    }
}
