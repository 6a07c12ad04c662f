/*
 * Volley POST request that sends a string map as the form body and turns the reply text into an
 * object of the given class using one shared Gson. The constructor queues the request on the
 * application's RequestQueue, so creating an instance performs the whole call and it must not be
 * added again. The listener then gets the parsed object through deliverResponse.
 */
package com.app.jiaojishop.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.app.jiaojishop.JjShopApplication;
import com.google.gson.Gson;

import java.util.Map;

/**
 * POSTs the params form-encoded and parses the JSON answer into clazz. Constructing it sends it.
 */
public class PostGsonRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public PostGsonRequest(String url, Class<T> clazz, Map<String, String> params,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
        // Queued last, after the fields that parsing and delivery read are set.
        JjShopApplication.getRequestQueue().add(this);
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given; LoginActivity's show.do call passes null.
        return params;
    }

    @Override
    protected T parseNetworkResponse(String response) {
        // Fields missing from the JSON keep Java defaults, e.g. success false, lists null.
        return GSON.fromJson(response, clazz);
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
