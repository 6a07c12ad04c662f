/*
 * Stand-in for the VolleyPlus library's JsonObjectRequest: sends a JSONObject as the body and
 * delivers the answer as a JSONObject.
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class JsonObjectRequest extends Request<JSONObject> {

    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws UnsupportedEncodingException {
        return jsonRequest == null ? null : jsonRequest.toString().getBytes("UTF-8");
    }

    @Override
    protected JSONObject parseNetworkResponse(String response) throws Exception {
        // A body that is not valid JSON makes this throw; Volley's JsonObjectRequest instead
        // returns an error Response holding a ParseError.
        return new JSONObject(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
