/*
 * Robolectric tests of the new-order detail screen, each starting from a running stub server and a
 * logged-in session. They cover accepting an order, refusing it through a reason sheet, the price
 * and courier lines for each cooperation value, and the income of an unpaid order. The saved
 * "userInfo" bean is shared state: setCooperation rewrites it before a screen is opened, and
 * OrderDetTest reuses it. orderStatus reopens the order in the other detail screen to check what
 * the server now records.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.ui.activity.NewOrderDetActivity;
import com.app.jiaojishop.ui.activity.OrderDetActivity;
import com.app.jiaojishop.utils.SpUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NewOrderDetTest extends AppTestCase {

    @Before
    public void loggedIn() throws Exception {
        startServer();
        login();
    }

    /**
     * Reads the saved user, changes only its cooperation and writes it back. It needs a user
     * already saved, as after login, and takes effect only on screens opened afterwards.
     */
    static void setCooperation(int cooperation) {
        UserInfoData.DataEntity user = (UserInfoData.DataEntity) SpUtils.getBean("userInfo");
        user.cooperation = cooperation;
        SpUtils.putBean("userInfo", user);
    }

    /**
     * This screen takes its order under the "id" extra, whereas OrderDetActivity uses "orderId".
     */
    private NewOrderDetActivity openOrder(String id) {
        return loaded(open(NewOrderDetActivity.class, new Intent().putExtra("id", id)));
    }

    /**
     * Reads the status from a fresh OrderDetActivity rather than from the screen under test, so
     * the assertion checks the state that accept or refuse left on the server.
     */
    private String orderStatus(String id) {
        return text(loaded(open(OrderDetActivity.class, new Intent().putExtra("orderId", id))), R.id.tv_order_status);
    }

    @Test
    public void acceptsANewOrder() {
        NewOrderDetActivity order = openOrder("1");
        assertEquals("张伟", text(order, R.id.tv_customer_name));
        assertEquals("新订单", text(order, R.id.tv_order_status));
        assertEquals(2, ((ListView) order.findViewById(R.id.lv_goods)).getAdapter().getCount());
        click(order, R.id.btn_accept);
        // Accepting is asynchronous, and the screen finishes only once it has been accepted, so
        // the test polls instead of asserting at once.
        waitFor(order::isFinishing);

        // Reopening order 1 proves that the acceptance was stored: the button now reads 已接单, and
        // neither button reacts.
        NewOrderDetActivity again = openOrder("1");
        assertEquals("已接单", text(again, R.id.btn_accept));
        assertFalse(again.findViewById(R.id.btn_accept).isClickable());
        assertFalse(again.findViewById(R.id.btn_refuse).isClickable());
    }

    @Test
    public void refusesWithTheChosenReasonAndCancelRefusesNothing() {
        NewOrderDetActivity order = openOrder("2");
        click(order, R.id.btn_refuse);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, sheet.getListView().getAdapter().getCount());
        // Cancel must refuse nothing: the screen stays open and the order stays 新订单.
        sheet.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !sheet.isShowing());
        assertFalse(order.isFinishing());
        assertEquals("新订单", orderStatus("2"));

        click(order, R.id.btn_refuse);
        // Picking the second of the four reasons refuses the order, which ends as 商家拒单.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(order::isFinishing);
        assertEquals("商家拒单", orderStatus("2"));
    }

    @Test
    public void pricesForCooperationOneOrTwo() {
        setCooperation(2);
        NewOrderDetActivity online = openOrder("1");
        // With cooperation 2, order 1 gives 38.0 × 0.9 = 34.2, and order 2 gives −5.5, which is
        // −0.1 × 55.0. The same 34.2 appears in UtilsTest's decimal check.
        assertEquals("¥38.0", text(online, R.id.tv_price_order));
        assertEquals("¥34.2", text(online, R.id.tv_price_actual));
        assertEquals(View.VISIBLE, online.findViewById(R.id.rl_price_user_pay).getVisibility());
        NewOrderDetActivity cash = openOrder("2");
        assertEquals("¥55.0", text(cash, R.id.tv_price_order));
        assertEquals("¥-5.5", text(cash, R.id.tv_price_actual));
        assertEquals(View.GONE, cash.findViewById(R.id.rl_sender_info).getVisibility());
    }

    @Test
    public void pricesAndCourierForCooperationThreeOrFour() {
        setCooperation(4);
        // Order 5 with cooperation 4 gives 50.0 × 0.9 = 45.0. It hides the customer and user-pay
        // rows and shows the order as already accepted.
        NewOrderDetActivity order = openOrder("5");
        assertEquals("¥50.0", text(order, R.id.tv_price_order));
        assertEquals("¥45.0", text(order, R.id.tv_price_actual));
        assertEquals(View.GONE, order.findViewById(R.id.rl_customer_name).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.rl_price_user_pay).getVisibility());
        assertEquals("已接单", text(order, R.id.tv_order_status));
        assertFalse(order.findViewById(R.id.btn_accept).isClickable());

        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_sender_info).getVisibility());
        order.findViewById(R.id.tv_sender_phone).performClick();
        // Tapping the phone number first opens a SweetAlert confirmation, whose button lives in
        // that library's R class. Only confirming starts the ACTION_DIAL intent.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent dial = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void unpaidOrderShowsNoActualIncome() throws Exception {
        stopServer();
        var data = sample();
        // The first entry of the shop's orders is taken to be order 1. Setting its status to 0
        // before the new server starts makes it unpaid, and login has to be repeated against the
        // new server.
        shop(data).getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", 0);
        startServer(data);
        login();
        // The unpaid result is a bare "¥0", with no decimal, unlike the computed prices.
        assertEquals("¥0", text(openOrder("1"), R.id.tv_price_actual));
    }
}
