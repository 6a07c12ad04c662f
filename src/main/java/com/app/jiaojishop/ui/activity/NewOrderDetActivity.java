/*
 * Shows one order loaded from a server, lets the shop accept or refuse it, and lets the user call
 * the assigned sender. onCreate binds the views, shows a progress dialog, reads the order id from
 * the intent and the stored user info, then calls getOrderDet. Its success callback fills each
 * section, choosing visibility and price rules from the user's cooperation value and the order's
 * status. Clicks reach onClick, which posts an accept, opens a sheet of refusal reasons that posts
 * a refusal, or closes the screen. A successful accept or refusal also closes it.
 */
package com.app.jiaojishop.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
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
import com.app.jiaojishop.bean.OrderDealData;
import com.app.jiaojishop.bean.OrderDetData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.OrderGoodsAdapter;
import com.app.jiaojishop.utils.AppUtils;
import com.app.jiaojishop.utils.DecimalUtil;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;
import com.app.jiaojishop.view.ActionSheet;
import com.app.jiaojishop.view.ScrollListView;

import java.util.HashMap;

public class NewOrderDetActivity extends AppCompatActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_customer_name)
	TextView tvCustomerName;
	@BindView(R.id.tv_customer_phone)
	TextView tvCustomerPhone;
	@BindView(R.id.tv_customer_address)
	TextView tvCustomerAddress;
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
	@BindView(R.id.btn_accept)
	Button btnAccept;
	@BindView(R.id.btn_refuse)
	Button btnRefuse;
	@BindView(R.id.ll_root)
	LinearLayout llRoot;
	@BindView(R.id.rl_customer_phone)
	RelativeLayout rlCustomerPhone;
	@BindView(R.id.rl_customer_address)
	RelativeLayout rlCustomerAddress;
	@BindView(R.id.tv_price_user_pay)
	TextView tvPriceUserPay;
	@BindView(R.id.rl_price_user_pay)
	RelativeLayout rlPriceUserPay;
	@BindView(R.id.tv_order_pay_method)
	TextView tvOrderPayMethod;
	@BindView(R.id.rl_customer_name)
	RelativeLayout rlCustomerName;
	@BindView(R.id.tv_sender_name)
	TextView tvSenderName;
	@BindView(R.id.tv_sender_phone)
	TextView tvSenderPhone;
	@BindView(R.id.rl_sender_info)
	RelativeLayout rlSenderInfo;
	/**
	 * Taken from the intent extra "id". It is sent as "id" when loading the order and as "orderId"
	 * when accepting or refusing it.
	 */
	private String id;
	/**
	 * Read from SpUtils under "userInfo". Its cooperation and returnRate fields decide which rows
	 * show and how the totals are computed.
	 */
	private UserInfoData.DataEntity userInfo;
	private OrderDetData.DataEntity order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_det);
		ButterKnife.bind(this);
		tvTitle.setText("订单详情");
		// The dialog stays up until getOrderDet's success or error callback dismisses it.
		UIUtils.showPdialog(NewOrderDetActivity.this);
		id = getIntent().getStringExtra("id");
		userInfo = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
		getOrderDet(id);

	}

	private void getOrderDet(String orderId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", orderId);

		// When a parsed response has success false, only the server's description is shown in a
		// toast. llRoot then keeps the visibility it has in the layout.
		new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/getOrder.do",
				OrderDetData.class,
				params,
				new Response.Listener<OrderDetData>() {
					@Override
					public void onResponse(OrderDetData response) {
						UIUtils.dismissPdialog();
						if (response.success) {
							order = response.data;
							llRoot.setVisibility(View.VISIBLE);
							tvCustomerName.setText(order.toName);
							tvCustomerPhone.setText(order.toPhone);
							tvCustomerAddress.setText(order.toAddress);
							tvOrderNum.setText(order.num);
							tvOrderDate.setText(order.strAddDate);
							tvOrderPayMethod.setText(order.strPayMethod);

							if (order.status == 15) {//状态15时显示退单原因
								rlRefundReason.setVisibility(View.VISIBLE);
								// Reason codes 2, 3 and 4 each get a text. Any other code falls to
								// the default, which shows the same text as code 4.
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
							// The remark row becomes visible only for a non-null, non-empty
							// remark.
							if (order.remark != null && !order.remark.isEmpty()) {
								llRemark.setVisibility(View.VISIBLE);
								tvOrderRemark.setText(order.remark);
							}
							// Copied into finals so that the click listener below can capture
							// them.
							final String senderName = order.senderName;
							final String senderPhone = order.senderPhone;
							if (userInfo.cooperation == 1||
									userInfo.cooperation == 2 ||
									senderName == null || senderName.isEmpty()){//合作方式1、2或无配送员时隐藏配送员信息
								rlSenderInfo.setVisibility(View.GONE);
							}
							// These texts and the listener are set even when the row was hidden
							// just above.
							tvSenderName.setText("配送员：          " + senderName);
							tvSenderPhone.setText(Html.fromHtml("配送员电话： <u>" + senderPhone + "</u>"));
							tvSenderPhone.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									callSender(senderName,senderPhone);
								}
							});
							// For cooperation 3 and 4, all three customer rows are hidden.
							if (userInfo.cooperation == 3 ||
									userInfo.cooperation == 4){
								rlCustomerName.setVisibility(View.GONE);
								rlCustomerPhone.setVisibility(View.GONE);
								rlCustomerAddress.setVisibility(View.GONE);
							}
							// Both totals start at zero. A cooperation value outside 1 to 4 leaves
							// them unchanged, so the price rows show ¥0.0.
							double pActual = 0;
							double pOrder = 0 ;
							if (userInfo.cooperation == 1||
									userInfo.cooperation == 2 ){//显示下单用户实付金额
								rlPriceUserPay.setVisibility(View.VISIBLE);
								tvPriceUserPay.setText("¥"+order.priceActual);
								// For cooperation 1 and 2, the order total is built from
								// packagecharge (a string parsed to a double), priceSend and
								// priceGood. For 3 and 4 below, it is built from pricePackage and
								// priceGood only.
								pOrder = DecimalUtil.add(StringUtils.parseDouble(order.packagecharge),order.priceSend,order.priceGood);
								// payMethod 1 gives a positive amount based on 100 minus
								// returnRate; for example, returnRate 8 passes 92.0 and 100.0 to
								// div. Any other payMethod gives the negation of an amount based
								// on returnRate itself, which would pass 8.0 and 100.0.
								if (order.payMethod == 1) {
									pActual = DecimalUtil.mul(pOrder,DecimalUtil.div( 100.0 - userInfo.returnRate,100.0));
								}else {
									pActual = -DecimalUtil.mul(pOrder,DecimalUtil.div( userInfo.returnRate,100.0));
								}
							} else if (userInfo.cooperation == 3 ||
									userInfo.cooperation == 4){//不显示下单用户实付金额
								rlPriceUserPay.setVisibility(View.GONE);
								pOrder = DecimalUtil.add(order.pricePackage, order.priceGood);
								pActual = DecimalUtil.mul(pOrder, DecimalUtil.div(100.0 - userInfo.returnRate, 100.0));
							}
							tvPriceOrder.setText("¥" + pOrder);
							// Status 0 replaces the computed amount with a literal ¥0, while the
							// order total still shows pOrder.
							if (order.status == 0){
								tvPriceActual.setText("¥" + 0);
							}else {
								tvPriceActual.setText("¥" + pActual);
							}

							tvPriceGoods.setText("¥" + order.priceGood);
							tvPricePackage.setText("¥" + order.pricePackage);
							OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(NewOrderDetActivity.this, order.goods);
							lvGoods.setAdapter(orderGoodsAdapter);
							// Only status 18 leaves both buttons active. Every other status makes
							// both unclickable, relabels the accept button and gives it the
							// pressed background.
							switch (order.status) {
								case 18:
									tvOrderStatus.setText("新订单");
									break;
								default:
									tvOrderStatus.setText("已接单");
									btnAccept.setClickable(false);
									btnAccept.setText("已接单");
									btnAccept.setBackgroundResource(R.drawable.shape_bg_button_press);
									btnRefuse.setClickable(false);
									break;
							}
						} else {
							Toast.makeText(NewOrderDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIUtils.dismissPdialog();
						Toast.makeText(NewOrderDetActivity.this, "网络连接失败:[", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Offers four refusal reasons. The tapped index picks the same text its button shows and
	 * passes it to orderRefuse. Cancel or a touch outside the sheet sends no request.
	 */
	private void showBottomSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("菜品无法提供", "今日不营业", "菜品或其他价格有误", "其他")
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						switch (index) {
							case 0:
								String refuseReason = "菜品无法提供";
								orderRefuse(refuseReason);
								break;
							case 1:
								refuseReason = "今日不营业";
								orderRefuse(refuseReason);
								break;
							case 2:
								refuseReason = "菜品或其他价格有误";
								orderRefuse(refuseReason);
								break;
							case 3:
								refuseReason = "其他";
								orderRefuse(refuseReason);
								break;
						}
						// The sheet is dismissed after any button. An index outside 0 to 3 sends
						// no request.
						actionSheet.dismiss();
					}
				}).show();
	}

	/**
	 * Posts acceptFlag 1 for this id, and success finishes the activity. A failed response or a
	 * network error only dismisses the dialog and shows a toast, so the screen stays open for
	 * another try.
	 */
	private void orderAccept() {
		UIUtils.showPdialog(NewOrderDetActivity.this);
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", id);
		params.put("acceptFlag", "1");
		new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/shopDealOrder.do", OrderDealData.class, params,
				new Response.Listener<OrderDealData>() {
					@Override
					public void onResponse(OrderDealData response) {
						UIUtils.dismissPdialog();
						if (response.success) {
							finish();
						} else {
							Toast.makeText(NewOrderDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIUtils.dismissPdialog();
						Toast.makeText(NewOrderDetActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				}
		);
	}

	/**
	 * Uses the same endpoint and outcome handling as orderAccept, but with acceptFlag 0 and the
	 * chosen reason.
	 */
	private void orderRefuse(String rejectReason) {
		UIUtils.showPdialog(NewOrderDetActivity.this);
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", id);
		params.put("acceptFlag", "0");
		params.put("rejectReason", rejectReason);
		new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/shopDealOrder.do", OrderDealData.class, params,
				new Response.Listener<OrderDealData>() {
					@Override
					public void onResponse(OrderDealData response) {
						UIUtils.dismissPdialog();
						if (response.success) {
							finish();
						} else {
							Toast.makeText(NewOrderDetActivity.this, response.description, Toast.LENGTH_SHORT).show();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIUtils.dismissPdialog();
						Toast.makeText(NewOrderDetActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					}
				}
		);
	}

	/**
	 * Dials only when the confirm button is pressed. String.format prints "null" for a missing
	 * name or phone.
	 */
	private void callSender(String senderName, final String senderPhone) {
		new SweetAlertDialog(NewOrderDetActivity.this, SweetAlertDialog.NORMAL_TYPE)
				.setTitleText("拨打电话")
				.setContentText(String.format("派送员：%s\n联系电话：%s", senderName,senderPhone))
				.setConfirmText("呼叫")
				.setCancelText("取消")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						AppUtils.callPhone(NewOrderDetActivity.this,senderPhone);
						sDialog.dismiss();
					}
				})
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({R.id.btn_accept, R.id.btn_refuse, R.id.ib_back})
	public void onClick(View view) {
		// Dispatches by view id across the three ids bound to this method. Any other id does
		// nothing.
		switch (view.getId()) {
			case R.id.btn_accept:
				orderAccept();
				break;
			case R.id.btn_refuse:
				showBottomSheet();
				break;
			case R.id.ib_back:
				finish();
				break;
		}
	}


}
