/*
 * Shows the details of one quick-pay order. onCreate binds the views, reads the order id and
 * number from the launching intent, opens a progress dialog and calls getData. getData posts the
 * id to the server and, on a successful reply, fills in the time, payment method, state and
 * amounts. Both the reply listener and the error listener close the dialog. The back button only
 * finishes the activity.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.FinanceQuickData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;

import java.util.HashMap;

public class FinanceQulickActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.ordernum)
    TextView ordernum;
    @BindView(R.id.ordertime)
    TextView ordertime;
    @BindView(R.id.orderpay)
    TextView orderpay;
    @BindView(R.id.orderstate)
    TextView orderstate;
    @BindView(R.id.ordertotal)
    TextView ordertotal;
    @BindView(R.id.orderuserpay)
    TextView orderuserpay;
    /**
     * Comes from the intent extra and is sent as orderId; getStringExtra gives null when the
     * caller did not supply the extra.
     */
    private String id;
    private String qulicknum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_qulick);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        id = getIntent().getStringExtra("id");

        qulicknum = getIntent().getStringExtra("qulicknum");
        ordernum.setText(qulicknum);
        // The dialog opens before the request starts so it covers the whole wait; every reply and
        // error path in getData closes it.
        UIUtils.showPdialog(this);
        getData();
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", id);
        new PostGsonRequest<FinanceQuickData>("http://203.0.113.10:8101/AppShop-v1/api/quickpay/find.do",
                FinanceQuickData.class, params,
                new Response.Listener<FinanceQuickData>() {
                    @Override
                    public void onResponse(FinanceQuickData response) {
                        UIUtils.dismissPdialog();
                        // When success is false, the dialog is already closed and the detail
                        // fields keep their layout defaults with no message shown.
                        if (response.success) {
                            Float f_user;
                            ordertime.setText(response.data.createDate);
                            orderpay.setText("在线支付");
                            // Order types other than 1 and 2 match no case, so the state text
                            // stays unchanged.
                            switch (response.data.quickPayOrderType) {
                                case 1:
                                    orderstate.setText("未支付");
                                    break;
                                case 2:
                                    orderstate.setText("已支付");
                                    break;
                            }
                            // f_user is unboxed for the multiplication below; for example, a
                            // realPayPrice of "1250" is shown as 12.50.
                            f_user = StringUtils.parseFloat(response.data.realPayPrice);
                            // Income is formatted as it arrives, without the cents scaling used
                            // for the user payment; for example, "12.5" is shown as 12.50.
                            ordertotal.setText(String.format("%.2f", StringUtils.parseFloat(response.data.income)));
                            // the paid price is given in cents
                            orderuserpay.setText(String.format("%.2f", f_user * 0.01));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                // A failed request closes the dialog and shows a short retry prompt; the code
                // makes no retry itself, so the user must reopen the screen.
                Toast.makeText(FinanceQulickActivity.this, "请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.ib_back})
    public void onClick() {
        // Closes only this activity and returns to whichever screen launched it.
        finish();
    }
}
