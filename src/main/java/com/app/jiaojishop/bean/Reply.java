/*
 * Gson-filled model of one reply under a comment, exposing getters for the private fields only. It
 * is Serializable because ShopCommentData.Entity, which is itself Serializable, holds a list of
 * it.
 */
package com.app.jiaojishop.bean;

import java.io.Serializable;

/**
 * 评论回复
 */
public class Reply implements Serializable {

    private String content;
    private String userName;
    /**
     * 2 为商家
     */
    private int userType;
    private String time;
    private String userAvatar;
    public String userNum;
    public String userId;
    public String dateFormat;

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getTime() {
        return time;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
