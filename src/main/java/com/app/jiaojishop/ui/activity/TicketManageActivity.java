/*
 * Lists the coupons of one group-buy deal, identified by the grouponInfoId extra, and opens
 * CouponDetilsActivity with a coupon's code when its row is tapped. The coupons list is shared by
 * TicketAdapter and the click listener, so a row and its click map to the same position. The list
 * starts empty and is filled from the listCoupon request built in onCreate. A failed answer shows
 * the server's description, and a network error shows a fixed message.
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
import com.app.jiaojishop.bean.TicketManageData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.TicketAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个团购的券，点击查看券详情
 */
public class TicketManageActivity extends AppCompatActivity {

    /**
     * Handed to TicketAdapter by reference and grown only through addAll in the response handler,
     * so notifyDataSetChanged must follow each change.
     */
    private List<TicketManageData.DataBean> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("团购券");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView lvList = (ListView) findViewById(R.id.lv_list);
        final TicketAdapter adapter = new TicketAdapter(this, coupons);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TicketManageActivity.this, CouponDetilsActivity.class);
                intent.putExtra("coupon", coupons.get(position).couponCode);
                startActivity(intent);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The id is read as an int, with 0 when the extra is absent, and sent as decimal text,
        // e.g. 37 becomes "37".
        params.put("grouponInfoId", getIntent().getIntExtra("grouponInfoId", 0) + "");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/groupon/listCoupon.do", TicketManageData.class, params,
                new Response.Listener<TicketManageData>() {
                    @Override
                    public void onResponse(TicketManageData response) {
                        if (response.success) {
                            coupons.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // The empty view is attached only after a successful answer, so
                            // ll_empty is not shown while the list is still waiting for data.
                            lvList.setEmptyView(findViewById(R.id.ll_empty));
                        } else {
                            Toast.makeText(TicketManageActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TicketManageActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
