/*
 * Holds one quick-pay bill with the same top-level fields as FinanceQuickData.DataBean, plus an
 * orderBean. Here quickPayInfoBean is typed Object rather than a nested class, so its fields
 * cannot be read without a cast.
 */
package com.app.jiaojishop.bean;

/**
 * 闪惠账单详情
 *
 */

public class QuiklyData {

    public DataBean data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataBean {
        public String createDate;
        public Object createDateBegin;
        public int createDateDay;
        public Object createDateEnd;
        /**
         * discountPrice, foodPrice, totalPrice and waterPrice are int and read as 0 when unset,
         * while income and realPayPrice are Strings and read as null.
         */
        public int discountPrice;
        public int foodPrice;
        public String income;
        public Object merchantName;
        public String merchantNum;
        /**
         * Null unless assigned, so check it before reading num.
         */
        public OrderBeanBean orderBean;
        public String orderNum;
        public Object quickPayFullReduceBean;
        public Object quickPayFullReduceId;
        public Object quickPayInfoBean;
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

        /**
         * Every field of OrderBeanBean is typed Object except num, which is a String.
         * Numeric-looking fields such as priceTotal or toLat therefore carry no fixed Java type,
         * and a caller must test with instanceof before casting.
         */
        public static class OrderBeanBean {

            public  Object addDate;
            public Object cancelReason;
            public Object commentStatus;
            public Object distance;
            public Object goodOwnAddress;
            public Object goodOwnId;
            public Object goodOwnLat;
            public Object goodOwnLng;
            public Object goodOwnName;
            public Object goodOwnPhone;
            public Object goodOwnType;
            public Object id;
            public Object invoiceTitle;
            public Object invoiceType;
            public Object isDel;
            public Object isInvoice;
            /**
             * num is the only field here with a declared type, so it is the one value that can be
             * read without a cast.
             */
            public String num;
            public Object payCouponId;
            public Object payMethod;
            public Object priceActual;
            public Object priceCoupon;
            public Object priceDistanceBase;
            public Object priceGood;
            public Object pricePackage;
            public Object priceSend;
            public Object priceSendBase;
            public Object priceTotal;
            public Object priceWeightBase;
            public Object recStatus;
            public Object refundReason;
            public Object remark;
            public Object senderId;
            public Object senderName;
            public Object senderNum;
            public Object senderPhone;
            public Object siteId;
            public Object source;
            public Object status;
            public Object toAddress;
            public Object toLat;
            public Object toLng;
            public Object toName;
            public Object toPhone;
            public Object userId;

        }
    }
}
