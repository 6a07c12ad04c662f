/*
 * Shows one day of a shop's orders in two modes, takeaway (state 1) and quick pay (state 2),
 * chosen with the type spinner. Every filter change first requests the summary totals for the day
 * through getOrderStat or getQuickStat. Only a successful summary resets page to 1 and requests
 * the first page of rows with isRefresh true, which clears the shown list. Scrolling to the end
 * raises page and appends the next page without clearing. The fields state, status, type, date and
 * page are shared by every listener and callback, so each request uses the most recent filter
 * values.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.OrderListData;
import com.app.jiaojishop.bean.OrderStatData;
import com.app.jiaojishop.bean.QulickPayData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.adapter.OrderListAdapter;
import com.app.jiaojishop.ui.adapter.QuicklyPayAdapter;
import com.app.jiaojishop.utils.StringUtils;
import com.app.jiaojishop.utils.UIUtils;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderManageActivity extends AppCompatActivity {

    /**
     * These views are filled by the ViewBinder when onCreate calls ButterKnife.bind, so they are
     * null before that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.spinner_date)
    MaterialSpinner spinnerDate;
    @BindView(R.id.spinner_type)
    MaterialSpinner spinnerType;
    @BindView(R.id.spinner_state)
    MaterialSpinner spinnerState;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_price_receive)
    TextView tvOrderPriceReceive;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Only the adapter for the current state is used, and initOrderList creates a new one each
     * time the mode is built.
     */
    private OrderListAdapter orderListAdapter;
    private QuicklyPayAdapter quicklyPayAdapter;

    /**
     * The backing lists are created once and given to every new adapter, so their rows survive an
     * adapter swap until a refresh response clears them.
     */
    private List<OrderListData.DataEntity> orders = new ArrayList<OrderListData.DataEntity>();
    private List<QulickPayData.DataBean> orderspay = new ArrayList<QulickPayData.DataBean>();

    /**
     * page holds the last page requested: summary responses reset it to 1 and load-more raises it
     * before sending, so after page 1 a scroll to the end asks for page 2.
     */
    private int page = 1;
    private int status = 0;//外卖的订单默认状态：0（全部）
    /**
     * Starts from UIUtils.getTime, and after a pick it is rebuilt from the picker's year, month
     * and day joined with dashes.
     */
    private String date = UIUtils.getTime(new Date());//根据时间的选择进入界面获取当前的具体时间

    /**
     * Sent as the type parameter whenever it is nonzero, and every assignment in this class sets
     * it to 2.
     */
    private int type = 2;//快支付选择查询订单的类型：全部--2
    private int state = 1;//筛选项根据订单类型进行变化的:外卖--1，快付--2，默认为状态外卖

    private DatePicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // Binding must come before the setText call and the listener setup, since both use bound
        // fields.
        ButterKnife.bind(this);

        tvTitle.setText("订单管理");

        // The selector is set up before the first load, so the first request uses the defaults:
        // state 1, status 0 and today's date.
        initSelector();//单纯初始化筛选项的属性

        initOrderList();//分情况初始化不同的对应的Listview
    }

    /**
     * 初始化外卖订单Listview
     */
    private void initOrderList() {
        //在该方法中对不同的情况进行数据请求
        //先初始化界面，根据请求数据的返回情况进行Listview的填充

        switch (state) {
            // Takeaway mode puts a fresh adapter over orders, then requests the day summary, whose
            // success chains into the first list page.
            case 1:
                //初始进入,进入首页的时候经进来就是外卖订单，那么我们肯定先获取外卖订单的信息
                Log.e("===================", "===========分状态外卖========");
                orderListAdapter = new OrderListAdapter(this, orders);
                lvOrder.setAdapter(orderListAdapter);
                // On success this dialog stays up until the chained list response dismisses it; on
                // failure the summary callback dismisses it.
                UIUtils.showPdialog(OrderManageActivity.this);
                getOrderStat(status, date);
                break;
            case 2:
                Log.e("===================", "===========分状态快捷支付========");
                // The quick pay summary dismisses the dialog as soon as it responds, so the
                // chained list request runs without one.
                quicklyPayAdapter = new QuicklyPayAdapter(this, orderspay);
                lvOrder.setAdapter(quicklyPayAdapter);
                UIUtils.showPdialog(OrderManageActivity.this);
                getQuickStat(type, date);
                break;
        }

        // The item listener is set again on every call and replaces the earlier one, and it reads
        // state when tapped, not when set.
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the end of the current mode's list opens nothing, so a row
                // without a backing entry cannot cause an index error.
                if (position < (state == 1 ? orders.size() : orderspay.size())) {
                    switch (state) {

                        case 1:
                            OrderListData.DataEntity order = orders.get(position);
                            Intent intent = new Intent(JjShopApplication.getContext(), OrderDetActivity.class);
                            // Takeaway detail is found by order id, while quick pay passes the
                            // whole entry as an extra, which requires its bean type to be storable
                            // in an Intent.
                            intent.putExtra("orderId", order.id);
                            startActivity(intent);
                            break;
                        case 2:
                            QulickPayData.DataBean quickOrder = orderspay.get(position);
                            Intent intent1 = new Intent(JjShopApplication.getContext(), OrderQuickActivity.class);
                            intent1.putExtra("QulickPayData", quickOrder);
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });

        //下拉刷新
        refreshLayout.setPtrHandler(new PtrHandler() {

            // Returning false means pull-to-refresh never starts, so onRefreshBegin stays empty
            // and only load-more and filter changes fetch data.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //禁止下拉刷新
                return false;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request is sent, so the request asks for the page
                // after the last one loaded.
                page++;
                switch (state) {
                    case 1:
                        getOrderList(status, page, false);
                        break;
                    case 2:
                        getQuicketPayOrder(type, page, date, false);
                        break;
                    default:
                        // Any state other than 1 or 2 turns load-more off instead of fetching.
                        refreshLayout.setLoadMoreEnable(false);
                        break;
                }
            }
        });
    }

    /**
     * 初始化筛选项信息
     */
    private void initSelector() {
        //当前时间
        spinnerDate.setText(UIUtils.getTime(new Date()));
        //获取当前年月
        Calendar calendar = Calendar.getInstance();
        // The picker offers dates from one hundred years back up to the current year and starts on
        // today.
        picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        picker.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0 and the picker counts from 1, so March is 2 in Calendar and
        // 3 here.
        picker.setSelectedItem(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                date = year + "-" + month + "-" + day;//2014-10-29
                spinnerDate.setText(date);
                // A new date refetches the summary for the current mode, which then reloads page 1
                // of the list for that date.
                UIUtils.showPdialog(OrderManageActivity.this);

                switch (state) {
                    case 1:
                        Log.e("==========", "==========时间重置后要对订单进行全部的筛选====");
                        getOrderStat(status, date);
                        break;
                    case 2:
                        getQuickStat(type, date);
                        break;
                }
            }
        });
        spinnerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
                // Collapsing stops the spinner's own dropdown from showing alongside the date
                // picker.
                spinnerDate.collapse();
            }
        });

        // The listener below matches these labels by their text, so a renamed label must also be
        // renamed in its switch.
        spinnerType.setItems("外卖", "快付");

        // The four labels map in listed order to status 0, 1, 2 and 3 in the listener below,
        // matching the server codes noted in getOrderList.
        spinnerState.setItems("全部", "已完成", "已退款", "进行中");

        spinnerState.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // In takeaway mode a label that matches no case leaves status unchanged, and the
                // summary and list are still refetched.
                if (state == 1) {
                    switch (item.toString()) {
                        case "全部":
                            status = 0;
                            break;
                        case "已完成":
                            status = 1;
                            Log.e("=================", "==========点击已完成========");
                            break;
                        case "已退款":
                            status = 2;
                            break;
                        case "进行中":
                            status = 3;
                            break;
                    }
                    UIUtils.showPdialog(OrderManageActivity.this);
                    getOrderStat(status, date);
                } else {
                    // Quick pay shows only the all label, which maps to type 2. initOrderList then
                    // rebuilds the adapter and reloads the summary and first page.
                    switch (item.toString()) {
                        case "全部":
                            type = 2;
                            Log.e("================", "选择了全部订单");
                            break;
                    }
                    UIUtils.showPdialog(OrderManageActivity.this);
                    initOrderList();
                }
            }
        });
        spinnerType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                switch (item.toString()) {
                    case "外卖":
                        state = 1;
                        // Switching mode resets the state spinner's labels. In quick pay it is
                        // disabled and keeps only the all label, because 2 is the only type value
                        // used.
                        spinnerState.setEnabled(true);
                        Log.e("=================", "=========state=========" + state);
                        spinnerState.setItems("全部", "已完成", "已退款", "进行中");
                        // Rebuilds the list for the new mode: it shows the dialog, swaps the
                        // adapter and refetches with the current date.
                        initOrderList();
                        break;
                    case "快付":
                        state = 2;
                        spinnerState.setEnabled(false);
                        Log.e("=================", "=========state=========" + state);
                        spinnerState.setItems("全部");
                        Log.e("=================", "=========jjjjj=========" + state);
                        initOrderList();
                        break;
                }

            }
        });

    }

    /**
     * 请求外卖订单列表信息
     *
     * @param status
     * @param page
     */
    private void getOrderList(final int status, int page, final boolean isRefresh) {
        // All values are sent as strings; date is the shared field, not a parameter.
        HashMap<String, String> params = new HashMap<>();
//        0全部、1已完成、2退款、3进行中
        params.put("status", status + "");
        params.put("page", page + "");
        params.put("date", date);
        Log.e("==========", "==========走2====");
        Log.e("==========", "=========date=======" + date);

        // isRefresh true clears orders before adding. False means load-more, which tells the
        // layout through loadMoreComplete whether another page may follow.
        new PostGsonRequest<OrderListData>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/listOrder.do", OrderListData.class, params,
                new Response.Listener<OrderListData>() {
                    @Override
                    public void onResponse(OrderListData response) {
                        UIUtils.dismissPdialog();
                        if (response.success) {
                            // A successful response with null data leaves the rows, the load-more
                            // state and the empty view unchanged.
                            if (response.data != null) {
                                if (isRefresh) {
                                    orders.clear();
                                } else {
                                    // A page of 20 or more rows counts as full, so more may exist:
                                    // 20 rows keeps load-more on and 7 rows turns it off.
                                    if (response.data.size() >= 20) {
                                        refreshLayout.loadMoreComplete(true);
                                    } else {
                                        refreshLayout.loadMoreComplete(false);
                                    }
                                }
                                if (response.data.size() >= 20) {
                                    //允许加载更多
                                    refreshLayout.setLoadMoreEnable(true);
                                } else {
                                    //禁止加载更多
                                    refreshLayout.setLoadMoreEnable(false);
                                }
                                // Appending after an optional clear makes a refresh replace the
                                // rows and a load-more extend them.
                                orders.addAll(response.data);
                                orderListAdapter.notifyDataSetChanged();
                                // The empty view follows the whole accumulated list, so an empty
                                // later page does not hide rows already shown.
                                if (orders.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //请求失败
                            Toast.makeText(OrderManageActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse errors only dismiss the dialog and log, and the rows and totals
                // stay as they were.
                UIUtils.dismissPdialog();
                Log.e("OrderManageActivity", error.toString());
            }
        });
    }

    /**
     * 根据条件请求外卖订单的汇总信息
     *
     * @param status
     * @param date
     */
    private void getOrderStat(final int status, String date) {
        HashMap<String, String> params = new HashMap<>();
//        0全部、1已完成、2退款、3进行中
        //{"success":true,"data":{"totalPrice":0.01,"income":0,"cnt":1},"description":""}
        params.put("status", status + "");
        // from and to are both the selected date, so the totals cover exactly one day.
        params.put("from", date);
        params.put("to", date);
        Log.e("==========", "==========走1====");
        new PostGsonRequest<OrderStatData>("http://203.0.113.10:8101/AppShop-v1/api/shop/order/statOrder.do", OrderStatData.class, params,
                new Response.Listener<OrderStatData>() {
                    @Override
                    public void onResponse(OrderStatData response) {
                        // Success and non-null data are both needed. Otherwise the dialog is
                        // dismissed here, because no list request will follow to dismiss it.
                        if (response.success && response.data != null) {
                            tvOrderCount.setText(response.data.cnt + "");
                            tvOrderPrice.setText(response.data.totalPrice + "");
                            //此处需要对进行的double类型进行保留两位小数处理。
                            double aDouble = StringUtils.parseDouble(response.data.income);
                            // %.2f gives income exactly two decimals, so 3.5 shows as 3.50. The
                            // count and total price are shown as plain Java string conversions.
                            String income = String.format("%.2f", aDouble);
                            tvOrderPriceReceive.setText(income);
                            // Resetting page and refreshing page 1 keeps the list in step with the
                            // new totals, and the dialog stays until getOrderList responds.
                            page = 1;
                            getOrderList(status, 1, true);
                        } else {
                            UIUtils.dismissPdialog();
                            Toast.makeText(OrderManageActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Log.e("OrderManageActivity", error.toString());
            }
        });
    }

    /**
     * 根据条件获取快付统计信息
     *
     * @param type
     * @param date
     */
    public void getQuickStat(final int type, final String date) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", date);
        params.put("to", date);
        // A type of 0 leaves out the type parameter, and any other value is sent.
        if (type == 0) {
            Log.e("===========", "_-----__- 获取快捷支付订单统计信息-----____-----_");
        } else {
            params.put("type", type + "");
        }
        Log.e("=============", "======获取快捷支付订单统计信息========");
        new PostGsonRequest<OrderStatData>("http://203.0.113.10:8101/AppShop-v1/api/quickpay/stat.do", OrderStatData.class, params,
                new Response.Listener<OrderStatData>() {
                    @Override
                    public void onResponse(OrderStatData response) {
                        // The dialog is dismissed on any response, so the chained list request
                        // runs without a dialog.
                        UIUtils.dismissPdialog();
                        if (response.success && response.data != null) {
                            tvOrderCount.setText(response.data.cnt + "");
                            tvOrderPrice.setText(response.data.totalPrice + "");
                            double aDouble = StringUtils.parseDouble(response.data.income);
                            String income = String.format("%.2f", aDouble);
                            tvOrderPriceReceive.setText(income);
                            page = 1;
                            // If the summary fails, the list request is skipped and the old rows
                            // stay on screen.
                            getQuicketPayOrder(type, page, date, true);
                        } else {
                            Toast.makeText(OrderManageActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Log.e("OrderManageActivity", error.toString());
            }
        });
    }

    /**
     * 根据条件获取快付订单信息
     *
     * @param type
     * @param page
     * @param date
     * @param isRefresh
     */
    public void getQuicketPayOrder(int type, int page, String date, final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("from", date);
        params.put("to", date);
        Log.e("===========", "_-----__获取快捷支付订单信息------____-----_");
        // Uses the same type rule as getQuickStat, so the summary and the list apply the same
        // filter.
        if (type != 0) {
            params.put("type", type + "");
        }
        Log.e("==============", "=====快捷支付订单时间========" + date);
        new PostGsonRequest<QulickPayData>("http://203.0.113.10:8101/AppShop-v1/api/quickpay/list.do", QulickPayData.class, params,
                new Response.Listener<QulickPayData>() {
                    @Override
                    public void onResponse(QulickPayData response) {
                        UIUtils.dismissPdialog();
                        if (response.success) {
                            Log.e("==============", "=====response.success========" + response.success);
                            if (response.data != null) {
                                // Works like getOrderList: a refresh clears the rows, a load-more
                                // reports whether more may follow, and 20 rows marks a full page.
                                if (isRefresh) {
                                    orderspay.clear();
                                } else {
                                    if (response.data.size() >= 20) {
                                        refreshLayout.loadMoreComplete(true);
                                    } else {
                                        refreshLayout.loadMoreComplete(false);
                                    }
                                }
                                if (response.data.size() >= 20) {
                                    //允许加载更多
                                    refreshLayout.setLoadMoreEnable(true);
                                } else {
                                    //禁止加载更多
                                    refreshLayout.setLoadMoreEnable(false);
                                }
                                orderspay.addAll(response.data);
                                // Quick pay requests start only while state is 2, after
                                // initOrderList has created quicklyPayAdapter.
                                quicklyPayAdapter.notifyDataSetChanged();
                                // The empty view reflects every quick pay row loaded so far, not
                                // only this page.
                                if (orderspay.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(OrderManageActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIUtils.dismissPdialog();
                Log.e("OrderManageActivity", error.toString());
            }
        });
    }

    @OnClick({R.id.ib_back, R.id.tv_search})
    public void onClick(View view) {
        // Both ids reach here through the ViewBinder's debounced listeners, which are the only
        // callers.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_search:
                // Search opens a separate screen and leaves this screen's filters and rows
                // unchanged.
                startActivity(new Intent(JjShopApplication.getContext(), OrderSearchActivity.class));
                break;
        }
    }
}
