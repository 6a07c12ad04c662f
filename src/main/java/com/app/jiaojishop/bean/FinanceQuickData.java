/*
 * Holds one quick-pay billing record with a nested quickPayInfoBean. Its DataBean has the same
 * fields and types as QulickPayData.DataBean but is a separate, non-Serializable class, so
 * instances cannot be assigned across the two.
 */
package com.app.jiaojishop.bean;

/**
 * 闪惠列表账目
 *
 */

public class FinanceQuickData {

    public DataBean data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataBean {
        public String createDate;
        /**
         * Object-typed fields such as this one hold whatever value is assigned, so reading them
         * needs an instanceof check or a cast.
         */
        public Object createDateBegin;
        public int createDateDay;
        public Object createDateEnd;
        /**
         * Amounts are split across types. discountPrice, foodPrice, totalPrice and waterPrice are
         * int and hold only whole numbers, while income and realPayPrice are Strings that must be
         * parsed before any arithmetic.
         */
        public int discountPrice;
        public int foodPrice;
        public String income;
        public Object merchantName;
        public String merchantNum;
        public String orderNum;
        public Object quickPayFullReduceBean;
        public Object quickPayFullReduceId;
        /**
         * Stays null unless assigned, so code reading its fields must check it first.
         */
        public QuickPayInfoBeanBean quickPayInfoBean;
        public Object quickPayInfoId;
        public int quickPayOrderId;
        public int quickPayOrderType;
        public String realPayPrice;
        public String siteId;
        public int status;
        public int totalPrice;
        public String transactionNum;
        public Object userName;
        public String userNum;
        public int waterPrice;

        public static class QuickPayInfoBeanBean {
            public String createDate;
            public Object createDateBegin;
            public int createDateDay;
            public Object createDateEnd;
            public int discount;
            public int discountHourBegin;
            public int discountHourEnd;
            public String merchantNum;
            public String name;
            public int onSaleType;
            public int quickPayInfoId;
            public int status;
            public String validOverDate;
            public Object validOverDateBegin;
            public Object validOverDateEnd;
            public String validStartDate;
            public Object validStartDateBegin;
            public Object validStartDateEnd;
        }
    }
}
