/*
 * Fills the shared order row for orders still being settled: a number label chosen by the list's
 * type, the added date, the order amount and the income.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;

import com.app.jiaojishop.bean.UnsettleOrderListData;
import com.app.jiaojishop.utils.StringUtils;

import java.util.List;

/**
 * 结算中的订单列表，类型：1 外卖，2 团购券，3 快付
 */
public class UnsettleOrderListAdapter extends OrderRowAdapter<UnsettleOrderListData.DataEntity> {
    /**
     * Starts at 1, so rows use the plain order label until setType is called.
     */
    private int type = 1;

    public UnsettleOrderListAdapter(Context context, List<UnsettleOrderListData.DataEntity> orders) {
        super(context, orders);
    }

    public void setType(int type) {
        // Rows already drawn keep their old label until the list is redrawn, e.g. by
        // notifyDataSetChanged.
        this.type = type;
    }

    @Override
    protected void bind(ViewHolder viewHolder, UnsettleOrderListData.DataEntity order) {
        // Any type other than 2 or 3 falls back to the plain order label.
        String label = type == 2 ? "团购券号：" : type == 3 ? "快付单号：" : "订单号：";
        viewHolder.tvNum.setText(label + order.num);
        viewHolder.tvDate.setText(order.addDate);
        viewHolder.tvStatus.setText(String.format("订单金额：¥%.2f", order.priceTotal));
        // income arrives as text; unparsable text shows 收入：¥0.00.
        viewHolder.tvPrice.setText(String.format("收入：¥%.2f", StringUtils.parseDouble(order.income)));
    }
}
