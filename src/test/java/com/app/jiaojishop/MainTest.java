/*
 * Tests the home screen: it lists new orders from the sample server, each of its four entries
 * starts its own screen, and an order opens its detail. Accepting the order finishes the detail,
 * and pausing and resuming the home screen reloads the list, which is then one order shorter.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.app.jiaojishop.ui.activity.FinanceManageActivity;
import com.app.jiaojishop.ui.activity.MainActivity;
import com.app.jiaojishop.ui.activity.NewOrderDetActivity;
import com.app.jiaojishop.ui.activity.OrderManageActivity;
import com.app.jiaojishop.ui.activity.ShopCommentActivity;
import com.app.jiaojishop.ui.activity.TicketStateActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainTest extends AppTestCase {

    @Test
    public void listsNewOrdersOpensEachEntryAndReloadsOnReturn() throws Exception {
        startServer();
        // The home screen is built from the intent that login returns, so it starts with the saved
        // user.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, login()).setup();
        MainActivity main = controller.get();
        ListView orders = main.findViewById(R.id.lv_new_order);
        waitFor(() -> orders.getAdapter().getCount() == 3);
        assertTrue(screen(orders).contains("订单号：2301001"));

        // The two arrays are matched by index: each entry click should start the screen at the
        // same index.
        int[] entries = {R.id.tv_order_manage, R.id.tv_finance_manage, R.id.tv_comment_manage, R.id.tv_ticket_manage};
        Class<?>[] screens = {OrderManageActivity.class, FinanceManageActivity.class, ShopCommentActivity.class, TicketStateActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(orders).performItemClick(0);
        NewOrderDetActivity order = follow(main, NewOrderDetActivity.class);
        waitFor(() -> order.findViewById(R.id.btn_accept).isClickable() && text(order, R.id.tv_order_status).equals("新订单"));
        click(order, R.id.btn_accept);
        waitFor(order::isFinishing);
        // The list reloads on resume, so the accepted order is gone and 2 remain of the 3.
        controller.pause().resume();
        waitFor(() -> orders.getAdapter().getCount() == 2);
    }
}
