/*
 * Gson target for the shop comment list: an envelope with success, description and a list of
 * Entity, one per comment with its images and nested replies. ShopCommentActivity appends each
 * page of entities to one shared list. After a successful report it sets isReport to "1" in place,
 * so these entities are changed after parsing.
 */
package com.app.jiaojishop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家评论列表
 */
public class ShopCommentData {

    public boolean success;
    public String description;
    public List<Entity> data;

    public static class Entity implements Serializable {
        private String id;
        private String content;
        private String userName;
        private String userId;
        private String userAvatar;
        private String date;
        /**
         * 0-10，星级为其一半
         */
        private int score;
        private List<String> images;
        private List<Reply> replies;
        /**
         * 标签，以逗号分隔，如 "a,b"
         */
        public String tags;
        /**
         * "1" 为已举报
         */
        public String isReport;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getDate() {
            return date;
        }

        public int getScore() {
            return score;
        }

        public List<String> getImages() {
            return images;
        }

        public List<Reply> getReplies() {
            return replies;
        }

        public void setReplies(List<Reply> replies) {
            this.replies = replies;
        }
    }
}
