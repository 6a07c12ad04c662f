/*
 * Holds one settlement's detail: its date range, order and refund counts, and amounts held as
 * double.
 */
package com.app.jiaojishop.bean;

/**
 * 结算详情
 */
public class SettleDetData {

    public DataEntity data;
    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public static class DataEntity {
        public String beginDate;
        public String createDatetime;
        public String endDate;
        public String id;
        public String modifyDatetime;
        public String operatorId;
        public int orderCnt;
        /**
         * totalAmount, platformFee, refundAmount and shopIncome are separate doubles, and nothing
         * here ties them together by a formula.
         */
        public double platformFee;
        public double refundAmount;
        public int refundCnt;
        public String shopId;
        public double shopIncome;
        public int status;
        public double totalAmount;
        public int type;
    }
}
