/*
 * Fills the shared order row for quick-pay orders with the order number, creation time, paid state
 * and amount.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;

import com.app.jiaojishop.bean.QulickPayData;
import com.app.jiaojishop.utils.StringUtils;

import java.util.List;

/**
 * 快付订单列表，实付金额以分计
 */
public class QuicklyPayAdapter extends OrderRowAdapter<QulickPayData.DataBean> {

    public QuicklyPayAdapter(Context context, List<QulickPayData.DataBean> orders) {
        super(context, orders);
    }

    @Override
    protected void bind(ViewHolder viewHolder, QulickPayData.DataBean order) {
        viewHolder.tvNum.setText("订单号：" + order.orderNum);
        viewHolder.tvDate.setText(order.createDate);
        // Only type 2 reads as paid; every other value reads as unpaid.
        viewHolder.tvStatus.setText(order.quickPayOrderType == 2 ? "已支付" : "未支付");
        // realPayPrice is text in cents: "1250" parses to 1250, times 0.01 gives 12.5, shown as
        // ¥12.50; unparsable text shows ¥0.00.
        viewHolder.tvPrice.setText(String.format("¥%.2f", StringUtils.parseDouble(order.realPayPrice) * 0.01));
    }
}
