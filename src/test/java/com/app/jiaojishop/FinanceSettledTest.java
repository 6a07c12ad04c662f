/*
 * Tests the settled tab of the finance screen and the settlement detail screen against the local
 * sample server. settledTab opens a fresh finance screen and switches it to the settled tab.
 * settlement opens one settlement's detail and waits until its data is shown. The tests cover the
 * settled total, paging by twenty with a reload when the tab is shown again, pull-to-refresh, a
 * retry after a failed connection, which progress stages a settlement shows, and the link from a
 * settlement to its orders.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.activity.FinanceOrderListActivity;
import com.app.jiaojishop.ui.activity.SettleDetActivity;
import com.app.jiaojishop.ui.fragment.OrderSettledFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.ServerSocket;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import shopserver.ShopServer;

public class FinanceSettledTest extends AppTestCase {
    /**
     * Replaced on each settledTab call so follow and click act on the most recently opened screen.
     */
    private FinanceManageActivity manage;

    private View settledTab() {
        manage = open(FinanceManageActivity.class);
        click(manage, R.id.rb_settled);
        // Looks the fragment up in the activity's own manager, which only works once the click has
        // added the settled fragment.
        return FinanceUnsettledTest.find(manage.getSupportFragmentManager().getFragments(), OrderSettledFragment.class).getView();
    }

    private static int rows(View tab) {
        return ((ListView) tab.findViewById(R.id.lv_finance)).getCount();
    }

    private static SettleDetActivity settlement(String id) {
        SettleDetActivity det = open(SettleDetActivity.class, new Intent().putExtra("id", id));
        // Settlement 5 has no cycle entries and hides its submit section instead of filling in a
        // date, so either condition ends the wait.
        waitFor(() -> text(det, R.id.tv_date_submit).length() > 0 || det.findViewById(R.id.ll_submit).getVisibility() == View.GONE);
        return det;
    }

    private static int shown(SettleDetActivity det, int id) {
        return det.findViewById(id).getVisibility();
    }

    @Test
    public void settledTotalAndSettlementsOpenTheirDetail() throws Exception {
        startServer();
        login();
        View tab = settledTab();
        // The sample holds 5 settlements and the tab also shows their total; both are waited on
        // because they arrive from the server.
        waitFor(() -> rows(tab) == 5 && "¥305.01".equals(text(tab, R.id.tv_price_settled)));
        shadowOf((ListView) tab.findViewById(R.id.lv_finance)).performItemClick(0);
        // The first row passes its settlement id as a string extra; in the sample's order that id
        // is "3".
        assertEquals("3", follow(manage, SettleDetActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void settlementsPageByTwentyAndRefreshFromTheFirstPage() throws Exception {
        JsonObject data = sample();
        JsonArray settlements = shop(data).getAsJsonArray("settlements");
        // Twenty copies of the first settlement, with ids 6 to 25, give 25 rows: a first page of
        // 20 and a second of 5.
        for (int id = 6; id <= 25; id++) {
            JsonObject copy = settlements.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            settlements.add(copy);
        }
        startServer(data);
        login();
        View tab = settledTab();
        ListView list = tab.findViewById(R.id.lv_finance);
        waitFor(() -> rows(tab) == 20);
        dragToEnd(list, tab.findViewById(R.id.refresh_layout));
        waitFor(() -> rows(tab) == 25);
        // A drag after the short second page must not fetch again, so the count stays at 25 after
        // the wait.
        dragToEnd(list, tab.findViewById(R.id.refresh_layout));
        waitAWhile();
        assertEquals(25, rows(tab));
        // Leaving the settled tab and coming back reloads it from the first page, dropping the
        // count back to 20.
        click(manage, R.id.rb_unsettled);
        click(manage, R.id.rb_settled);
        waitFor(() -> rows(tab) == 20);
        dragToEnd(list, tab.findViewById(R.id.refresh_layout));
        waitFor(() -> rows(tab) == 25);
        // The list is scrolled to the top first so the downward drag reaches the refresh layout
        // and reloads from page one.
        list.setSelection(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(tab.findViewById(R.id.refresh_layout), 100, 400);
        waitFor(() -> rows(tab) == 20);
    }

    @Test
    public void networkErrorShowsNoTotalAndOffersRetry() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port with nothing listening, so the
        // app's first request fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // jiaojishop.server is pointed at the closed port before the screen opens.
        System.setProperty("jiaojishop.server", "127.0.0.1:" + port);
        View tab = settledTab();
        // After the failed load the total reads zero and a retry dialog is shown.
        waitFor(() -> "¥0.00".equals(text(tab, R.id.tv_price_settled)) && ShadowDialog.getLatestDialog().isShowing());
        // The server starts on the same port, so the retry reaches it; login was never called, so
        // the app answers with its log-in prompt toast.
        server = ShopServer.start(port, sample());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        // A refused pull-to-refresh ends, so the next pull asks again.
        for (int pull = 0; pull < 2; pull++) {
            ShadowToast.reset();
            drag(tab.findViewById(R.id.refresh_layout), 100, 400);
            waitFor(() -> "请先登录".equals(toast()));
        }
    }

    @Test
    public void settleProgressFollowsTheCycleEntries() throws Exception {
        JsonObject data = sample();
        // Giving the fifth settlement an empty cycles array is what hides its submit section in
        // the last check.
        shop(data).getAsJsonArray("settlements").get(4).getAsJsonObject().add("cycles", new JsonArray());
        startServer(data);
        login();
        // The sample's dates are relative to today, so the expected text is built from
        // LocalDate.now().
        String twoDaysAgo = LocalDate.now().minusDays(2).toString();
        SettleDetActivity submitted = settlement("1");
        assertEquals(twoDaysAgo + " 09:00:00", text(submitted, R.id.tv_date_submit));
        assertEquals("结账订单类型：外卖订单", text(submitted, R.id.tv_order_type));
        // A settlement with only a submit entry hides the in-progress and completed stages.
        assertEquals(View.GONE, shown(submitted, R.id.ll_ing));
        assertEquals(View.GONE, shown(submitted, R.id.ll_complete));

        SettleDetActivity inProgress = settlement("2");
        assertEquals(View.VISIBLE, shown(inProgress, R.id.ll_ing));
        assertEquals(LocalDate.now().minusDays(1) + " 10:00:00", text(inProgress, R.id.tv_date_ing));
        assertEquals(View.GONE, shown(inProgress, R.id.ll_reject));

        // A rejected settlement shows the reject stage with its time and hides the completed
        // stage.
        SettleDetActivity rejected = settlement("4");
        assertEquals(View.VISIBLE, shown(rejected, R.id.ll_reject));
        assertEquals(LocalDate.now().minusDays(8) + " 14:00:00", text(rejected, R.id.tv_reject));
        assertEquals(View.GONE, shown(rejected, R.id.ll_complete));

        SettleDetActivity completed = settlement("3");
        assertEquals(View.VISIBLE, shown(completed, R.id.ll_complete));
        assertEquals(LocalDate.now().minusDays(1) + " 16:00:00", text(completed, R.id.tv_date_complete));

        assertEquals(View.GONE, shown(settlement("5"), R.id.ll_submit));
    }

    @Test
    public void orderCountOpensTheSettlementsOrders() throws Exception {
        startServer();
        login();
        SettleDetActivity det = settlement("2");
        String day = LocalDate.now().minusDays(3).toString();
        // Settlement 2 covers a single group-buy order on one day, so its cycle range starts and
        // ends on the same date.
        assertEquals("结账订单类型：团购订单", text(det, R.id.tv_order_type));
        assertEquals("¥79.20", text(det, R.id.tv_finance_price));
        assertEquals("订单数量：1", text(det, R.id.tv_order_count));
        assertEquals("结算周期：" + day + " 至 " + day, text(det, R.id.tv_finance_date_range));
        assertEquals("结账订单类型：快付订单", text(settlement("3"), R.id.tv_order_type));

        // The order count is clickable and opens the list of orders in this settlement; the list
        // shows the one order's coupon number.
        click(det, R.id.tv_order_count);
        FinanceOrderListActivity orders = follow(det, FinanceOrderListActivity.class);
        ListView list = orders.findViewById(R.id.lv_list);
        waitFor(() -> list.getCount() == 1);
        assertTrue(screen(list).contains("团购券号：100200300405"));
    }
}
