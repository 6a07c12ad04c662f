/*
 * Gson target for the logged-in shop's profile. LoginActivity stores data through SpUtils under
 * "userInfo"; MainActivity reads it back for its title, and ShopCommentActivity uses its id as
 * shopId.
 */
package com.app.jiaojishop.bean;

import java.io.Serializable;

/**
 * 商家信息
 */
public class UserInfoData {

    public DataEntity data;
    public String description;
    public boolean success;

    public static class DataEntity implements Serializable {
        public String id;
        public String name;
        public String accountName;
        public String accountNo;
        /**
         * 合作方式 1-4
         */
        public int cooperation;
        /**
         * 返点比例（百分比）
         */
        public double returnRate;
        public String iconServerUrl;
        public String iconPathUrl;
    }
}
