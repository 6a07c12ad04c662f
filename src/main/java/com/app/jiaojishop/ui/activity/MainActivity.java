/*
 * Home screen. The title shows the cached shop name from SpUtils, four entries open order,
 * finance, comment and ticket management, and a list shows new orders. The list reloads on every
 * onResume, so coming back from any of those screens or from an order's detail refreshes it. Each
 * reload replaces the contents of the shared orders list in place and notifies the adapter.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.OrderListData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.OrderListAdapter;
import com.app.jiaojishop.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页：各管理入口和新订单
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private List<OrderListData.DataEntity> orders = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null when nothing is stored under userInfo; the title then falls back to a fixed
        // heading.
        UserInfoData.DataEntity userInfo = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
        ((TextView) findViewById(R.id.tv_title)).setText(userInfo == null ? "商家中心" : userInfo.name);
        findViewById(R.id.ib_back).setVisibility(View.GONE);
        findViewById(R.id.tv_order_manage).setOnClickListener(this);
        findViewById(R.id.tv_finance_manage).setOnClickListener(this);
        findViewById(R.id.tv_comment_manage).setOnClickListener(this);
        findViewById(R.id.tv_ticket_manage).setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView lvNewOrder = (ListView) findViewById(R.id.lv_new_order);
        orderListAdapter = new OrderListAdapter(this, orders);
        lvNewOrder.setAdapter(orderListAdapter);
        // position indexes the same orders list the adapter draws, and only the order id goes into
        // the intent.
        lvNewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, NewOrderDetActivity.class);
                intent.putExtra("id", orders.get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this one call covers both the first load and each
        // return to the screen.
        getNewOrders();
    }

    //新订单（状态分类 4）
    private void getNewOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "4");
        // Only page 1 is fetched, and this screen has no paging, so orders beyond the first page
        // are not shown.
        params.put("page", "1");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/listOrder.do", OrderListData.class, params,
                new Response.Listener<OrderListData>() {
                    @Override
                    public void onResponse(OrderListData response) {
                        if (response.success) {
                            // The list is replaced rather than appended to because every resume
                            // fetches page 1 again; appending would show the same orders twice.
                            orders.clear();
                            orders.addAll(response.data);
                            orderListAdapter.notifyDataSetChanged();
                            // The empty label follows the list after each successful load and
                            // keeps its previous state after a failure.
                            tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            Toast.makeText(MainActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in onCreate reach this switch.
        switch (v.getId()) {
            case R.id.tv_order_manage:
                startActivity(new Intent(this, OrderManageActivity.class));
                break;
            case R.id.tv_finance_manage:
                startActivity(new Intent(this, FinanceManageActivity.class));
                break;
            case R.id.tv_comment_manage:
                startActivity(new Intent(this, ShopCommentActivity.class));
                break;
            case R.id.tv_ticket_manage:
                startActivity(new Intent(this, TicketStateActivity.class));
                break;
        }
    }
}
