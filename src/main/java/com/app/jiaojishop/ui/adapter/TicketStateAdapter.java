/*
 * Lists group-buy deals in a ListView, one item_ticket_state row for each
 * TicketStateData.DataBean, showing the used, unused and refunded coupon counts with the start and
 * end dates. Rows are recycled through a ViewHolder kept in the row's tag, and getView rewrites
 * every text field on each call.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.TicketStateData;
import com.app.jiaojishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketStateAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument and read directly, so the caller's own list backs the
     * count and the rows.
     */
    List<TicketStateData.DataBean> ticketalls = new ArrayList<>();
    Context context;

    public TicketStateAdapter(Context context, List<TicketStateData.DataBean> ticketalls) {
        this.context = context;
        this.ticketalls = ticketalls;
    }

    @Override
    public int getCount() {
        return ticketalls.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketalls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only new rows are inflated and bound; a recycled row gets its ViewHolder back from
            // the tag.
            convertView = UIUtils.inflate(context, R.layout.item_ticket_state);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TicketStateData.DataBean dataBean = ticketalls.get(position);
        UIUtils.setImage(dataBean.url, viewHolder.imAtate, R.color.textGray);
        viewHolder.stateTitle.setText(dataBean.title);
        // A null count shows as 0; for example, usedCount null gives "0" used, while any other
        // value is concatenated as it stands. The same rule holds for unusedCount and refundCount
        // below.
        if (dataBean.usedCount == null) {
            viewHolder.statePay.setText("已消费：" + "0" + "张");
        } else {
            viewHolder.statePay.setText("已消费：" + dataBean.usedCount + "张");
        }
        if (dataBean.unusedCount == null) {
            viewHolder.stateUnpay.setText("未消费：" + "0" + "张");
        } else {
            viewHolder.stateUnpay.setText("未消费：" + dataBean.unusedCount + "张");
        }
        if (dataBean.refundCount == null) {
            viewHolder.stateFinPay.setText("已退款：" + "0" + "张");
        } else {
            viewHolder.stateFinPay.setText("已退款：" + dataBean.refundCount + "张");
        }
        viewHolder.stateStarttime.setText("开始时间：" + dataBean.grouponBeginDate);
        viewHolder.stateEndtime.setText("结束时间：" + dataBean.grouponEndDate);
        // With exactly one deal, gray_im is hidden; with two or more, its visibility is left as it
        // already is.
        if (ticketalls.size() == 1) {
            viewHolder.gray_im.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.im_atate)
        ImageView imAtate;
        @BindView(R.id.state_title)
        TextView stateTitle;
        @BindView(R.id.state_starttime)
        TextView stateStarttime;
        @BindView(R.id.state_endtime)
        TextView stateEndtime;
        @BindView(R.id.state_unpay)
        TextView stateUnpay;
        @BindView(R.id.state_pay)
        TextView statePay;
        @BindView(R.id.state_fin_pay)
        TextView stateFinPay;
        @BindView(R.id.gray_im)
        ImageView gray_im;

        /**
         * ButterKnife.bind fills the annotated fields from the row view; the matching binder does
         * the lookups.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
