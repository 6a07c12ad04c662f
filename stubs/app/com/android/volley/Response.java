/*
 * Stand-in for the VolleyPlus library's Response (not served by any registry): only the two
 * callback interfaces that the app uses.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
