/*
 * Holds a flat list of groupon records. They have the same field names as the nested
 * GrouponBeanBean classes elsewhere, but no coupon-code wrapper around them.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 抵用券状态
 *
 */

public class TicketStateData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataBean> data;

    public static class DataBean {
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
         * grouponItemList is Object, so a cast is needed before iterating it.
         */
        public Object grouponItemList;
        public String itemRemark;
        public String kindlyTip;
        public String merchantNum;
        public String merchantService;
        public int price;
        public String privateRoom;
        public int rawPrice;
        /**
         * refundCount, unusedCount and usedCount are Strings here but int in the nested groupon
         * classes. They read null rather than 0 when unset and must be parsed before arithmetic.
         */
        public String refundCount;
        public int refundType;
        public String ruleRemind;
        public int soldCount;
        public int status;
        public String subscribeRemind;
        public String title;
        public String unusedCount;
        public String url;
        public String useTime;
        public String usedCount;
    }
}
