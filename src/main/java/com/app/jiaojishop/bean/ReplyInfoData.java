/*
 * Gson envelope for one reply: success flag, message and the reply.
 */
package com.app.jiaojishop.bean;

/**
 * 单条回复
 */
public class ReplyInfoData {

    public boolean success;
    public String description;
    public Reply data;
}
