/*
 * Holds a list of records that mix schedule fields (begin and end date and time) with goods fields
 * such as price, stock and orderLimit, plus two nested query beans.
 */
package com.app.jiaojishop.bean;

import java.util.List;

public class ListFavorData {

    public String description;
    public long now;
    public String stateCode;
    public boolean success;

    public List<DataBean> data;

    public static class DataBean {
        public String addDate;
        public int id;
        public String name;
        public QueryParaBean queryPara;
        public String shopId;
        public String beginDate;
        public String beginTime;
        public String endDate;
        public String endTime;
        public int status;
        public SubQueryParaBean subQueryPara;
        public int type;
        public String originGoodId;
        /**
         * price, rawPrice, stock and orderLimit are int and read as 0 when never assigned.
         */
        public int price;
        public int stock;
        public int payType;
        public String goodName;
        public String goodId;
        public int rawPrice;
        public Object sort;
        public int orderLimit;

        /**
         * QueryParaBean and SubQueryParaBean declare no fields, so an instance carries no data of
         * its own.
         */
        public static class QueryParaBean {
        }

        public static class SubQueryParaBean {
        }
    }
}
