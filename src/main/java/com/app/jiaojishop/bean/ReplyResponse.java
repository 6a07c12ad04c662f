/*
 * Gson envelope for a reply list; getData is null when JSON lacks data.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 回复列表
 */
public class ReplyResponse {

    public boolean success;
    private List<Reply> data;

    public List<Reply> getData() {
        return data;
    }
}
