/*
 * Robolectric tests of the splash screen's three ways out: a network error toast when no server
 * answers, the login screen without a session, and the main screen with a session, after the user
 * has been saved.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;

import com.app.jiaojishop.ui.activity.LoginActivity;
import com.app.jiaojishop.ui.activity.MainActivity;
import com.app.jiaojishop.ui.activity.SplashActivity;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.utils.SpUtils;
import org.junit.Test;

public class SplashTest extends AppTestCase {

    @Test
    public void noServerShowsNetworkError() {
        // The server property is pointed at port 1 of the local host, where the test expects no
        // server to answer.
        System.setProperty("jiaojishop.server", "127.0.0.1:1");
        open(SplashActivity.class);
        waitFor(() -> "网络错误".equals(toast()));
    }

    @Test
    public void withoutSessionOpensLogin() throws Exception {
        startServer();
        follow(open(SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void withSessionSavesUserAndOpensMain() throws Exception {
        startServer();
        login();
        // Clearing the saved user first shows that the splash itself fetches and saves it.
        SpUtils.putBean("userInfo", null);
        follow(open(SplashActivity.class), MainActivity.class);
        assertEquals("老王餐厅", ((UserInfoData.DataEntity) SpUtils.getBean("userInfo")).name);
    }
}
