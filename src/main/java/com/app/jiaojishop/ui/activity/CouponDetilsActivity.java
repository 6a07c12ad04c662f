/*
 * Shows the details of one coupon, looked up by the code passed in the "coupon" intent extra.
 * ButterKnife binds the views after setContentView, then getData() posts the code and fills in the
 * number, title, creation and use dates, and the price.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.TicketData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;

import java.util.HashMap;

public class CouponDetilsActivity extends AppCompatActivity {

    /**
     * Coupon code from the intent; when it is null, no request is made and the views keep their
     * layout defaults.
     */
    private String coupon;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    @BindView(R.id.coupon_time)
    TextView couponTime;
    @BindView(R.id.coupon_usetime)
    TextView couponUsetime;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.coupon_money)
    TextView couponMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detils);

        // Must follow setContentView, because binding looks the views up in the content layout.
        ButterKnife.bind(this);

        tvTitle.setText("订单详情");
        coupon  = getIntent().getStringExtra("coupon");
        if (coupon != null) {
            getData();
        }

    }

    /**
     * Shows the progress dialog, which both the success and the error callbacks dismiss.
     */
    private void getData() {
        UIUtils.showPdialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("code", coupon);
        Log.e("================","======coupon======"+coupon);
        PostGsonRequest<TicketData> request = new PostGsonRequest<TicketData>("http://203.0.113.1:8101/AppShop-v1/api/groupon/find.do", TicketData.class, params, new Response.Listener<TicketData>() {
            @Override
            public void onResponse(TicketData response) {
                UIUtils.dismissPdialog();
                if ( response.success){
                    // The number field shows the code that was sent, not a value from the
                    // response.
                    couponNum.setText(coupon);
                    couponName.setText(response.data.grouponBean.title);
                    couponTime.setText(response.data.createDate);
                    // Shows updateDate as the use time.
                    couponUsetime.setText(response.data.updateDate);
                    // The price is counted in hundredths; for example, a price of "1250" displays
                    // as "12.50".
                    couponMoney.setText(String.format("%.2f", StringUtils.parseFloat(response.data.price) * 0.01));
                }else {
                    // A non-success response is only logged, and the fields stay empty.
                    Log.e("==============","============出错了=====");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Log.e("===============","========error======"+error.toString());
            }
        });
    }

    /**
     * Bound to the back button through the view binder and closes the screen.
     */
    @OnClick(R.id.ib_back)
    public void onClick() {
        finish();
    }
}
