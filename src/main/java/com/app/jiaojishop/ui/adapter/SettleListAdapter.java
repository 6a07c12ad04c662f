/*
 * Fills the shared order row for settlement records with the period, the apply time, type and
 * status labels, and the income.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;

import com.app.jiaojishop.bean.SettleListData;
import com.app.jiaojishop.utils.StringUtils;

import java.util.List;

/**
 * 结算单列表
 */
public class SettleListAdapter extends OrderRowAdapter<SettleListData.DataBean> {
    /**
     * Indexed by the numeric type and status codes; code 0, which parseInt also returns for
     * missing or non-numeric text, selects the first entry.
     */
    private static final String[] TYPES = {"", "外卖订单", "团购订单", "快付订单"};
    private static final String[] STATUSES = {"", "已提交", "结算中", "已驳回", "已完成"};

    public SettleListAdapter(Context context, List<SettleListData.DataBean> settles) {
        super(context, settles);
    }

    @Override
    protected void bind(ViewHolder viewHolder, SettleListData.DataBean settle) {
        viewHolder.tvNum.setText(String.format("结算周期：%s 至 %s", settle.from, settle.to));
        viewHolder.tvDate.setText("申请时间：" + settle.date);
        // The remainder keeps each index inside its array; type "2" with status "3" reads 团购订单
        // 已驳回.
        viewHolder.tvStatus.setText(TYPES[StringUtils.parseInt(settle.type) % TYPES.length] + "  "
                + STATUSES[StringUtils.parseInt(settle.status) % STATUSES.length]);
        viewHolder.tvPrice.setText(String.format("¥%.2f", settle.income));
    }
}
