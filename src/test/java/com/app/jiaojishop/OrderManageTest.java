/*
 * Robolectric tests of the order management list, opened on today's orders after a login, with the
 * first page of 20 awaited before each test. The shared screen and list fields are driven through
 * the date spinner, which opens the date picker, and the state and type spinners, which are
 * MaterialSpinner popups. Each change reloads the list and the count and price labels. The tests
 * also check paging by 20, opening an order's detail, a refused request after the session is
 * dropped, and the quick-pay orders.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import com.app.jiaojishop.ui.activity.OrderDetActivity;
import com.app.jiaojishop.ui.activity.OrderManageActivity;
import com.app.jiaojishop.ui.activity.OrderQuickActivity;
import com.app.jiaojishop.ui.activity.OrderSearchActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderManageTest extends AppTestCase {
    private OrderManageActivity screen;
    private ListView orders;

    @Before
    public void openOnToday() throws Exception {
        startServer();
        login();
        screen = open(OrderManageActivity.class);
        orders = screen.findViewById(R.id.lv_order);
        // Every test starts after this first page, so later waits compare against counts the
        // server returns.
        waitFor(() -> orders.getAdapter().getCount() == 20);
    }

    private void pickDate(LocalDate date) {
        pickDate(screen.findViewById(R.id.spinner_date), date);
    }

    /** MaterialSpinner lists every item but the selected one. */
    private static void choose(MaterialSpinner spinner, int listPosition) {
        ListView items = (ListView) spinner.getPopupWindow().getContentView();
        // The position is within the popup's list and not the spinner's items. With 外卖 selected on
        // the type spinner, position 0 is quick pay, and once quick pay is selected, position 0 is
        // 外卖 again.
        items.performItemClick(null, listPosition, listPosition);
    }

    @Test
    public void todaysOrdersPageByTwentyAndOpenTheirDetail() {
        assertEquals("23", text(screen, R.id.tv_order_count));
        // Today has 23 orders. The first drag loads the remaining 3, and a second drag finds no
        // more, so waitAWhile replaces a wait that would have no change to watch for.
        assertEquals("897.00", text(screen, R.id.tv_order_price));
        dragToEnd(orders, screen.findViewById(R.id.refresh_layout));
        waitFor(() -> orders.getAdapter().getCount() == 23);
        dragToEnd(orders, screen.findViewById(R.id.refresh_layout));
        waitAWhile();
        assertEquals(23, orders.getAdapter().getCount());

        shadowOf(orders).performItemClick(0);
        // Row 0 opens the detail screen with orderId "1".
        assertEquals("1", follow(screen, OrderDetActivity.class).getIntent().getStringExtra("orderId"));
        click(screen, R.id.tv_search);
        assertEquals(OrderSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dateAndStateFilterTheOrders() {
        pickDate(LocalDate.now().minusDays(1));
        waitFor(() -> orders.getAdapter().getCount() == 4);
        // The date spinner shows the picked day in ISO form.
        assertEquals(LocalDate.now().minusDays(1).toString(), text(screen, R.id.spinner_date));
        // State position 1 leaves yesterday's single refunded order, and the count label follows
        // the filtered list.
        choose(screen.findViewById(R.id.spinner_state), 1);
        waitFor(() -> orders.getAdapter().getCount() == 1);
        assertTrue(screen(orders).contains("已退款"));
        assertEquals("1", text(screen, R.id.tv_order_count));

        pickDate(LocalDate.now().minusDays(2000));
        // 2000 days back yields no orders, and the empty view is shown instead.
        waitFor(() -> orders.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aRefusedStatsAnswerClosesTheLoadingDialog() {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        pickDate(LocalDate.now().minusDays(1));
        waitFor(() -> "请先登录".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quickPayTypeShowsQuickPayOrders() {
        choose(screen.findViewById(R.id.spinner_type), 0);
        waitFor(() -> orders.getAdapter().getCount() == 2);
        assertEquals("2", text(screen, R.id.tv_order_count));
        // In this data the amount received is 90 % of the user pay, both for the list (133.50 ×
        // 0.9 = 120.15) and for order QP2301002 (45.50 × 0.9 = 40.95).
        assertEquals("133.50", text(screen, R.id.tv_order_price));
        assertEquals("120.15", text(screen, R.id.tv_order_price_receive));

        shadowOf(orders).performItemClick(1);
        // A quick-pay row opens OrderQuickActivity rather than the order detail.
        OrderQuickActivity quick = follow(screen, OrderQuickActivity.class);
        assertEquals("QP2301002", text(quick, R.id.ordernum));
        assertEquals("在线支付", text(quick, R.id.orderpay));
        assertEquals("已支付", text(quick, R.id.orderstate));
        assertEquals("40.95", text(quick, R.id.ordertotal));
        assertEquals("45.50", text(quick, R.id.orderuserpay));

        // Back on 外卖 with one row, a tap past it (the list's footer) opens nothing.
        choose(screen.findViewById(R.id.spinner_type), 0);
        // Choosing position 0 again switches back to 外卖, whose first page holds 20 orders.
        waitFor(() -> orders.getAdapter().getCount() == 20);
        pickDate(LocalDate.now().minusDays(1));
        waitFor(() -> orders.getAdapter().getCount() == 4);
        choose(screen.findViewById(R.id.spinner_state), 1);
        waitFor(() -> orders.getAdapter().getCount() == 1);
        // Position 1 is one past the only row, and tapping it must start nothing.
        orders.performItemClick(null, 1, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
