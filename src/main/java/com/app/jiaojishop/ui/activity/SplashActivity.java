/*
 * Shows a full-screen splash, starts the push SDK and, after one second, asks the server for the
 * current login. A successful reply stores the user data under userInfo, which SettleDetActivity
 * reads, and opens MainActivity. An unsuccessful reply or a network error opens LoginActivity
 * instead. In each of these outcomes the splash finishes itself, so back does not return to it.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.JjShopApplication;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.SpUtils;
import com.igexin.sdk.PushManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //获取个推

        PushManager.getInstance().initialize(this.getApplicationContext());

        // The login check starts only after this 1000 ms delay, so the splash stays visible for at
        // least that long.
        intoHome(1000);
    }

    private void intoHome(int delay) {
        // The Handler is created on the main thread in onCreate, so checkLogin also runs on the
        // main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLogin();
            }
        }, delay);
    }

    //检测登录
    private void checkLogin() {
        String url = "http://203.0.113.10:8101/AppShop-v1/api/login/show.do";
        new PostGsonRequest<>(url, UserInfoData.class, null, new Response.Listener<UserInfoData>() {
            @Override
            public void onResponse(UserInfoData response) {

                Intent i;
                //如果有账号
                if (response.success) {

                    i = new Intent(JjShopApplication.getContext(), MainActivity.class);
                    // Stored before MainActivity starts, so screens opened later, such as the
                    // settlement detail, can find the account data.
                    SpUtils.putBean("userInfo", response.data);
                } else {
                    i = new Intent(JjShopApplication.getContext(), LoginActivity.class);
                }

                startActivity(i);
                SplashActivity.this.finish();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SplashActivity", error.toString());
                // A network error is handled like a failed login: the user goes to LoginActivity
                // instead of staying on the splash.
                Toast.makeText(SplashActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(JjShopApplication.getContext(), LoginActivity.class));
                SplashActivity.this.finish();
            }
        });
    }
}
