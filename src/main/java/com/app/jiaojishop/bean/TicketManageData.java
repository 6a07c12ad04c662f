/*
 * Holds a list of coupon-code records with nested groupon data. The record fields match
 * TicketCheckData.DataBean, except that contentDescription in the groupon is a String here.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 查询优惠卷详情接口
 *
 */

public class TicketManageData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    /**
     * A null list differs from an empty one. Both mean there is no record to show, but only null
     * needs a guard before iteration.
     */
    public List<DataBean> data;

    public static class DataBean {
        public int commentStatus;
        public String couponCode;
        public int couponCodeUseType;
        public String createDate;
        public Object createDateBegin;
        public int createDateDay;
        public Object createDateEnd;
        public GrouponBeanBean grouponBean;
        public int grouponCouponId;
        public int grouponInfoId;
        public Object merchantName;
        public String merchantNum;
        public String orderNum;
        /**
         * price is an int here, as in TicketCheckData, but a String in TicketData, so values from
         * these classes need conversion before being combined.
         */
        public int price;
        public int recStatus;
        /**
         * shopBean is Object and carries no declared shape.
         */
        public Object shopBean;
        public String siteId;
        public int status;
        public String updateDate;
        public Object updateDateBegin;
        public Object updateDateEnd;
        public String userName;
        public String userNum;

        /**
         * Each record's grouponBean is null unless assigned. Its counts are int and read as 0 when
         * unset.
         */
        public static class GrouponBeanBean {
            public String contentDescription;
            public String createDate;
            public Object createDateBegin;
            public int createDateDay;
            public Object createDateEnd;
            public String eatInOut;
            public String expectDate;
            public int expireType;
            public String fitPersonGroup;
            public String fitPersonNum;
            public String grouponBeginDate;
            public Object grouponBeginDateBegin;
            public Object grouponBeginDateEnd;
            public String grouponEndDate;
            public Object grouponEndDateBegin;
            public Object grouponEndDateEnd;
            public int grouponInfoId;
            /**
             * grouponItemList is Object, so no element type is declared, and a cast is needed
             * before iterating it.
             */
            public Object grouponItemList;
            public String itemRemark;
            public String kindlyTip;
            public String merchantNum;
            public String merchantService;
            public int price;
            public String privateRoom;
            public int rawPrice;
            public int refundCount;
            public int refundType;
            public String ruleRemind;
            public int soldCount;
            public int status;
            public String subscribeRemind;
            public String title;
            public int unusedCount;
            public String url;
            public String useTime;
            public int usedCount;
        }
    }
}
