/*
 * Lists group-buy coupons in a ListView, with one item_ticket_manage row for each
 * TicketManageData.DataBean in the list the caller passes. getView reuses recycled rows through
 * the ViewHolder kept in the row's tag. It loads the coupon image and shows the order time, then
 * chooses the status icon, label, time line and coupon code from couponCodeUseType.
 */
package com.app.jiaojishop.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.TicketManageData;
import com.app.jiaojishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor argument, so getCount and getView read the
     * caller's own list, including later changes to it.
     */
    List<TicketManageData.DataBean> list_ticketall = new ArrayList<>();
    Activity activity;

    public TicketAdapter(Activity activity, List<TicketManageData.DataBean> list_ticketall) {
        this.activity = activity;
        this.list_ticketall = list_ticketall;
    }

    @Override
    public int getCount() {
        return list_ticketall.size();
    }

    @Override
    public Object getItem(int position) {
        return list_ticketall.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the coupon when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows are inflated and bound; a recycled row already carries its ViewHolder as
        // its tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(activity, R.layout.item_ticket_manage);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TicketManageData.DataBean dataBean = list_ticketall.get(position);
        UIUtils.setImage(dataBean.grouponBean.url, viewHolder.imTicket, R.color.textGray);
        viewHolder.time.setText("下单时间："+dataBean.createDate );

        // 2 is unused: the code is masked and both time lines hidden. 4 is refunded and shows
        // updateDate as the refund time. 8 is used and shows updateDate as the use time. Each
        // handled case sets both time lines' visibility because the row may be recycled from
        // another state.
        switch (dataBean.couponCodeUseType) {
            case 2:
                viewHolder.imageView.setImageResource(R.drawable.unexpensepicture);
                viewHolder.state_pay.setText("未消费");
                viewHolder.usetime.setVisibility(View.GONE);
                viewHolder.refundtime.setVisibility(View.GONE);
                viewHolder.ticketNumber.setText("团购券号："+"*******************");
                break;
            case 4:
                viewHolder.imageView.setImageResource(R.drawable.refundedpicture);
                viewHolder.state_pay.setText("已退款");
                viewHolder.usetime.setVisibility(View.GONE);
                viewHolder.refundtime.setVisibility(View.VISIBLE);
                viewHolder.refundtime.setText("退款时间："+dataBean.updateDate);
                viewHolder.ticketNumber.setText("团购券号："+dataBean.couponCode);
                break;
            case 8:
                viewHolder.imageView.setImageResource(R.drawable.expensepicture);
                viewHolder.state_pay.setText("已消费");
                viewHolder.refundtime.setVisibility(View.GONE);
                viewHolder.usetime.setVisibility(View.VISIBLE);
                viewHolder.usetime.setText("消费时间："+dataBean.updateDate);
                viewHolder.ticketNumber.setText("团购券号："+dataBean.couponCode);
                break;
            default:
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.im_ticket)
        ImageView imTicket;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.ticket_number)
        TextView ticketNumber;
        @BindView(R.id.state_pay)
        TextView state_pay;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.usetime)
        TextView usetime;
        @BindView(R.id.refundtime)
        TextView refundtime;
        /**
         * ButterKnife.bind fills the annotated fields from the row view; the matching binder does
         * the lookups.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
