/*
 * Signs in in two steps. login posts the account and password, and only if that succeeds does
 * getUserInfo fetch the shop profile; that call sends no parameters, so the shop is known only
 * from the session the cookie handler keeps. The profile is saved with SpUtils under "userInfo"
 * before MainActivity starts and this activity finishes. One progress dialog spans both calls and
 * is closed on every exit path: a login refusal, the profile reply, or a network error through
 * NetworkErrorListener.
 */
package com.app.jiaojishop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.app.jiaojishop.R;
import com.app.jiaojishop.bean.LoginData;
import com.app.jiaojishop.bean.UserInfoData;
import com.app.jiaojishop.http.PostGsonRequest;
import com.app.jiaojishop.utils.SpUtils;
import com.app.jiaojishop.utils.UIUtils;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so spaces in the password
        // count.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Blank input is rejected before any dialog or request is made, and an account made only
        // of spaces is blank after trimming.
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        UIUtils.showPdialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/login/login.do", LoginData.class, params,
                new Response.Listener<LoginData>() {
                    @Override
                    public void onResponse(LoginData response) {
                        if (response.success) {
                            // The dialog is not dismissed here; getUserInfo's listeners close it.
                            getUserInfo();
                        } else {
                            UIUtils.dismissPdialog();
                            Toast.makeText(LoginActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new NetworkErrorListener());
    }

    //登录后取商家信息，与启动页相同
    private void getUserInfo() {
        new PostGsonRequest<>("http://203.0.113.10:8101/AppShop-v1/api/login/show.do", UserInfoData.class, null,
                new Response.Listener<UserInfoData>() {
                    @Override
                    public void onResponse(UserInfoData response) {
                        UIUtils.dismissPdialog();
                        if (response.success) {
                            // Saved before MainActivity starts, because its onCreate reads
                            // userInfo for the title.
                            SpUtils.putBean("userInfo", response.data);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing this activity means back from MainActivity does not return
                            // to the login screen.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, response.description, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new NetworkErrorListener());
    }

    /**
     * Shared by both requests, so a network failure in either step closes the dialog and shows the
     * same toast.
     */
    private class NetworkErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            UIUtils.dismissPdialog();
            Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }
}
