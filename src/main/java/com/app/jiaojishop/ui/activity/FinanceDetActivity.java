/*
 * Confirms a settlement. The caller passes fromDate, toDate, type, orderCount and orderTotalPrice
 * as intent extras, this screen displays them, and the confirm button posts from, to and type to
 * the settle endpoint. A progress dialog covers the request and is dismissed in both listeners. On
 * success the activity sets result code 101 and finishes. On failure it stays open and shows the
 * server's message.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.OrderDealData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.UIUtils;

import java.util.HashMap;

/**
 * 确认结算：显示结算范围和金额，提交成功后返回 101
 */
public class FinanceDetActivity extends AppCompatActivity {

    /**
     * The type extra indexes this array. Slot 0 is empty, so 1 is takeaway, 2 is group-buy and 3
     * is quick-pay orders.
     */
    private static final String[] TYPES = {"", "外卖订单", "团购订单", "快付订单"};
    private String fromDate;
    private String toDate;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_det);
        ((TextView) findViewById(R.id.tv_title)).setText("结算");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_finance_date_range)).setText(String.format("结算周期：%s 至 %s", fromDate, toDate));
        ((TextView) findViewById(R.id.tv_order_type)).setText("结账订单类型：" + TYPES[type % TYPES.length]);
        ((TextView) findViewById(R.id.tv_order_count)).setText(String.format("订单数量：%d", getIntent().getIntExtra("orderCount", 0)));
        ((TextView) findViewById(R.id.tv_finance_price)).setText(String.format("¥%.2f", getIntent().getDoubleExtra("orderTotalPrice", 0)));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
    }

    private void settle() {
        // Shown before the request is queued. Both listeners dismiss it, so it closes whether the
        // server accepts, refuses or cannot be reached.
        UIUtils.showPdialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromDate);
        params.put("to", toDate);
        // The raw type is sent, not the wrapped array index, so the server gets the extra exactly
        // as it was received.
        params.put("type", type + "");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/addSettle.do", OrderDealData.class, params,
                new Response.Listener<OrderDealData>() {
                    @Override
                    public void onResponse(OrderDealData response) {
                        UIUtils.dismissPdialog();
                        if (response.success) {
                            Toast.makeText(FinanceDetActivity.this, "已提交结算", Toast.LENGTH_SHORT).show();
                            // 101 marks a completed settlement and differs from the canceled
                            // result that a back press leaves behind.
                            setResult(101);
                            finish();
                        } else {
                            // On a server refusal the screen stays open with the same range, so
                            // the user can confirm again.
                            Toast.makeText(FinanceDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UIUtils.dismissPdialog();
                        Toast.makeText(FinanceDetActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
