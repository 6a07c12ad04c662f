/*
 * Shows a shop's unsettled coupon orders for a date range and lets the user start settling them.
 * On view creation, and when a TabData event with tab 0 arrives, getSettleDate asks the server for
 * the range that can be settled. On success it stores the range, builds the end-date picker and
 * requests both the summary figures and page 1 of the order list. Pull-to-refresh and load-more
 * page through the same unsettleOrders list that the adapter reads, and network errors open a
 * retry dialog. The settle button opens a details screen for a result, and result 101 for request
 * 100 reloads everything from the settle date.
 */
package com.app.jiaojishop.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.OrderStatData;
import com.app.jiaojishop.bean.SettleDateData;
import com.app.jiaojishop.bean.TabData;
import com.app.jiaojishop.bean.UnsettleOrderListData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.activity.CouponDetilsActivity;
import com.app.jiaojishop.ui.activity.FinanceDetActivity;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.adapter.UnsettleOrderListAdapter;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.TimeUtil;
import com.app.jiaojishop.utils.UIUtils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupFragment extends Fragment {

    @BindView(R.id.te)
    TextView te;
    @BindView(R.id.tv_price_unsettled)
    TextView tvPriceUnsettled;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.order_count_new)
    TextView orderCountNew;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.totle_price)
    TextView totlePrice;
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.btn_settle)
    Button btnSettle;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.lv_finance)
    ListView lvFinance;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Set in onAttach by a cast, so this fragment can only be attached to a FinanceManageActivity.
     */
    private FinanceManageActivity activity;
    /**
     * Built only after a successful settle-date response, and rebuilt on every later success.
     */
    private DatePicker picker;
    /**
     * Page numbers start at 1: a refresh or a new range resets them to 1, and load-more moves to
     * the next page.
     */
    private int page = 1;
    /**
     * Stays empty until the first successful settle-date response; the retry dialog uses that
     * emptiness to choose what to reload.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * The latest end date the server allows; date picks later than this are clamped back to it.
     */
    private String toDateInit = "";
    private List<UnsettleOrderListData.DataEntity> unsettleOrders = new ArrayList<>();
    /**
     * orderCount and orderTotalPrice come from the stats response and are passed on to the settle
     * screen.
     */
    private int orderCount;
    private double orderTotalPrice;
    private UnsettleOrderListAdapter unsettleOrderListAdapter;
    /**
     * Rows listed for the current range: a refresh counts its page (0 when its data is null), and
     * each load-more adds its page. The settle button refuses to proceed while it is 0.
     */
    private int datasize;
    /**
     * Sent with the settle-date request, given to the adapter and forwarded to the settle screen;
     * the stats request sends 8 instead.
     */
    private int type = 2;
    private int positionw;
    private String qulicknum;
    private String idw;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FinanceManageActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means tab events reach this
        // fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TabData data) {
        // Only tab 0 reloads; the progress dialog shown here is dismissed later by the list
        // response or by an error callback.
        if (data.tab == 0) {
            UIUtils.showPdialog(activity);
            getSettleDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        // Binding has to come before initView, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initView();
        UIUtils.showPdialog(activity);
        getSettleDate();
        return view;
    }

    private void initView() {
        // Shows the current end date, which is still empty on the first creation before the settle
        // date arrives.
        tvDateEnd.setText(toDate);
        //刷新
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // A pull reloads page 1 for the range currently chosen.
                getUnsettleTickList(fromDate, toDate, page, true);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                getUnsettleTickList(fromDate, toDate, page, false);
            }
        });
        // The adapter is given this same list instance, so clearing and appending to
        // unsettleOrders and then calling notifyDataSetChanged is what updates the rows; the field
        // must not be reassigned.
        unsettleOrderListAdapter = new UnsettleOrderListAdapter(activity, unsettleOrders);
        unsettleOrderListAdapter.setType(type);
        lvFinance.setAdapter(unsettleOrderListAdapter);
        lvFinance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                positionw = position;
                //count计数，防止点击数组越界，只能<
                if (position < unsettleOrders.size()) {
                    // The tapped order's num is passed to the coupon details screen as the
                    // "coupon" extra.
                    String coupon = unsettleOrders.get(position).num;
                    Intent intent2 = new Intent(JjShopApplication.getContext(), CouponDetilsActivity.class);
                    intent2.putExtra("coupon", coupon);
                    startActivity(intent2);
                }
            }
        });
    }

    /**
     * 得到结账时间
     */
    private void getSettleDate() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/getSettleDate.do", SettleDateData.class, params, new Response.Listener<SettleDateData>() {
            @Override
            public void onResponse(SettleDateData data) {
                if (data.success) {
                    llEmpty.setVisibility(View.GONE);
                    llHeader.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Keeps the server's end date separately from toDate, because toDate changes
                    // with later picks while this stays the upper limit.
                    toDateInit = data.data.to;
                    fromDate = data.data.from;
                    toDate = data.data.to;
                    tvDateStart.setText(data.data.from);
                    tvDateEnd.setText(data.data.to);
                    // The picker needs toDate, so it is built only after the range is stored.
                    initDateSelect();
                    // Stats and list requests run side by side; only the list request's callbacks
                    // dismiss the progress dialog.
                    getTicketOrderState();
                    // Assigning page = 1 inline resets the field and passes 1 in the same step.
                    getUnsettleTickList(fromDate, toDate, page = 1, true);
                } else {
                    // No list request follows a failed response, so the progress dialog has to be
                    // dismissed here.
                    UIUtils.dismissPdialog();
                    llEmpty.setVisibility(View.VISIBLE);
                    llHeader.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UIUtils.dismissPdialog();
                // With fromDate still empty, the retry in this dialog calls getSettleDate again.
                showDialog();
            }
        });
    }

    /**
     * 初始化时间选择
     */
    private void initDateSelect() {
        picker = new DatePicker(activity, DatePicker.YEAR_MONTH_DAY);
        // Range and preselection are set only when an end date is known; the picker spans the year
        // before toDate's year through toDate's year, so a year Y allows Y-1 to Y.
        if (!toDate.isEmpty()) {
            picker.setRange(TimeUtil.getYear(toDate) - 1, TimeUtil.getYear(toDate));
            picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
        }
        picker.setAnimationStyle(R.style.Animation_CustomPopup);//动画效果
        //日期选择监听
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined into the same yyyy-MM-dd pattern that the
                // comparisons below use.
                toDate = year + "-" + month + "-" + day;
                tvDateEnd.setText(toDate);
                UIUtils.showPdialog(activity);
                // A result of 1 from compareDate(fromDate, toDate) snaps the end back to fromDate,
                // and 1 from compareDate(toDate, toDateInit) snaps it to toDateInit, so the end
                // stays between the start and the server's limit.
                if (TimeUtil.compareDate(fromDate, toDate, "yyyy-MM-dd") == 1) {
                    Toast.makeText(activity, "结束时间不可早于开始时间", Toast.LENGTH_SHORT).show();
                    toDate = fromDate;
                    picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
                    tvDateEnd.setText(toDate);
                } else if (TimeUtil.compareDate(toDate, toDateInit, "yyyy-MM-dd") == 1) {
                    Toast.makeText(activity, "结束时间不可晚于可结账时间", Toast.LENGTH_SHORT).show();
                    toDate = toDateInit;
                    picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
                    tvDateEnd.setText(toDate);
                }
                // Both reloads run even after clamping, and they use the clamped toDate.
                getTicketOrderState();
                getUnsettleTickList(fromDate, toDate, page = 1, true);
            }
        });
    }

    /**
     * 得到订单统计----type是8
     */
    public void getTicketOrderState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromDate);
        params.put("to", toDate);
        // Sends the literal "8" rather than the type field used elsewhere.
        params.put("type", "8");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/groupon/financeStat.do", OrderStatData.class, params,
                new Response.Listener<OrderStatData>() {
                    @Override
                    public void onResponse(OrderStatData orderStat) {
                        if (orderStat.success && orderStat.data != null) {
                            orderCount = orderStat.data.cnt;
                            orderTotalPrice = StringUtils.parseDouble(orderStat.data.income);
                            // Amounts are formatted to two decimals, so a parsed income of 12.5 is
                            // shown as ¥12.50.
                            tvPriceUnsettled.setText(String.format("¥%.2f", orderTotalPrice));
                            orderCountNew.setText(String.format("%s", orderCount) + "（个）");
                            totlePrice.setText(String.format("¥%.2f", StringUtils.parseDouble(orderStat.data.totalPrice)) + "（元）");
                        } else {
                            // A failed or empty stats response leaves the earlier figures on
                            // screen and shows only the server's description.
                            Toast.makeText(activity, orderStat.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Stats errors are only logged; the retry dialog is raised only by the settle-date
                // and list requests.
                Log.e("OrderManageActivity", volleyError.toString());
            }
        });
    }

    /**
     * 得到列表信息
     *
     * @param fromDate 原始时间
     * @param toDate   目标时间
     * @param page     页数
     */
    private void getUnsettleTickList(String fromDate, String toDate, int page, final boolean isRefresh) {
        // The parameters shadow the fields of the same names, so the request uses exactly the
        // values passed in.
        HashMap<String, String> params = new HashMap<>();
        params.put("from", fromDate);
        params.put("to", toDate);
        params.put("page", "" + page);
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/listGrouponCoupon.do", UnsettleOrderListData.class, params, new Response.Listener<UnsettleOrderListData>() {
            @Override
            public void onResponse(UnsettleOrderListData data) {
                UIUtils.dismissPdialog();
                // Worked example: a refresh that returns 20 rows sets 20, a load-more with 5 more
                // makes 25, and a refresh whose data is null resets it to 0, even when success is
                // false.
                datasize = (isRefresh ? 0 : datasize) + (data.data != null ? data.data.size() : 0);
                if (data.success && data.data != null && data.data.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (isRefresh) {
                        // A refresh clears the old rows before appending, so page 1 replaces the
                        // list instead of adding to it.
                        unsettleOrders.clear();
                        refreshLayout.refreshComplete();
                    } else {
                        // A page of 20 or more rows leaves load-more enabled; 19 or fewer tells
                        // the layout there is nothing more to load.
                        if (data.data.size() >= 20) {
                            refreshLayout.loadMoreComplete(true);
                        } else {
                            refreshLayout.loadMoreComplete(false);
                        }
                    }
                    unsettleOrders.addAll(data.data);
                    unsettleOrderListAdapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    // An empty or failed refresh hides the whole list.
                    refreshLayout.refreshComplete();
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    // An empty or failed load-more keeps the rows already listed.
                    refreshLayout.loadMoreComplete(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // List errors also end the progress dialog before offering a retry.
                UIUtils.dismissPdialog();
                showDialog();
            }
        });
    }

    /**
     * Builds the warning dialog that both the settle-date and list requests show on a network
     * error.
     */
    private void showDialog() {
        SweetAlertDialog d = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("网络连接失败, 请重试!")
                .setConfirmText("重试")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        UIUtils.showPdialog(activity);
                        // Retry reloads page 1 of the list with the current range, or, while there
                        // is no range yet, starts again from the settle date.
                        if (fromDate.isEmpty()) {
                            getSettleDate();
                        } else {
                            getUnsettleTickList(fromDate, toDate, page = 1, true);
                        }
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancelling closes the whole host activity, not only this fragment.
                        activity.finish();
                        sweetAlertDialog.dismiss();
                    }
                });
        // The dialog cannot be dismissed by back or outside touches, so the user has to choose
        // retry or cancel.
        d.setCancelable(false);
        d.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the settle launch in onClick, and result 101 reloads the range,
        // the stats and the list.
        if (requestCode == 100 && resultCode == 101) {
            getSettleDate();
        }
    }

    @OnClick({R.id.tv_date_start, R.id.tv_date_end, R.id.btn_settle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date_end:
                picker.show();
                break;
            case R.id.btn_settle://结算
                // datasize covers every row loaded for the current range, so settling is blocked
                // only when none were listed.
                if (datasize == 0) {
                    Toast.makeText(activity, "没有订单不能结算！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(JjShopApplication.getContext(), FinanceDetActivity.class);
                    // The settle screen receives the chosen range together with the totals from
                    // the last stats response.
                    intent.putExtra("fromDate", fromDate);
                    intent.putExtra("toDate", toDate);
                    intent.putExtra("orderTotalPrice", orderTotalPrice);
                    intent.putExtra("orderCount", orderCount);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }
}
