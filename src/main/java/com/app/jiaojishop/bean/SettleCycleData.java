/*
 * Holds a list of settlement entries, each linking a settleId and shopId to an operator, with int
 * status and operatorType codes and a double shopIncome.
 */
package com.app.jiaojishop.bean;

import java.util.List;

/**
 * 结算周期
 */
public class SettleCycleData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataEntity> data;

    public static class DataEntity {
        public String addDate;
        public String id;
        public String operatorId;
        public int operatorType;
        public String settleId;
        public String shopId;
        public double shopIncome;
        public int status;
    }
}
