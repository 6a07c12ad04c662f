/*
 * Holds a list of quick-pay bills. The outer class and both nested classes implement Serializable,
 * so an instance can go through Java serialization as long as every value it holds is serializable
 * too.
 */
package com.app.jiaojishop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闪惠账单管理
 *
 */

public class QulickPayData implements Serializable {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    /**
     * The assigned List and each of its elements must be serializable, or writing the object
     * throws NotSerializableException. A null list serializes without error.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String createDate;
        public Object createDateBegin;
        public int createDateDay;
        public Object createDateEnd;
        public int discountPrice;
        public int foodPrice;
        public String income;
        public Object merchantName;
        public String merchantNum;
        public String orderNum;
        /**
         * Object-typed fields like this one are serialized with whatever runtime value they hold,
         * and a non-serializable value here makes the whole object fail.
         */
        public Object quickPayFullReduceBean;
        public Object quickPayFullReduceId;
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

        /**
         * None of the three classes declares a serialVersionUID, so adding or removing a field
         * changes the computed id, and forms serialized earlier no longer load.
         */
        public static class QuickPayInfoBeanBean implements Serializable{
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
