/*
 * Robolectric tests of the order detail screen, opened either by order id or by order number,
 * after a login in @Before. They check the refund lines and who is blamed, the favour line for
 * each favour type, courier details under cooperation 3, an unknown order, and the search screen
 * that opens a detail by number.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.app.jiaojishop.ui.activity.OrderDetActivity;
import com.app.jiaojishop.ui.activity.OrderSearchActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetTest extends AppTestCase {

    @Before
    public void loggedIn() throws Exception {
        startServer();
        login();
    }

    /**
     * The detail screen accepts two extras: "orderId" for the id, or "num" for the order number.
     */
    private static OrderDetActivity byId(String id) {
        return loaded(open(OrderDetActivity.class, new Intent().putExtra("orderId", id)));
    }

    private static OrderDetActivity byNum(String num) {
        return loaded(open(OrderDetActivity.class, new Intent().putExtra("num", num)));
    }

    @Test
    public void refundedOrdersShowReasonAndBlame() {
        // Order 23 is refunded with shop blame and order 27 with platform blame. Order 6 is not
        // refunded, so its refund row stays hidden.
        OrderDetActivity order = byId("23");
        assertEquals("2301023", text(order, R.id.tv_order_num));
        assertEquals("已退款", text(order, R.id.tv_order_status));
        assertEquals("(商家责任)", text(order, R.id.tv_order_reson));
        assertEquals("配送超时", text(order, R.id.tv_order_refund_reason));
        assertEquals("在线支付", text(order, R.id.tv_order_pay_method));
        assertEquals("送餐太慢", text(order, R.id.tv_order_remark));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_refund_reason).getVisibility());
        OrderDetActivity other = byId("27");
        assertEquals("(平台责任)", text(other, R.id.tv_order_reson));
        assertEquals("货品不正确", text(other, R.id.tv_order_refund_reason));
        assertEquals(View.GONE, byId("6").findViewById(R.id.rl_refund_reason).getVisibility());
    }

    @Test
    public void favourLineFollowsTheFavourType() {
        OrderDetActivity flash = byNum("2301024");
        assertEquals("限时抢购", text(flash, R.id.tv_prename));
        assertEquals("-\uffe58.0", text(flash, R.id.tv_preferential));
        assertEquals("¥40.0", text(flash, R.id.tv_price_order));
        assertEquals("¥31.50", text(flash, R.id.tv_price_actual));
        OrderDetActivity activity = byNum("2301025");
        // For this order the favour name is polled for rather than read as soon as loaded returns.
        waitFor(() -> text(activity, R.id.tv_prename).equals("满30减5"));
        assertEquals("-\uffe5 5.0", text(activity, R.id.tv_preferential));
        assertEquals("-\uffe50.0", text(byNum("2301026"), R.id.tv_preferential));
    }

    @Test
    public void cooperationThreeHidesCustomerAndCallsTheCourier() {
        // The cooperation is set before the order is opened so that the screen reads the new
        // value.
        NewOrderDetTest.setCooperation(3);
        OrderDetActivity order = byId("25");
        assertEquals("¥45.0", text(order, R.id.tv_price_order));
        assertEquals(View.GONE, order.findViewById(R.id.rl_customer_address).getVisibility());
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_sender_info).getVisibility());
        order.findViewById(R.id.tv_sender_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("tel:13900000002", shadowOf(order).getNextStartedActivity().getDataString());
        // Order 26 has no courier row even under cooperation 3.
        assertEquals(View.GONE, byId("26").findViewById(R.id.rl_sender_info).getVisibility());
    }

    @Test
    public void unknownOrderShowsTheServersDescription() {
        // open is used here instead of loaded because an unknown id never fills the screen.
        // Instead the server's description arrives as a toast, and the root layout stays hidden.
        OrderDetActivity order = open(OrderDetActivity.class, new Intent().putExtra("orderId", "999"));
        waitFor(() -> "订单不存在".equals(toast()));
        assertEquals(View.GONE, order.findViewById(R.id.ll_root).getVisibility());
    }

    @Test
    public void searchOpensTheOrderByNumber() {
        OrderSearchActivity search = open(OrderSearchActivity.class);
        // An empty search only toasts 请输入订单号 and starts no activity. The typed number is then
        // carried through to the detail screen.
        click(search, R.id.btn_search);
        assertEquals("请输入订单号", toast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        type(search, R.id.et_order_num, "2301023");
        click(search, R.id.btn_search);
        assertEquals("2301023", text(loaded(follow(search, OrderDetActivity.class)), R.id.tv_order_num));
    }
}
