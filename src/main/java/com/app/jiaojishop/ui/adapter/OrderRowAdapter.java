/*
 * Base adapter for lists that reuse the item_order_list row. getView inflates or recycles the row
 * and keeps its four TextViews in a ViewHolder stored as the row's tag. It then calls the
 * subclass's bind with the item at that position.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.app.jiaojishop.utils.UIUtils;

import java.util.List;

/**
 * 订单类列表共用的行 item_order_list：单号、时间、状态、金额
 */
public abstract class OrderRowAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference and must be non-null, because getCount calls size on it directly.
     */
    protected List<T> list;

    public OrderRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = UIUtils.inflate(context, R.layout.item_order_list);
            viewHolder = new ViewHolder(convertView);
            // The tag lets a recycled row skip the four lookups; every row this adapter makes
            // carries one, so the cast in the else branch holds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bind(viewHolder, list.get(position));
        return convertView;
    }

    /**
     * Runs for every row shown, new or recycled, so an implementation must set all four fields or
     * a reused row keeps an earlier item's text.
     */
    protected abstract void bind(ViewHolder viewHolder, T item);

    static class ViewHolder {
        TextView tvNum;
        TextView tvDate;
        TextView tvStatus;
        TextView tvPrice;

        ViewHolder(View view) {
            tvNum = (TextView) view.findViewById(R.id.tv_order_num);
            tvDate = (TextView) view.findViewById(R.id.tv_order_date);
            tvStatus = (TextView) view.findViewById(R.id.tv_order_status);
            tvPrice = (TextView) view.findViewById(R.id.tv_order_price);
        }
    }
}
