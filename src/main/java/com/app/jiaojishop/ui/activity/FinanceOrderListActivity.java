/*
 * Lists the orders inside one settlement range, page by page. The intent extras fromDate, toDate
 * and type fix the query; onCreate loads page 1, and each pull-to-load-more asks for the next
 * page. Each successful page is appended to the shared orders list that the adapter draws. The
 * size of the returned page tells the refresh layout whether another page may exist.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.UnsettleOrderListData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.UnsettleOrderListAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 结算单中的订单
 */
public class FinanceOrderListActivity extends AppCompatActivity {

    private List<UnsettleOrderListData.DataEntity> orders = new ArrayList<>();
    private UnsettleOrderListAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private ListView lvList;
    private String fromDate;
    private String toDate;
    private int type;
    /**
     * The page last requested. The loadMore callback increments it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("订单列表");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        type = getIntent().getIntExtra("type", 1);
        lvList = (ListView) findViewById(R.id.lv_list);
        adapter = new UnsettleOrderListAdapter(this, orders);
        // The adapter receives the same type value that the query sends.
        adapter.setType(type);
        lvList.setAdapter(adapter);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getOrders(++page);
            }
        });
        getOrders(page);
    }

    /**
     * This parameter shadows the field; callers pass the field's current value.
     */
    private void getOrders(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromDate);
        params.put("to", toDate);
        params.put("type", type + "");
        params.put("page", page + "");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/listSettleOrder.do", UnsettleOrderListData.class, params,
                new Response.Listener<UnsettleOrderListData>() {
                    @Override
                    public void onResponse(UnsettleOrderListData response) {
                        if (response.success) {
                            // Nothing in this activity clears the list, so pages pile up in the
                            // order their replies arrive.
                            orders.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // A page of 20 or more rows means more may follow: 20 rows keeps
                            // load-more on, while 7 rows turns it off.
                            refreshLayout.loadMoreComplete(response.data.size() >= 20);
                            // It is attached only once data has arrived, so before the first reply
                            // the list shows no empty view.
                            lvList.setEmptyView(findViewById(R.id.ll_empty));
                        } else {
                            Toast.makeText(FinanceOrderListActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The load-more step is marked finished, and more pages are still reported
                        // as available.
                        refreshLayout.loadMoreComplete(true);
                        Toast.makeText(FinanceOrderListActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
