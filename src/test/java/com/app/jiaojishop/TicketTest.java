/*
 * Robolectric tests of the group-buy screens. The group-buy list shows the coupon counts per
 * state, a tapped group buy opens its coupons, and a tapped coupon opens its detail. They also
 * cover how each use state is laid out, and a shop left with one group buy and no coupons. Rows
 * are read by asking the adapter for views directly, so rows that are not laid out can be checked
 * as well.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.app.jiaojishop.ui.activity.CouponDetilsActivity;
import com.app.jiaojishop.ui.activity.TicketManageActivity;
import com.app.jiaojishop.ui.activity.TicketStateActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.Test;

public class TicketTest extends AppTestCase {

    /**
     * Polls until the list holds the given number of rows and returns the list.
     */
    private static ListView loaded(android.app.Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.lv_list);
        waitFor(() -> list.getCount() == rows);
        return list;
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row view for the position and flattens its texts into one string, so it
        // does not depend on which rows are on screen.
        return screen(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void groupBuysShowTheirCountsAndOpenTheirCoupons() throws Exception {
        startServer();
        login();
        TicketStateActivity groupBuys = open(TicketStateActivity.class);
        ListView list = loaded(groupBuys, 3);
        String first = row(list, 0);
        // The first group buy counts 3 used, 1 unused and 1 refunded coupon, matching the 5
        // coupons listed when it is opened. The message argument prints the whole row when a check
        // fails.
        assertTrue(first, first.contains("双人超值套餐") && first.contains("已消费：3张") && first.contains("未消费：1张")
                && first.contains("已退款：1张") && first.contains("开始时间：" + LocalDate.now().minusDays(30)));
        assertTrue(row(list, 1).contains("已退款：0张"));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.gray_im).getVisibility());

        shadowOf(list).performItemClick(0);
        ListView coupons = loaded(follow(groupBuys, TicketManageActivity.class), 5);
        shadowOf(coupons).performItemClick(1);
        CouponDetilsActivity coupon = follow(groupBuys, CouponDetilsActivity.class);
        // The second coupon row carries its code to the detail screen as the "coupon" extra, and
        // the detail loads the matching group buy name.
        assertEquals("100200300401", coupon.getIntent().getStringExtra("coupon"));
        waitFor(() -> text(coupon, R.id.coupon_name).equals("双人超值套餐"));
    }

    @Test
    public void eachUseStateShowsItsLabelCodeAndTime() throws Exception {
        startServer();
        login();
        TicketManageActivity screen = open(TicketManageActivity.class, new android.content.Intent().putExtra("grouponInfoId", 1));
        ListView list = loaded(screen, 5);
        ListAdapter adapter = list.getAdapter();
        String day = LocalDate.now().minusDays(1).toString();
        View used = adapter.getView(0, null, list);
        assertEquals("已消费", text(used, R.id.state_pay));
        assertEquals("团购券号：100200300404", text(used, R.id.ticket_number));
        assertEquals("消费时间：" + LocalDate.now() + " 11:40:00", text(used, R.id.usetime));
        assertEquals("下单时间：" + day + " 15:00:00", text(used, R.id.time));
        // Each row view is passed back into getView for the next row, so these checks also prove
        // that the adapter resets texts and visibility on a recycled row. For example, the
        // refunded row must hide the use time that the used row showed.
        View refunded = adapter.getView(3, used, list);
        assertEquals("已退款", text(refunded, R.id.state_pay));
        assertEquals(View.GONE, refunded.findViewById(R.id.usetime).getVisibility());
        assertEquals("退款时间：" + LocalDate.now().minusDays(4) + " 09:00:00", text(refunded, R.id.refundtime));
        View unused = adapter.getView(1, refunded, list);
        assertEquals("未消费", text(unused, R.id.state_pay));
        // An unused coupon's code is masked, and neither its refund time nor its use time is
        // shown.
        assertEquals("团购券号：*******************", text(unused, R.id.ticket_number));
        assertEquals(View.GONE, unused.findViewById(R.id.refundtime).getVisibility());
        assertEquals(View.GONE, unused.findViewById(R.id.usetime).getVisibility());
    }

    @Test
    public void aSingleGroupBuyWithoutCoupons() throws Exception {
        JsonObject data = sample();
        JsonArray groupBuys = shop(data).getAsJsonArray("groupons");
        groupBuys.remove(0);
        // Removing index 0 twice drops the first two group buys, since the array shifts after each
        // removal.
        groupBuys.remove(0);
        startServer(data);
        login();
        TicketStateActivity screen = open(TicketStateActivity.class);
        ListView list = loaded(screen, 1);
        assertTrue(row(list, 0).contains("已消费：0张"));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.gray_im).getVisibility());
        shadowOf(list).performItemClick(0);
        TicketManageActivity coupons = follow(screen, TicketManageActivity.class);
        waitFor(() -> coupons.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) coupons.findViewById(R.id.lv_list)).getCount());
        // A group buy without coupons shows the empty view and no toast, so an empty answer is not
        // treated as an error.
        assertEquals(null, toast());
    }
}
