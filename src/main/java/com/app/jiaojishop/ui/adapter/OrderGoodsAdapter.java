/*
 * Adapts the goods of one order to item_order_goods rows showing each good's name, quantity and
 * unit price.
 */
package com.app.jiaojishop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.OrderDetData;
import com.app.jiaojishop.utils.UIUtils;

import java.util.List;

/**
 * 订单中的商品：名称、数量、单价
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetData.DataEntity.GoodsEntity> goods;

    public OrderGoodsAdapter(Context context, List<OrderDetData.DataEntity.GoodsEntity> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are reached only when the list is
        // non-null.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused without a holder, so all three texts are looked up and
            // rewritten below to clear values left from an earlier item.
            convertView = UIUtils.inflate(context, R.layout.item_order_goods);
        }
        OrderDetData.DataEntity.GoodsEntity good = goods.get(position);
        ((TextView) convertView.findViewById(R.id.tv_good_name)).setText(good.goodName);
        ((TextView) convertView.findViewById(R.id.tv_good_count)).setText("x" + good.goodCount);
        ((TextView) convertView.findViewById(R.id.tv_good_price)).setText("¥" + good.goodPrice);
        return convertView;
    }
}
