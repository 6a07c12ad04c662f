/*
 * Checks an order number typed by the user and opens OrderDetActivity with it in the num extra;
 * this screen makes no request itself.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jiaojishop.R;

/**
 * 按订单号查找订单
 */
public class OrderSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ((TextView) findViewById(R.id.tv_title)).setText("订单搜索");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // final so the anonymous click listener can read it.
        final EditText etOrderNum = (EditText) findViewById(R.id.et_order_num);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and surrounding spaces are not
                // sent.
                String num = etOrderNum.getText().toString().trim();
                if (num.isEmpty()) {
                    Toast.makeText(OrderSearchActivity.this, "请输入订单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(OrderSearchActivity.this, OrderDetActivity.class);
                intent.putExtra("num", num);
                startActivity(intent);
            }
        });
    }
}
