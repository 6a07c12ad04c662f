/*
 * Lists the shop's group-buy deals and opens TicketManageActivity for the tapped deal. The
 * groupons list is shared by TicketStateAdapter and the click listener, so a row and its click use
 * the same position. The list is filled from the list request built in onCreate. A failed answer
 * shows the server's description, and a network error shows a fixed message.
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
import com.app.jiaojishop.bean.TicketStateData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.TicketStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表，点击进入该团购的券
 */
public class TicketStateActivity extends AppCompatActivity {

    /**
     * Passed to the adapter by reference and filled only by the response handler, which then calls
     * notifyDataSetChanged.
     */
    private List<TicketStateData.DataBean> groupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("团购管理");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView lvList = (ListView) findViewById(R.id.lv_list);
        final TicketStateAdapter adapter = new TicketStateAdapter(this, groupons);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TicketStateActivity.this, TicketManageActivity.class);
                // Uses the same grouponInfoId key that TicketManageActivity reads back with
                // getIntExtra.
                intent.putExtra("grouponInfoId", groupons.get(position).grouponInfoId);
                startActivity(intent);
            }
        });
        // This request sends no parameters.
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/groupon/list.do", TicketStateData.class, null,
                new Response.Listener<TicketStateData>() {
                    @Override
                    public void onResponse(TicketStateData response) {
                        if (response.success) {
                            groupons.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // Set only on success, so the empty layout does not appear before the
                            // data arrives.
                            lvList.setEmptyView(findViewById(R.id.ll_empty));
                        } else {
                            Toast.makeText(TicketStateActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(TicketStateActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
