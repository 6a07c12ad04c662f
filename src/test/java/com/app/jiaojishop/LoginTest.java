/*
 * Tests logging in against the local sample server. login returns the home intent, and later
 * screens read the saved user from it. The other two tests check that an empty field or a wrong
 * password keeps the login screen open and shows a toast.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.app.jiaojishop.ui.activity.LoginActivity;
import com.app.jiaojishop.ui.activity.MainActivity;
import com.app.jiaojishop.ui.activity.SettleDetActivity;
import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void logsInAndScreensReadTheSavedUser() throws Exception {
        startServer();
        Intent home = login();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        SettleDetActivity settle = open(SettleDetActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("王建国", text(settle, R.id.tv_user_name));
        // The card number is shown masked, with only its last four digits visible.
        assertEquals("***************3334", text(settle, R.id.tv_user_card));
    }

    @Test
    public void emptyFieldIsRefusedAndSendsNothing() {
        // The server property points at port 1, so any request that was sent could not reach a
        // server; the toast must come from the field check itself.
        System.setProperty("jiaojishop.server", "127.0.0.1:1");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "shop01");
        click(login, R.id.btn_login);
        waitAWhile();
        assertEquals("请输入账号和密码", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersDescription() throws Exception {
        startServer();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "shop01");
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        // The error text comes from the server's reply, so the test waits for a toast to appear
        // before checking it.
        waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
