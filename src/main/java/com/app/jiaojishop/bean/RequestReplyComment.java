/*
 * Write-only request body for replying to a comment: callers set the comment id, text, avatar,
 * name, number and user type, then send it as JSON. Because it has no getters, only a serializer
 * that reads the private fields directly can turn it into JSON, and the field names then become
 * the JSON keys.
 */
package com.app.jiaojishop.bean;

/**
 * 回复评论的请求体，以 JSON 发送
 */
public class RequestReplyComment {

    private String commentId;
    private String content;
    private String userAvatar;
    private String userName;
    private String userNum;
    private int userType;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
