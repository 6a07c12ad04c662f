/*
 * Holds one coupon-code record with its nested grouponBean. The field set matches TicketData and
 * TicketManageData and differs only in declared types; here price and every count in the groupon
 * are int.
 */
package com.app.jiaojishop.bean;

/**
 * 查询优惠卷验证单个之后的返回数据
 */
public class TicketCheckData {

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
         * grouponBean is null unless assigned, so read its title, price or dates only after a
         * check.
         */
        public GrouponBeanBean grouponBean;
        public int grouponCouponId;
        public int grouponInfoId;
        public Object merchantName;
        public String merchantNum;
        public String orderNum;
        public int price;
        public int recStatus;
        /**
         * shopBean, merchantName and the Begin/End fields are typed Object. Their runtime type is
         * whatever was assigned, so reading them needs instanceof or a cast.
         */
        public Object shopBean;
        public String siteId;
        public int status;
        public String updateDate;
        public Object updateDateBegin;
        public Object updateDateEnd;
        public String userName;
        public String userNum;

        public static class GrouponBeanBean {
            /**
             * Here contentDescription is an Object, while TicketManageData types it as a String.
             */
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
             * grouponItemList is typed Object, not List, so iterating it requires a cast.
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
            /**
             * soldCount, unusedCount, usedCount and refundCount are int and read as 0 when unset.
             */
            public int unusedCount;
            public String url;
            public String useTime;
            public int usedCount;
        }
    }
}
