package com.app.jiaojishop.bean;

/**
 * 推送数据结构
 */
public class PushData {

    public String text;//内容
    public int isSound;//是否播放声音 0否 1是
    public int event;
    public int isVibrate;//是否需要震动 0否 1是
    public String shopId;//门店ID
    public int isClear;//是否删除消息 1是
    public int id;
    /**
     * Held as plain text, so the reader must parse any structure inside it.
     */
    public String data;
    public String title;
}
