/*
 * Lists the order states with their Chinese labels. ordinal() is the status code, so inserting or
 * reordering constants shifts every code after that point; for example PAID is 1, COMPLETED is 7
 * and NEW is 18.
 */
package com.app.jiaojishop.bean;

/**
 * 订单状态，序号即状态码
 */
public enum OrderStatusEnum {
    UNPAID("未支付"),
    PAID("已支付"),
    SHOP_ACCEPTED("商家已接单"),
    SENDER_ACCEPTED("配送员已接单"),
    PICKED_UP("配送员已取货"),
    SENDING("配送中"),
    DELIVERED("已送达"),
    COMPLETED("已完成"),
    COMMENTED("已评价"),
    USER_CANCELLED("用户取消"),
    SHOP_REFUSED("商家拒单"),
    TIMEOUT_CANCELLED("超时取消"),
    REFUND_APPLIED("申请退款"),
    REFUNDING("退款中"),
    REFUND_REFUSED("退款被拒"),
    REFUNDED("已退款"),
    CLOSED("已关闭"),
    ABNORMAL("异常订单"),
    NEW("新订单");

    private final String desc;

    OrderStatusEnum(String desc) {
        this.desc = desc;
    }

    public String desc() {
        return desc;
    }
}
