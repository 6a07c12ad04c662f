/*
 * Holds one order in full: parties, addresses and coordinates, a price breakdown, coupon, invoice
 * and refund fields, a goods list and a nested coupon object. Raw int codes and display strings
 * (strStatus, strPayMethod, strPayStatus, strAddDate) are kept side by side, and nothing here
 * keeps them in step, so changing one does not update the other.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 订单详情数据
 */
public class OrderDetData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public String senderPhone;
        public String siteId;
        public String goodOwnAddress;
        public String num;
        public int payMethod;
        public int recStatus;
        /**
         * All price fields here are double. Binary floating point cannot represent most decimal
         * fractions exactly, so format sums and displayed amounts with explicit rounding.
         */
        public double priceTotal;
        public String toAddress;
        public double priceDistanceBase;
        public double priceWeightBase;
        public String goodOwnName;
        public double priceCoupon;
        public double priceSendBase;
        public String id;
        public double priceGood;
        public double pricePackage;
        public String invoiceTitle;
        public int distance;
        public String senderName;
        public double goodOwnLat;
        public int source;
        public double priceSend;
        public String addDate;
        public String toName;
        public double priceActual;
        public String toPhone;
        public String remark;
        public int invoiceType;
        public String strPayMethod;
        public String strPayStatus;
        public int goodOwnType;
        public String blame;
        /**
         * blame, priceFavor and favorType exist here but not in OrderListData.DataEntity, so a
         * record from the list cannot supply them.
         */
        public String cancelReason;
        public double toLat;
        /**
         * packagecharge is a String here but a double in OrderListData. refundReason is an int
         * here but a String there. Values cannot be copied between the two classes without
         * conversion.
         */
        public String packagecharge;
        public String payCouponId;
        public String payCouponName;
        public String goodOwnPhone;
        public String senderId;
        public String strAddDate;
        public int refundReason;
        public int isDel;
        public String goodOwnId;
        public int isInvoice;
        public int status;
        public int sourceType;
        public double toLng;
        public String senderNum;
        public double priceFavor;
        public int favorType;
        public String userId;
        public double goodOwnLng;
        public String income;
        public String strStatus;
        public int remainSecond;
        /**
         * goods and couponVO are null unless assigned, and goods may also be empty.
         */
        public List<GoodsEntity> goods;

        public CouponVOEntity couponVO;

        /**
         * Has the same field names and types as OrderListData's GoodsEntity, in a different order,
         * but it is a separate type.
         */
        public static class GoodsEntity {
            public String orderNum;
            public String goodServerUrl;
            public String userId;
            public String goodName;
            public String goodNum;
            public int goodCount;
            public String id;
            public String goodIconUrl;
            public String goodId;
            public String goodWeight;
            public double goodPrice;
            public String goodPathUrl;
            public String orderId;
        }

        public static class CouponVOEntity {
            public int model;
            public String name;
            public int status;
            public double price;
            public String addDate;
            public String num;
            public int isSystemPreset;
            public int period;
            public int useRange;
            public int periodUnit;
            public int isDel;
            public int type;
            public String id;
            public String systemPresetType;
        }
    }
}
