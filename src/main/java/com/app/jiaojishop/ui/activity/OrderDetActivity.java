/*
 * Shows one order's details for the signed-in shop. onCreate binds views, reads the order id or
 * number from the launching Intent and the stored user info, then initView hides the content
 * behind a progress dialog and getOrderDet posts a request. On success the response fills the
 * header, status, customer and sender rows, prices and goods list and reveals the root layout;
 * otherwise a toast appears. The user's cooperation value picks which rows stay visible and how
 * the order price is summed. For discount types other than 0 and 10, getOrderDet also calls
 * getFavorName, a second request that fills in the promotion name, and the two requests share
 * orderId.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.ListFavorData;
import com.app.jiaojishop.bean.OrderDetData;
import com.app.jiaojishop.bean.OrderStatusEnum;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.OrderGoodsAdapter;
import com.app.jiaojishop.utils.AppUtils;
import com.app.jiaojishop.utils.DecimalUtil;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;
import com.app.jiaojishop.view.ScrollListView;

import java.util.HashMap;

/**
 * The annotated fields below are filled by ButterKnife.bind in onCreate and are non-null once it
 * has run.
 */
public class OrderDetActivity extends AppCompatActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_refund_reason)
    TextView tvOrderRefundReason;
    @BindView(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @BindView(R.id.lv_goods)
    ScrollListView lvGoods;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_price_goods)
    TextView tvPriceGoods;
    @BindView(R.id.tv_price_package)
    TextView tvPricePackage;
    @BindView(R.id.tv_preferential)
    TextView tvPreferential;
    @BindView(R.id.tv_price_order)
    TextView tvPriceOrder;
    @BindView(R.id.tv_price_actual)
    TextView tvPriceActual;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_sender_name)
    TextView tvSenderName;
    @BindView(R.id.tv_sender_phone)
    TextView tvSenderPhone;
    @BindView(R.id.rl_customer_phone)
    RelativeLayout rlCustomerPhone;
    @BindView(R.id.rl_customer_address)
    RelativeLayout rlCustomerAddress;
    @BindView(R.id.rl_sender_info)
    RelativeLayout rlSenderInfo;
    @BindView(R.id.tv_order_pay_method)
    TextView tvOrderPayMethod;
    @BindView(R.id.rl_customer_name)
    RelativeLayout rlCustomerName;
    @BindView(R.id.tv_order_reson)
    TextView tv_order_reson;
    @BindView(R.id.title_order_num)
    TextView titleOrderNum;
    @BindView(R.id.tv_prename)
    TextView tvPrename;

    /**
     * Loaded from SpUtils under the "userInfo" key; the success handler of getOrderDet reads
     * cooperation from it, so it must be non-null by the time a response arrives.
     */
    private UserInfoData.DataEntity userInfo;
    /**
     * Taken from the Intent; the success handler may overwrite it with the id from the response,
     * which getFavorName then sends.
     */
    private String orderId;
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, or the binder's required lookups find no
        // views.
        setContentView(R.layout.activity_order_det);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        orderNum = getIntent().getStringExtra("num");
        userInfo = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
        tvTitle.setText("订单详情");
        initView();
    }

    private void initView() {
        // The dialog shown here is dismissed in both the success and the error listener of
        // getOrderDet.
        UIUtils.showPdialog(this);
        // The root stays hidden until a successful response has filled it, so a failed load leaves
        // only the title bar.
        llRoot.setVisibility(View.GONE);
        getOrderDet();
    }

    private void getOrderDet() {
        HashMap<String, String> params = new HashMap<>();
        // The number wins when present: launched with both "orderId" and "num" extras, only "num"
        // is sent.
        if (orderNum == null) {
            params.put("id", orderId);
        } else {
            params.put("num", orderNum);
        }
        // Posts the form params to getOrder.do; the parsed OrderDetData goes to the first listener
        // and a failure to the second.
        new PostGsonRequest<OrderDetData>("http://203.0.113.1:8101/AppShop-v1/" +
                "api/shop/order/getOrder.do", OrderDetData.class, params, new Response.Listener<OrderDetData>() {

            @Override
            public void onResponse(OrderDetData response) {
                UIUtils.dismissPdialog();
                // When success is false the toast shows the server's description and the root
                // layout stays hidden.
                if (response.success) {
                    OrderDetData.DataEntity order = response.data;
                    llRoot.setVisibility(View.VISIBLE);
                    Log.e("==========", "=========favorType====" + response.data.favorType);
                    Log.e("==========", "=========priceFavor====" + response.data.priceFavor);
                    // Types 0 and 10 format the discount directly; e.g. priceFavor 2.46 gives
                    // "-￥2.5". Any other type fetches the promotion name and adds a space after
                    // the sign.
                    if (response.data.favorType == 0) {
                        tvPreferential.setText("-\uffe5" + String.format("%.1f", response.data.priceFavor));
                    } else if (response.data.favorType == 10) {
                        tvPrename.setText("限时抢购");
                        tvPreferential.setText("-\uffe5" + String.format("%.1f", response.data.priceFavor));
                    } else {
                        // Taken from the response so getFavorName has an id even when the activity
                        // was opened with only an order number.
                        orderId = order.id;
                        getFavorName();
                        tvPreferential.setText("-\uffe5 " + String.format("%.1f", response.data.priceFavor));
                    }
                    tvCustomerName.setText(order.toName);
                    tvCustomerPhone.setText(order.toPhone);
                    tvCustomerAddress.setText(order.toAddress);
                    tvOrderNum.setText(order.num);
                    tvOrderDate.setText(order.strAddDate);
                    // Only 1 and 2 set a responsibility label; any other parsed value leaves the
                    // text as the layout has it.
                    switch (StringUtils.parseInt(order.blame)) {
                        case 1:
                            tv_order_reson.setText("(平台责任)");
                            break;
                        case 2:
                            tv_order_reson.setText("(商家责任)");
                            break;
                    }
                    OrderStatusEnum[] orderStatuses = OrderStatusEnum.values();
                    // order.status is used directly as an index into the enum's declaration order,
                    // so each status code must equal the ordinal of its constant.
                    OrderStatusEnum orderStatus = orderStatuses[order.status];
                    tvOrderStatus.setText(orderStatus.desc());
                    tvOrderPayMethod.setText(order.strPayMethod);
                    // The refund-reason row appears only for status 15; reasons 2 and 3 have their
                    // own text, and 4 shares the default text with every other value.
                    if (order.status == 15) {
                        rlRefundReason.setVisibility(View.VISIBLE);
                        switch (order.refundReason) {
                            case 2:
                                tvOrderRefundReason.setText("配送超时");
                                break;
                            case 3:
                                tvOrderRefundReason.setText("货品不正确");
                                break;
                            case 4:
                                tvOrderRefundReason.setText("其他原因");
                                break;
                            default:
                                tvOrderRefundReason.setText("其他原因");
                                break;
                        }
                    }
                    final String senderName = order.senderName;
                    // The sender row is hidden for cooperation 1 or 2 in all cases, and for any
                    // cooperation value when the order has no sender name.
                    if (userInfo.cooperation == 1 || userInfo.cooperation == 2
                            || senderName == null || senderName.isEmpty()) {
                        rlSenderInfo.setVisibility(View.GONE);
                    }
                    // Cooperation 3 or 4 hides all three customer rows; the sender row is handled
                    // separately above.
                    if (userInfo.cooperation == 3 || userInfo.cooperation == 4) {
                        rlCustomerName.setVisibility(View.GONE);
                        rlCustomerPhone.setVisibility(View.GONE);
                        rlCustomerAddress.setVisibility(View.GONE);
                    }
                    // Stays 0 for cooperation values other than 1 to 4, which then shows as "¥0.0"
                    // because the double is concatenated unformatted.
                    double tPrice = 0;
                    if (userInfo.cooperation == 1 || userInfo.cooperation == 2) {
                        Log.e("===========", "===========cooperation===" + userInfo.cooperation);
                        // Cooperation 1 or 2 combines the parsed packagecharge string, priceSend
                        // and priceGood through DecimalUtil.add, then takes priceFavor off with
                        // DecimalUtil.sub.
                        tPrice = DecimalUtil.add(
                                StringUtils.parseDouble(order.packagecharge),
                                order.priceSend,
                                order.priceGood
                        );
                        tPrice = DecimalUtil.sub(tPrice, response.data.priceFavor);
                    } else if (userInfo.cooperation == 3 || userInfo.cooperation == 4) {
                        Log.e("===========", "===========cooperation===" + userInfo.cooperation);
                        // Cooperation 3 or 4 uses the numeric pricePackage instead of
                        // packagecharge and leaves priceSend out.
                        tPrice = DecimalUtil.add(
                                order.pricePackage,
                                order.priceGood
                        );
                        tPrice = DecimalUtil.sub(tPrice, response.data.priceFavor);
                    }
                    tvPriceOrder.setText("¥" + tPrice);
                    // Status 0 shows a fixed "¥0"; otherwise income is parsed and shown with two
                    // decimals, e.g. "12.5" becomes "¥12.50".
                    if (order.status == 0) {
                        tvPriceActual.setText("¥" + 0);
                    } else {
                        tvPriceActual.setText("¥" + String.format("%.2f", StringUtils.parseDouble(order.income)));
                    }
                    // Captured as finals, together with senderName, so the click listener dials
                    // the values from this response.
                    final String senderPhone = order.senderPhone;
                    tvSenderName.setText("配送员：          " + senderName);
                    tvSenderPhone.setText(Html.fromHtml("配送员电话： <u>" + senderPhone + "</u>"));
                    // Tapping the sender phone opens a confirmation dialog rather than dialling at
                    // once.
                    tvSenderPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callSender(senderName, senderPhone);
                        }
                    });
                    // The remark row is made visible only for a non-empty remark; otherwise its
                    // visibility is left as the layout sets it.
                    if (order.remark != null && !order.remark.isEmpty()) {
                        llRemark.setVisibility(View.VISIBLE);
                        tvOrderRemark.setText(order.remark);
                    }
                    tvPriceGoods.setText("¥" + order.priceGood);
                    tvPricePackage.setText("¥" + order.pricePackage);
                    // Each successful response installs a new adapter built from this order's
                    // goods list.
                    OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(OrderDetActivity.this, order.goods);
                    lvGoods.setAdapter(orderGoodsAdapter);
                } else {
                    Toast.makeText(OrderDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request dismisses the dialog and shows a generic network message; the
                // root layout stays hidden.
                UIUtils.dismissPdialog();
                Toast.makeText(OrderDetActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a two-button dialog with the sender's name and phone; dialling happens only on
     * confirm, and cancel has no listener of its own here.
     */
    private void callSender(String senderName, final String senderPhone) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("拨打电话")
                .setContentText(String.format("派送员：%s\n联系电话：%s", senderName, senderPhone))
                .setConfirmText("呼叫")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Dials through AppUtils.callPhone, then closes the dialog.
                        AppUtils.callPhone(OrderDetActivity.this, senderPhone);
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Bound to the back button through the binder's debounced listener; it closes the activity.
     */
    @OnClick(R.id.ib_back)
    public void onClick() {
        finish();
    }

    //activ promotion
    public void getFavorName() {
        // Requests the promotion list for the current orderId, so it must run after getOrderDet
        // has set that id from the response.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        new PostGsonRequest<ListFavorData>("http://203.0.113.1:8101/AppShop-v1/" +
                "api/shop/order/listFavor", ListFavorData.class, params, new Response.Listener<ListFavorData>() {
            @Override
            public void onResponse(ListFavorData response) {
                if (response.success) {
                    // Only the first entry's name is shown, even when the list holds several
                    // promotions.
                    tvPrename.setText(response.data.get(0).name);
                }
            }
        }, new Response.ErrorListener() {
            // A failure leaves the promotion label unchanged and shows nothing to the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
