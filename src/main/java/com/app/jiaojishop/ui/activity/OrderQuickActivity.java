/*
 * Shows the details of one quick-pay order. The launching screen passes the order in as a
 * serialized QulickPayData.DataBean under the extra key QulickPayData. All displayed data come
 * from that intent, and the back button simply closes the screen.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.QulickPayData;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;

public class OrderQuickActivity extends AppCompatActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_quick);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; every bound field is null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");

        UIUtils.showPdialog(this);

        QulickPayData.DataBean data = (QulickPayData.DataBean) getIntent().getSerializableExtra("QulickPayData");

        UIUtils.dismissPdialog();

        ordernum.setText(data.orderNum);
        ordertime.setText(data.createDate);
        orderpay.setText("在线支付");
        // Only types 1 (unpaid) and 2 (paid) set a text; any other value leaves orderstate showing
        // its layout text.
        switch (data.quickPayOrderType) {
            case 1:
                orderstate.setText("未支付");
                break;
            case 2:
                orderstate.setText("已支付");
                break;
        }
        ordertotal.setText(String.format("%.2f", StringUtils.parseFloat(data.income)));
        // realPayPrice is scaled by 0.01, so a value of 1250 shows as 12.50. income is shown
        // without scaling, so 12.5 shows as 12.50.
        orderuserpay.setText(String.format("%.2f", StringUtils.parseDouble(data.realPayPrice) * 0.01));
    }

    @OnClick(R.id.ib_back)
    public void onClick() {
        finish();
    }
}
