/*
 * Keeps process-wide state that is set up once when the app process starts: the application
 * context, a default cookie handler and the Volley request queue that each PostGsonRequest adds
 * itself to. Both static getters return null until onCreate has run, so they may only be used
 * after Application.onCreate.
 */
package com.app.jiaojishop;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class JjShopApplication extends Application {

    private static Context context;
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //保存登录的会话cookie
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        requestQueue = new RequestQueue(new RequestQueue.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                //设置 jiaojishop.server（如 127.0.0.1:18101）时，请求发往该服务器
                String server = System.getProperty("jiaojishop.server");
                // When the property is unset, the URL passes through unchanged. When it is set,
                // the pattern matches any host and port in that address block, so the shop API and
                // the comment API URLs used by the activities both go to the one configured server
                // and keep their paths; replaceFirst rewrites only the first match.
                return server == null ? originalUrl : originalUrl.replaceFirst("203\\.0\\.113\\.\\d+:\\d+", server);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
