/*
 * Event object that FinanceManageActivity posts on the default EventBus at each tab change.
 */
package com.app.jiaojishop.bean;

/**
 * 财务管理切换标签的事件：0 未结算，1 已结算
 */
public class TabData {

    public int tab;

    public TabData(int tab) {
        this.tab = tab;
    }
}
