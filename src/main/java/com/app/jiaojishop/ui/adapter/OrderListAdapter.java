/*
 * Fills the shared order row with one delivery order's number, date text, status text and total.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;

import com.app.jiaojishop.bean.OrderListData;

import java.util.List;

/**
 * 外卖订单列表
 */
public class OrderListAdapter extends OrderRowAdapter<OrderListData.DataEntity> {

    public OrderListAdapter(Context context, List<OrderListData.DataEntity> orders) {
        super(context, orders);
    }

    @Override
    protected void bind(ViewHolder viewHolder, OrderListData.DataEntity order) {
        viewHolder.tvNum.setText("订单号：" + order.num);
        viewHolder.tvDate.setText(order.strAddDate);
        viewHolder.tvStatus.setText(order.strStatus);
        // %.2f rounds to two decimals, so a total of 12.5 shows ¥12.50.
        viewHolder.tvPrice.setText(String.format("¥%.2f", order.priceTotal));
    }
}
