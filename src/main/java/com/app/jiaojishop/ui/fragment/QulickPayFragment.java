/*
 * Shows the unsettled quick-pay orders for a date range inside FinanceManageActivity and lets the
 * user start settlement. getSettleDate fetches the allowed range when the view is created and
 * whenever a TabData event for tab 0 arrives while the fragment is resumed. When that call
 * succeeds it sets fromDate, toDate and toDateInit, builds the end-date picker, then requests the
 * totals (getQuickPayStat) and the first list page (getUnsettleQuickList). Pull-to-refresh,
 * load-more, date picking and the retry dialog all share the same range, page counter, row list
 * and datasize. The settle button passes the range and totals to FinanceDetActivity, and a 101
 * result for request 100 reloads everything.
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
import com.app.jiaojishop.ui.activity.FinanceDetActivity;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.activity.FinanceQulickActivity;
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

public class QulickPayFragment extends Fragment{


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
     * Running count of rows received since the last refresh; the settle button refuses to proceed
     * while it is zero.
     */
    private int datasize;
    /**
     * One-based page number; it is reset to 1 for every refresh and incremented before each
     * load-more request.
     */
    private int page = 1;
    private String fromDate = "";
    private String toDate = "";
    /**
     * Latest end date the server allows; a picked end date later than this is clamped back to it.
     */
    private String toDateInit = "";
    private DatePicker picker;
    private List<UnsettleOrderListData.DataEntity> unsettleOrders = new ArrayList<>();
    private UnsettleOrderListAdapter unsettleOrderListAdapter;
    private FinanceManageActivity activity;
    /**
     * Sent to the settle-date request, the adapter and FinanceDetActivity; the stat and list
     * requests send their own fixed type values instead.
     */
    private int type = 3;
    private int orderCount;
    private double orderTotalPrice;
    /**
     * This field, idw and positionw record the most recently tapped row; they are passed to
     * FinanceQulickActivity.
     */
    private String qulicknum;
    private String idw;
    private int positionw;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FinanceManageActivity, otherwise this cast throws ClassCastException.
        this.activity = (FinanceManageActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means TabData events reach this
        // fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TabData tabData) {
        // Only tab 0 triggers a reload; the progress dialog shown here is dismissed by the later
        // response handlers.
        if(tabData.tab == 0) {
            UIUtils.showPdialog(activity);
            getSettleDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qulick_pay, container, false);
        // Binding has to come before initView, which dereferences the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        UIUtils.showPdialog(activity);
        getSettleDate();
        return rootView;
    }

    private void initView() {
        // On first creation toDate is still empty here; getSettleDate later fills both date labels
        // from the server.
        tvDateEnd.setText(toDate);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and asks the response handler to replace the rows
                // instead of appending to them.
                page = 1;
                getUnsettleQuickList(fromDate, toDate, page, true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                getUnsettleQuickList(fromDate, toDate, page, false);
            }
        });

        View empty = LayoutInflater.from(activity).inflate(R.layout.empty, null);
        // The adapter is given the same list instance, so clear and addAll in the response handler
        // followed by notifyDataSetChanged keep it current.
        unsettleOrderListAdapter = new UnsettleOrderListAdapter(activity, unsettleOrders);
        unsettleOrderListAdapter.setType(type);
        lvFinance.setEmptyView(empty);
        lvFinance.setAdapter(unsettleOrderListAdapter);
        lvFinance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionw = position;
                // Positions outside unsettleOrders are ignored, so only data rows open the detail
                // screen.
                if (position<unsettleOrders.size()) {
                    Intent intent = new Intent(JjShopApplication.getContext(), FinanceQulickActivity.class);
                    qulicknum = unsettleOrders.get(positionw).num;
                    idw = unsettleOrders.get(positionw).id;
                    intent.putExtra("id",idw);
                    intent.putExtra("qulicknum",qulicknum);
                    startActivity(intent);
                }
            }
        });

    }

    private void getSettleDate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/getSettleDate.do", SettleDateData.class, map, new Response.Listener<SettleDateData>() {
            @Override
            public void onResponse(SettleDateData response) {
                // On success the range is stored before initDateSelect runs, because the picker's
                // year range and initial selection are derived from toDate.
                if (response.success) {
                    llEmpty.setVisibility(View.GONE);
                    llHeader.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    toDateInit = response.data.to;
                    fromDate = response.data.from;
                    toDate = response.data.to;
                    tvDateStart.setText(response.data.from);
                    tvDateEnd.setText(response.data.to);
                    initDateSelect();
                    getQuickPayStat();
                    // The assignment resets the page field to 1 and passes 1 in the same
                    // expression.
                    getUnsettleQuickList(fromDate, toDate, page = 1, true);
                } else {
                    // The failure branch must dismiss the progress dialog itself, because no list
                    // request follows that would do it.
                    UIUtils.dismissPdialog();
                    llEmpty.setVisibility(View.VISIBLE);
                    llHeader.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                showDialog();
            }
        });
    }

    private void initDateSelect() {
        picker = new DatePicker(activity, DatePicker.YEAR_MONTH_DAY);
        if (!toDate.isEmpty()) {
            // If toDate's year is Y, the picker offers years Y-1 through Y and starts on the
            // current end date.
            picker.setRange(TimeUtil.getYear(toDate) - 1,  TimeUtil.getYear(toDate));
            picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
        }
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The date string is built in the yyyy-MM-dd order that the comparisons below
                // parse.
                toDate = year + "-" + month + "-" + day;
                tvDateEnd.setText(toDate);
                UIUtils.showPdialog(activity);

                // Clamps the picked end date into the range from fromDate to toDateInit. A date
                // earlier than fromDate becomes fromDate, and one later than toDateInit becomes
                // toDateInit; in both cases the picker and label are reset to match.
                if(TimeUtil.compareDate(fromDate, toDate, "yyyy-MM-dd") == 1) {
                    Toast.makeText(activity,"结束时间不可早于开始时间", Toast.LENGTH_SHORT).show();
                    toDate = fromDate;
                    picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
                    tvDateEnd.setText(toDate);
                } else if (TimeUtil.compareDate(toDate, toDateInit, "yyyy-MM-dd") == 1) {
                    Toast.makeText(activity,"结束时间不可晚于可结账时间", Toast.LENGTH_SHORT).show();
                    toDate = toDateInit;
                    picker.setSelectedItem(TimeUtil.getYear(toDate), TimeUtil.getMonth(toDate), TimeUtil.getDay(toDate));
                    tvDateEnd.setText(toDate);
                }
                // Both reloads run even after clamping, so the totals and the list always reflect
                // the final toDate.
                getQuickPayStat();
                getUnsettleQuickList(fromDate, toDate, page = 1, true);
            }
        });
    }

    /**
     * Fetches the totals for the current range. orderCount and orderTotalPrice are kept for the
     * settle intent, while the parsed total price is only displayed. A network error is only
     * logged, with no retry dialog.
     */
    public void getQuickPayStat() {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", fromDate);
        map.put("to", toDate);
        map.put("type", "2");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/quickpay/stat.do", OrderStatData.class, map, new Response.Listener<OrderStatData>() {
            @Override
            public void onResponse(OrderStatData response) {

                if (response.success && response.data != null) {
                    orderCount = response.data.cnt;
                    orderTotalPrice = StringUtils.parseDouble(response.data.income);
                    // Formatted to two decimals, so an income of 12.5 shows as ¥12.50.
                    tvPriceUnsettled.setText(String.format("¥%.2f", orderTotalPrice));
                    orderCountNew.setText(String.format("%s", orderCount)+"（个）");
                    totlePrice.setText(String.format("¥%.2f", StringUtils.parseDouble(response.data.totalPrice))+"（元）");
                } else {

                    Toast.makeText(activity, response.description +"888", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OrderManageActivity", error.toString());
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. page and isRefresh are final so the
     * response listener can read them.
     */
    private void getUnsettleQuickList(String fromDate, String toDate, final int page, final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", fromDate);
        map.put("to", toDate);
        map.put("page", "" + page);
        map.put("type", "5");
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/settle/listOrder", UnsettleOrderListData.class, map, new Response.Listener<UnsettleOrderListData>() {
            @Override
            public void onResponse(UnsettleOrderListData response) {
                UIUtils.dismissPdialog();
                // For example, a refresh returning 20 rows sets datasize to 20, and a following
                // load-more returning 7 raises it to 27. A null data list adds 0.
                datasize = (isRefresh ? 0 : datasize) + (response.data != null ? response.data.size() : 0);
                if (response.success && response.data != null && (response.data).size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);

                    if (isRefresh) {
                        unsettleOrders.clear();
                        refreshLayout.refreshComplete();
                    } else {
                        // A full page of 20 or more rows tells the layout that more may follow; a
                        // shorter page ends load-more.
                        if ((response.data).size() >= 20) {
                            refreshLayout.loadMoreComplete(true);
                        } else {
                            refreshLayout.loadMoreComplete(false);
                        }
                    }

                    unsettleOrders.addAll(response.data);
                    unsettleOrderListAdapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    // A refresh that returns no rows shows the empty layout and hides the list.
                    refreshLayout.refreshComplete();
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    // A load-more that returns no rows, or fails on the server side, stops further
                    // loading.
                    refreshLayout.loadMoreComplete(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                showDialog();
            }
        });

    }

    /**
     * The retry button repeats getSettleDate if no range was ever received (fromDate still empty);
     * otherwise it reloads only list page 1. Cancel finishes the host activity. The dialog cannot
     * be cancelled, so the user must choose one of the two buttons.
     */
    private void showDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("网络连接失败, 请重试!")
                .setConfirmText("重试")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        UIUtils.showPdialog(activity);
                        if (fromDate.isEmpty()) {
                            getSettleDate();
                        } else {
                            getUnsettleQuickList(fromDate, toDate, page = 1, true);
                        }
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        activity.finish();
                        sweetAlertDialog.dismiss();
                    }
                });
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Request 100 is the settlement screen started from onClick. A 101 result re-fetches
            // the settle range, which in turn refreshes the totals and the list.
            case 100:
                if(resultCode == 101) {
                    getSettleDate();
                }
                break;
        }

    }

    @OnClick({R.id.tv_date_start, R.id.tv_date_end, R.id.btn_settle})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_settle:
                // datasize counts rows loaded since the last refresh, so settlement needs at least
                // one loaded order.
                if (datasize != 0) {
                    Intent intent = new Intent(JjShopApplication.getContext(), FinanceDetActivity.class);
                    intent.putExtra("fromDate", fromDate);
                    intent.putExtra("toDate", toDate);
                    intent.putExtra("orderTotalPrice", orderTotalPrice);
                    intent.putExtra("orderCount", orderCount);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 100);
                }else{
                    Toast.makeText(activity,"没有订单不能结算！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_date_end:
                // Shows the picker built in initDateSelect, whose handler clamps the choice and
                // reloads the data.
                picker.show();
                break;
        }
    }
}
