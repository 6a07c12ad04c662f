/*
 * Tests the unsettled side of the finance screen, where a tab fragment holds three child lists
 * (takeout, group-buy and quick pay). find picks a fragment by type out of a fragment manager's
 * list, tabs gets the tab fragment from the activity, and list gets one child list's view.
 * openList ties these together for a test's start. The tests cover the shared date range and its
 * limits, paging and refresh, the empty state, retry after a network error, each list's detail
 * screen, settling a range, and keeping exactly one of each list across tab switches, returning to
 * the screen and recreating the activity.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import com.app.jiaojishop.ui.activity.CouponDetilsActivity;
import com.app.jiaojishop.ui.activity.FinanceDetActivity;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.activity.FinanceQulickActivity;
import com.app.jiaojishop.ui.activity.OrderDetActivity;
import com.app.jiaojishop.ui.fragment.GroupFragment;
import com.app.jiaojishop.ui.fragment.NewOrderUnsettleFragment;
import com.app.jiaojishop.ui.fragment.OrderSettledFragment;
import com.app.jiaojishop.ui.fragment.OrderUnsettledFragment;
import com.app.jiaojishop.ui.fragment.QulickPayFragment;
import com.google.gson.JsonObject;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import shopserver.ShopServer;

public class FinanceUnsettledTest extends AppTestCase {
    /**
     * Held as an ISO date string so it can be compared directly with the date text the screen
     * shows.
     */
    static final String TODAY = LocalDate.now().toString();
    private FinanceManageActivity manage;

    /**
     * Returns the first fragment of the given type, or null if there is none. It is static and
     * package-visible so FinanceSettledTest uses it too.
     */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private NewOrderUnsettleFragment tabs() {
        return find(manage.getSupportFragmentManager().getFragments(), NewOrderUnsettleFragment.class);
    }

    private View list(Class<? extends Fragment> type) {
        // The lists are children of the tab fragment, so they are looked up in its child fragment
        // manager, not in the activity's.
        return find(tabs().getChildFragmentManager().getFragments(), type).getView();
    }

    /** Opens 财务管理 and waits for the first page of the given list (after tapping its button). */
    private View openList(Class<? extends Fragment> type, int button, int rows) throws Exception {
        // A test that already started the server with changed data keeps that server; otherwise
        // the default sample is used.
        if (server == null) startServer();
        login();
        manage = open(FinanceManageActivity.class);
        // A button id of 0 keeps the takeout list that opens by default.
        if (button != 0) click(tabs().getView(), button);
        View view = list(type);
        waitFor(() -> ((ListView) view.findViewById(R.id.lv_finance)).getCount() == rows);
        return view;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Clicks the view directly, so a test can also press buttons inside a fragment's view.
        waitFor(() -> true);
    }

    @Test
    public void eachListIsCreatedOnceAndTheShownOneReloadsOnTabChange() throws Exception {
        // Visiting all three tabs creates all three lists once; coming back to takeout must reuse
        // the same view and hide the others rather than add more.
        View takeout = openList(OrderUnsettledFragment.class, 0, 20);
        click(tabs().getView(), R.id.ticket);
        click(tabs().getView(), R.id.quicklypay);
        click(tabs().getView(), R.id.takeout);
        List<Fragment> lists = tabs().getChildFragmentManager().getFragments();
        assertEquals(3, lists.size());
        assertSame(takeout, list(OrderUnsettledFragment.class));
        assertTrue(find(lists, GroupFragment.class).isHidden() && !find(lists, OrderUnsettledFragment.class).isHidden());

        // With the end date set to yesterday the takeout list narrows to 4 orders.
        pickDate(takeout.findViewById(R.id.tv_date_end), LocalDate.now().minusDays(1));
        waitFor(() -> ((ListView) takeout.findViewById(R.id.lv_finance)).getCount() == 4);
        click(manage, R.id.rb_settled);
        assertNotNull(find(manage.getSupportFragmentManager().getFragments(), OrderSettledFragment.class));
        // Going to the settled tab and back resets the end date to today and reloads the full
        // first page of 20.
        click(manage, R.id.rb_unsettled);
        waitFor(() -> text(takeout, R.id.tv_date_end).equals(TODAY));
        waitFor(() -> ((ListView) takeout.findViewById(R.id.lv_finance)).getCount() == 20);
    }

    @Test
    public void takeoutRangeStatsAndPages() throws Exception {
        View view = openList(OrderUnsettledFragment.class, 0, 20);
        ListView rows = view.findViewById(R.id.lv_finance);
        assertEquals(LocalDate.now().minusDays(2).toString(), text(view, R.id.tv_date_start));
        assertEquals(TODAY, text(view, R.id.tv_date_end));
        // The header counts all 21 orders in the range even though the first page shows only 20.
        waitFor(() -> text(view, R.id.order_count_new).equals("21（个）"));
        assertEquals("¥629.10", text(view, R.id.tv_price_unsettled));
        assertEquals("¥801.00（元）", text(view, R.id.totle_price));

        dragToEnd(rows, view.findViewById(R.id.refresh_layout));
        // The second page adds the one remaining order.
        waitFor(() -> rows.getCount() == 21);
        // Picking a date, even the same end date, reloads from the first page.
        pickDate(view.findViewById(R.id.tv_date_end), LocalDate.now());
        waitFor(() -> rows.getCount() == 20);
        dragToEnd(rows, view.findViewById(R.id.refresh_layout));
        waitFor(() -> rows.getCount() == 21);
        rows.setSelection(0);
        waitFor(() -> !rows.canScrollVertically(-1));
        // After scrolling to the top, pulling down refreshes back to one page.
        drag(view.findViewById(R.id.refresh_layout), 100, 400);
        waitFor(() -> rows.getCount() == 20);

        shadowOf(rows).performItemClick(0);
        assertEquals("2301006", follow(manage, OrderDetActivity.class).getIntent().getStringExtra("num"));
    }

    @Test
    public void endDateIsKeptWithinTheSettleRange() throws Exception {
        View view = openList(OrderUnsettledFragment.class, 0, 20);
        ListView rows = view.findViewById(R.id.lv_finance);
        // An end date before the start is refused with a toast and clamped to the start date, two
        // days ago, which leaves one order.
        pickDate(view.findViewById(R.id.tv_date_end), LocalDate.now().minusDays(3));
        assertEquals("结束时间不可早于开始时间", toast());
        assertEquals(LocalDate.now().minusDays(2).toString(), text(view, R.id.tv_date_end));
        waitFor(() -> rows.getCount() == 1 && text(view, R.id.order_count_new).equals("1（个）"));

        // An end date after today is refused and clamped back to today, which restores the full
        // range of 21.
        pickDate(view.findViewById(R.id.tv_date_end), LocalDate.now().plusDays(1));
        assertEquals("结束时间不可晚于可结账时间", toast());
        assertEquals(TODAY, text(view, R.id.tv_date_end));
        waitFor(() -> rows.getCount() == 20 && text(view, R.id.order_count_new).equals("21（个）"));
    }

    @Test
    public void noRangeShowsTheEmptyView() throws Exception {
        JsonObject data = sample();
        // Giving every order a settlement id leaves nothing unsettled, so the list is empty and
        // the header is hidden.
        shop(data).getAsJsonArray("orders").forEach(o -> o.getAsJsonObject().addProperty("settleId", 1));
        startServer(data);
        View view = openList(OrderUnsettledFragment.class, 0, 0);
        waitFor(() -> view.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.ll_header).getVisibility());
    }

    @Test
    public void networkErrorOffersRetryOrClosing() throws Exception {
        int port;
        // Same free-port trick as in FinanceSettledTest: the first load fails, and the server is
        // started later on that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("jiaojishop.server", "127.0.0.1:" + port);
        manage = open(FinanceManageActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        server = ShopServer.start(port, sample());
        View takeout = list(OrderUnsettledFragment.class);
        Dialog retry = ShadowDialog.getLatestDialog();
        // Login happens after the failure but before the retry, so the retried request succeeds
        // and fills the takeout list.
        login();
        retry.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> ((ListView) takeout.findViewById(R.id.lv_finance)).getCount() == 20);
        assertEquals(TODAY, text(takeout, R.id.tv_date_end));

        // With the server stopped, a second finance screen must show its own error dialog;
        // comparing against the earlier dialog makes sure the new one is waited for.
        server.stop();
        Dialog first = ShadowDialog.getLatestDialog();
        FinanceManageActivity again = open(FinanceManageActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        // Cancelling the error dialog closes the screen instead of retrying.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void groupBuyCouponsOpenTheirDetail() throws Exception {
        View view = openList(GroupFragment.class, R.id.ticket, 2);
        // The group-buy list's range starts yesterday, unlike takeout's start of two days ago, and
        // holds two coupons.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(view, R.id.tv_date_start));
        waitFor(() -> text(view, R.id.order_count_new).equals("2（个）"));
        assertEquals("¥158.40", text(view, R.id.tv_price_unsettled));
        // The first coupon opens its detail, which loads the name, number and price from the
        // server.
        shadowOf((ListView) view.findViewById(R.id.lv_finance)).performItemClick(0);
        CouponDetilsActivity coupon = follow(manage, CouponDetilsActivity.class);
        waitFor(() -> text(coupon, R.id.coupon_name).equals("双人超值套餐"));
        assertEquals("100200300404", text(coupon, R.id.coupon_num));
        assertEquals("88.00", text(coupon, R.id.coupon_money));
    }

    @Test
    public void quickPayOrdersOpenTheirDetail() throws Exception {
        View view = openList(QulickPayFragment.class, R.id.quicklypay, 4);
        waitFor(() -> text(view, R.id.order_count_new).equals("4（个）"));
        assertEquals("¥250.65", text(view, R.id.tv_price_unsettled));
        // The first quick-pay order opens its detail; the state field is waited on because it
        // arrives after the number is shown.
        shadowOf((ListView) view.findViewById(R.id.lv_finance)).performItemClick(0);
        FinanceQulickActivity quick = follow(manage, FinanceQulickActivity.class);
        assertEquals("QP2301001", text(quick, R.id.ordernum));
        waitFor(() -> text(quick, R.id.orderstate).equals("已支付"));
        assertEquals("79.20", text(quick, R.id.ordertotal));
        assertEquals("88.00", text(quick, R.id.orderuserpay));
    }

    @Test
    public void settlingMovesTheRangeToTheSettledTab() throws Exception {
        View view = openList(OrderUnsettledFragment.class, 0, 20);
        waitFor(() -> text(view, R.id.order_count_new).equals("21（个）"));
        // Settling starts the detail screen for a result, passing the order count (all 21, not
        // just the 20 shown) and list type 1.
        click(view, R.id.btn_settle);
        ShadowActivity.IntentForResult request = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(21, request.intent.getIntExtra("orderCount", 0));
        assertEquals(1, request.intent.getIntExtra("type", 0));
        // The recorded intent is opened by hand because the started activity does not run by
        // itself under Robolectric.
        FinanceDetActivity det = open(FinanceDetActivity.class, request.intent);
        assertEquals("¥629.10", text(det, R.id.tv_finance_price));
        click(det, R.id.btn_confirm);
        waitFor(det::isFinishing);
        // Confirming finishes the detail with result code 101, which is then handed back to the
        // finance screen.
        assertEquals(101, shadowOf(det).getResultCode());

        shadowOf(manage).receiveResult(request.intent, 101, null);
        // Once the range is settled the unsettled list is empty, and the settled tab gains one row
        // (5 + 1) covering the settled range.
        waitFor(() -> view.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(manage, R.id.rb_settled);
        View settled = find(manage.getSupportFragmentManager().getFragments(), OrderSettledFragment.class).getView();
        waitFor(() -> ((ListView) settled.findViewById(R.id.lv_finance)).getCount() == 6);
        assertTrue(screen(settled).contains(LocalDate.now().minusDays(2) + " 至 " + TODAY));
    }

    @Test
    public void anEmptyLastPageKeepsTheRowsForSettling() throws Exception {
        JsonObject data = sample();
        // Removing order 32 from the sample makes the next-page request come back with no rows.
        shop(data).getAsJsonArray("orders").remove(32);
        startServer(data);
        View view = openList(OrderUnsettledFragment.class, 0, 20);
        ListView rows = view.findViewById(R.id.lv_finance);
        dragToEnd(rows, view.findViewById(R.id.refresh_layout));
        waitAWhile();
        // The test expects the empty page to leave the 20 rows and the settle button in place,
        // with no empty view.
        assertEquals(View.GONE, view.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(20, rows.getCount());
        click(view, R.id.btn_settle);
        assertEquals(FinanceDetActivity.class.getName(), shadowOf(manage).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void returningAndRecreatingKeepOneOfEachListAndNoLoadingDialog() throws Exception {
        startServer();
        login();
        // A controller is used so the test can drive the activity through its lifecycle and
        // recreation.
        ActivityController<FinanceManageActivity> controller = Robolectric.buildActivity(FinanceManageActivity.class).setup();
        manage = controller.get();
        click(tabs().getView(), R.id.ticket);
        waitFor(() -> ((ListView) list(GroupFragment.class).findViewById(R.id.lv_finance)).getCount() == 2);
        controller.pause().stop().restart().start().resume();
        // After the stop and restart, no loading dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());

        // Recreation restores only the lists that had been created, takeout and group-buy, so
        // there are two children and no third is added.
        manage = controller.recreate().get();
        List<Fragment> lists = tabs().getChildFragmentManager().getFragments();
        assertEquals(2, lists.size());
        click(tabs().getView(), R.id.takeout);
        assertTrue(find(lists, GroupFragment.class).isHidden() && !find(lists, OrderUnsettledFragment.class).isHidden());
    }
}
