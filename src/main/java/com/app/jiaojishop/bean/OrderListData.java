/*
 * Holds a list of orders, each with nearly the same fields as OrderDetData.DataEntity, including
 * goods and couponVO. It lacks blame, priceFavor and favorType, and it types packagecharge as
 * double and refundReason as String.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 订单列表数据
 */
public class OrderListData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    /**
     * The list is null when never assigned, which is a different case from an empty list of
     * orders, so check it before iterating.
     */
    public List<DataEntity> data;

    public static class DataEntity {
        public String income;
        public String senderId;
        public double goodOwnLat;
        /**
         * Here packagecharge is a double, unlike the String in OrderDetData, so code that handles
         * both classes must convert between them.
         */
        public double packagecharge;
        public double priceSendBase;
        public double priceDistanceBase;
        public String siteId;
        public int isDel;
        public String goodOwnId;
        public String remark;
        public String senderNum;
        public String addDate;
        public String senderName;
        public int sourceType;
        public String goodOwnName;
        public int goodOwnType;
        public int isInvoice;
        public int status;
        public int payMethod;
        public String id;
        public double pricePackage;
        public double priceSend;
        public String strPayStatus;
        public int distance;
        public String goodOwnAddress;
        public String goodOwnPhone;
        public int source;
        public String strStatus;
        public double priceActual;
        public double priceGood;
        public double priceTotal;
        public String userId;
        public String invoiceTitle;
        public int invoiceType;
        public String senderPhone;
        public String toPhone;
        public double goodOwnLng;
        public int recStatus;
        public double priceCoupon;
        /**
         * goods may be null or empty for an order. In each entry, goodCount is an int and
         * goodPrice is a double.
         */
        public List<GoodsEntity> goods;
        public String strAddDate;
        public String toName;
        public String payCouponId;
        public String payCouponName;
        public String num;
        public String cancelReason;
        public double toLng;
        public double priceWeightBase;
        /**
         * remainSecond is an int that reads as 0 when unset, so a missing value cannot be told
         * apart from a value of zero.
         */
        public int remainSecond;
        public String toAddress;
        public double toLat;
        public String strPayMethod;
        public CouponVOEntity couponVO;
        public String refundReason;

        /**
         * GoodsEntity and CouponVOEntity repeat the field sets of the same-named classes in
         * OrderDetData, but as distinct nested types, so instances are not assignable across the
         * two.
         */
        public static class GoodsEntity {
            public int goodCount;
            public String goodName;
            public String goodNum;
            public String id;
            public String orderNum;
            public String goodId;
            public String userId;
            public String orderId;
            public String goodPathUrl;
            public String goodIconUrl;
            public double goodPrice;
            public String goodServerUrl;
            public String goodWeight;
        }

        public static class CouponVOEntity {
            public String num;
            public int model;
            public String name;
            public int status;
            public int periodUnit;
            public double price;
            public int isDel;
            public int type;
            public String systemPresetType;
            public int isSystemPreset;
            public int period;
            public int useRange;
            public String addDate;
            public String id;
        }
    }
}
