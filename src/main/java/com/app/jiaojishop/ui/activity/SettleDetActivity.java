/*
 * Shows one settlement record, chosen by the id extra, along with its processing steps. onCreate
 * binds the views and fills in the account name and card number from the userInfo bean that
 * SplashActivity stores. Each onResume fetches the settlement detail, and only a successful detail
 * response triggers a second request for the cycle steps. The detail response sets fromDate,
 * toDate and type, which the order-count click later forwards to FinanceOrderListActivity.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.SettleCycleData;
import com.app.jiaojishop.bean.SettleDetData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.UIUtils;

import java.util.HashMap;

public class SettleDetActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finance_price)
    TextView tvFinancePrice;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_card)
    TextView tvUserCard;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_finance_date_range)
    TextView tvFinanceDateRange;
    @BindView(R.id.tv_date_submit)
    TextView tvDateSubmit;
    @BindView(R.id.tv_date_ing)
    TextView tvDateIng;
    @BindView(R.id.ll_ing)
    LinearLayout llIng;
    @BindView(R.id.tv_date_complete)
    TextView tvDateComplete;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    /**
     * type, fromDate and toDate stay at 0 and null until a successful detail response sets them; a
     * tap on the order count before that forwards these defaults.
     */
    private int type;
    private String fromDate;
    private String toDate;
    /**
     * The settlement id from the intent; both requests send it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_det);
        ButterKnife.bind(this);

        tvTitle.setText("结算详情");

        id = getIntent().getStringExtra("id");
        UserInfoData.DataEntity user = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
        // With no stored user, the name and card fields keep their layout text. The account number
        // passes through UIUtils.cardHide before it is shown.
        if (user != null) {
            tvUserName.setText(user.accountName);
            tvUserCard.setText(UIUtils.cardHide(user.accountNo));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so coming back from the order list
        // fetches the detail and cycle again.
        getSettleDet(id);
    }

    //查询结算详情
    private void getSettleDet(String id) {
        // The dialog is dismissed in both the success and the error callback. The cycle request
        // that follows shows none.
        UIUtils.showPdialog(this);
        String url = "http://203.0.113.10:8101/AppShop-v1/api/settle/getSettle.do";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        new PostGsonRequest<>(url, SettleDetData.class, params, new Response.Listener<SettleDetData>() {
            @Override
            public void onResponse(SettleDetData response) {
                UIUtils.dismissPdialog();
                if (response.success) {
                    SettleDetData.DataEntity data = response.data;

                    // Only the text before the first space is kept, so a date followed by a time
                    // shows as just the date. The end date is trimmed the same way.
                    String[] arrBeginDate = data.beginDate.split(" ");
                    fromDate = arrBeginDate[0];

                    String[] arrEndDate = data.endDate.split(" ");
                    toDate = arrEndDate[0];

                    type = response.data.type;
                    // Types 1, 2 and 3 label takeaway, group-buy and quick-pay orders. Any other
                    // type leaves tvOrderType unchanged, but it is still forwarded on the
                    // order-count click.
                    switch (type){
                        case 1:
                            tvOrderType.setText("结账订单类型：外卖订单");
                            break;
                        case 2:
                            tvOrderType.setText("结账订单类型：团购订单");
                            break;
                        case 3:
                            tvOrderType.setText("结账订单类型：快付订单");
                            break;
                    }

                    tvFinancePrice.setText(String.format("¥%.2f", data.shopIncome));
                    tvOrderCount.setText(String.format("订单数量：%d", data.orderCnt));
                    tvFinanceDateRange.setText(String.format("结算周期：%s 至 %s", fromDate, toDate));

                    // Chained here so that the cycle steps are queried only after the detail
                    // succeeded. A failed detail shows the server's description as a toast and
                    // loads no cycle.
                    getSettleCycle();

                } else {
                    Toast.makeText(SettleDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Toast.makeText(SettleDetActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //查询结算周期
    private void getSettleCycle() {
        // Sends the same id field. Errors are only logged, and a non-success reply changes nothing
        // on screen.
        String url = "http://203.0.113.10:8101/AppShop-v1/api/settle/getSettleCycle.do";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        new PostGsonRequest<>(url, SettleCycleData.class, params, new Response.Listener<SettleCycleData>() {
            @Override
            public void onResponse(SettleCycleData response) {
                if (response.success) {
                    // The number of entries picks the progress display. One entry shows only the
                    // submit date. Two entries show either a reject row or an in-progress row,
                    // depending on the second entry's status. Three fill the submit, in-progress
                    // and complete rows. Zero or more than three hide the submit, in-progress and
                    // complete rows.
                    switch (response.data.size()) {
                        case 1:
                            llIng.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            tvDateSubmit.setText(response.data.get(0).addDate);
                            break;
                        case 2:
                            // Any status other than 2 fills the reject row with the second entry's
                            // date; status 2 fills the in-progress row instead.
                            if (response.data.get(1).status != 2) {
                                llReject.setVisibility(View.VISIBLE);
                                llComplete.setVisibility(View.GONE);
                                tvDateSubmit.setText(response.data.get(0).addDate);
                                tvReject.setText(response.data.get(1).addDate);
                            } else {
                                llIng.setVisibility(View.VISIBLE);
                                llComplete.setVisibility(View.GONE);
                                tvDateSubmit.setText(response.data.get(0).addDate);
                                tvDateIng.setText(response.data.get(1).addDate);
                            }
                            break;
                        case 3:
                            llIng.setVisibility(View.VISIBLE);
                            llComplete.setVisibility(View.VISIBLE);
                            tvDateSubmit.setText(response.data.get(0).addDate);
                            tvDateIng.setText(response.data.get(1).addDate);
                            tvDateComplete.setText(response.data.get(2).addDate);
                            break;
                        default:
                            llSubmit.setVisibility(View.GONE);
                            llIng.setVisibility(View.GONE);
                            llComplete.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SettleDetActivity", error.toString());
            }
        });
    }

    /**
     * Both views reach this method through the binder; the view id decides between closing the
     * screen and opening the order list.
     */
    @OnClick({R.id.ib_back, R.id.tv_order_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_order_count:
                // The list receives the trimmed dates and the type from the last successful detail
                // response.
                Intent intent = new Intent(JjShopApplication.getContext(), FinanceOrderListActivity.class);
                intent.putExtra("fromDate", fromDate);
                intent.putExtra("toDate", toDate);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }
}
