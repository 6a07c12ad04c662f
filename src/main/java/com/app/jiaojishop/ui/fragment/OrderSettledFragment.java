/*
 * Shows the total settled income and a paged list of settlement records fetched from two POST
 * endpoints. Page 1 is reloaded on resume, on a TabData event for tab 1, on pull-down and from the
 * retry dialog. Load-more raises page and appends the next page. getSettleList fills settles, the
 * adapter's backing list. It clears the list only when a refresh response arrives. A page of at
 * least 20 rows keeps load-more enabled, and fewer rows turns it off. EventBus registration runs
 * from onResume to onPause, so events arrive only while resumed.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.SettleListData;
import com.app.jiaojishop.bean.SettledPriceData;
import com.app.jiaojishop.bean.TabData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.activity.SettleDetActivity;
import com.app.jiaojishop.ui.adapter.SettleListAdapter;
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

public class OrderSettledFragment extends Fragment {

    @BindView(R.id.tv_price_settled)
    TextView tvPriceSettled;
    @BindView(R.id.lv_finance)
    ListView lvFinance;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    /**
     * Set in onAttach by casting the host, so this fragment must sit in a FinanceManageActivity.
     */
    FinanceManageActivity activity;
    /**
     * Mutated in place and shared with the adapter, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<SettleListData.DataBean> settles = new ArrayList<>();
    private SettleListAdapter settleListAdapter;
    /**
     * The 1-based page last requested. Every refresh path resets it to 1, and load-more raises it
     * before asking.
     */
    int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FinanceManageActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_settled, container, false);
        ButterKnife.bind(this, view);
        initSettleList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        UIUtils.showPdialog(activity);
        getSettledPrice();
        // The assignment resets the field and passes 1 in a single step.
        getSettleList(page = 1, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TabData tabData) {
        // Only tab value 1 triggers a reload; every other value is ignored.
        if (tabData.tab == 1) {
            UIUtils.showPdialog(activity);
            getSettledPrice();
            getSettleList(page = 1, true);
        }
    }

    private void initSettleList() {
        settleListAdapter = new SettleListAdapter(activity, settles);
        lvFinance.setAdapter(settleListAdapter);
        lvFinance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the loaded records are ignored, so settles.get is never called
                // past the end.
                if (position < settles.size()) {
                    Intent intent = new Intent(JjShopApplication.getContext(), SettleDetActivity.class);
                    intent.putExtra("id", settles.get(position).id);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSettleList(page, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page goes up before the request, so a third load-more after a refresh asks for
                // page 4.
                page++;
                Log.e("=============", "=======pagefffff======" + page);
                getSettleList(page, false);
            }
        });
    }

    /**
     * The page parameter shadows the field, so the request uses the value passed in. isRefresh
     * decides whether the response replaces the list or is appended to it. It also decides which
     * of the refresh layout's completion calls ends the spinner.
     */
    private void getSettleList(int page, boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        Log.e("=============", "=======page======" + page);
        String url = "http://203.0.113.10:8101/AppShop-v1/api/settle/listSettle.do";
        new PostGsonRequest<>(url, SettleListData.class, params, new Response.Listener<SettleListData>() {
            @Override
            public void onResponse(SettleListData response) {
                UIUtils.dismissPdialog();
                // Both checks must pass before data is used; a success flag with null data goes to
                // the failure branch.
                if (response.success && response.data != null) {
                    if (isRefresh) {
                        // The old rows stay on screen until the new page arrives, then they are
                        // replaced in one step.
                        settles.clear();
                        refreshLayout.refreshComplete();
                    } else {
                        // true tells the layout more rows may follow. For example, 20 rows gives
                        // true and 7 rows gives false.
                        if (response.data.size() >= 20) {
                            refreshLayout.loadMoreComplete(true);
                        } else {
                            refreshLayout.loadMoreComplete(false);
                        }
                    }
                    // A short page means the end was reached. For example, a refresh that returns
                    // 19 rows disables load-more until a later page of 20 or more re-enables it.
                    if (response.data.size() >= 20) {
                        refreshLayout.setLoadMoreEnable(true);
                    } else {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                    settles.addAll(response.data);
                    settleListAdapter.notifyDataSetChanged();
                } else {
                    // A failed load-more offers no more pages until page 1 is loaded again.
                    if (isRefresh) {
                        refreshLayout.refreshComplete();
                    } else {
                        refreshLayout.loadMoreComplete(false);
                    }
                    // The server's description is shown as the reason for the failure.
                    Toast.makeText(activity, response.description, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is dismissed on every outcome, because onResume, the tab
                // event and retry all open it before loading.
                UIUtils.dismissPdialog();
                if (isRefresh) {
                    refreshLayout.refreshComplete();
                } else {
                    refreshLayout.loadMoreComplete(false);
                }
                // Only a transport error offers retry; a server-side failure shows a toast
                // instead.
                showDialog();
            }
        });
    }

    private void getSettledPrice() {
        String url = "http://203.0.113.10:8101/AppShop-v1/api/settle/getTotalIncome.do";
        // Sends no parameters. The total is independent of the list paging and is fetched again on
        // each resume and tab event.
        new PostGsonRequest<>(url, SettledPriceData.class, null, new Response.Listener<SettledPriceData>() {
            @Override
            public void onResponse(SettledPriceData response) {
                if (response.success) {
                    // Formatted to two decimals, so 1234.5 shows as ¥1234.50.
                    tvPriceSettled.setText(String.format("¥%.2f", response.data));
                } else {
                    // A failed response or error shows a zero total instead of leaving an older
                    // value.
                    tvPriceSettled.setText(String.format("¥%.2f", 0.00));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvPriceSettled.setText(String.format("¥%.2f", 0.00));
            }
        });
    }

    private void showDialog() {
        // Confirm reloads page 1 of the list, but not the total. Cancel finishes the host
        // activity.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("网络连接失败, 请重试!")
                .setConfirmText("重试")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        UIUtils.showPdialog(activity);
                        getSettleList(page = 1, true);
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
        // Back and outside taps cannot dismiss it, so the user must pick retry or leave.
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }
}
