/*
 * Holds one coupon-code record shaped like TicketCheckData. Its own price is a String while the
 * nested groupon price and rawPrice stay int, so the two prices cannot be compared without
 * parsing.
 */
package com.app.jiaojishop.bean;

/**
 * 抵用券类型
 *
 */

public class TicketData {

    public DataBean data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataBean {
        public int commentStatus;
        public String couponCode;
        public int couponCodeUseType;
        public String createDate;
        public Object createDateBegin;
        public int createDateDay;
        public Object createDateEnd;
        /**
         * Null unless assigned, so check it before reading its fields.
         */
        public GrouponBeanBean grouponBean;
        public int grouponCouponId;
        public int grouponInfoId;
        public Object merchantName;
        public String merchantNum;
        public String orderNum;
        /**
         * As a String, price reads null when unset, unlike an int field, which reads 0. Parse it,
         * handling null and non-numeric text, before any arithmetic.
         */
        public String price;
        public int recStatus;
        /**
         * shopBean and merchantName are Object and hold whatever value was assigned.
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
         * A separate nested type from TicketCheckData's GrouponBeanBean despite identical field
         * names and types, so an instance of one cannot be assigned to the other.
         */
        public static class GrouponBeanBean {
            public Object contentDescription;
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
             * grouponItemList is Object, not List, so a cast is needed before iterating it.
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
