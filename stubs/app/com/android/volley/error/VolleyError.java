/*
 * Stand-in for the VolleyPlus library's VolleyError: a failed request (no connection, an HTTP
 * error status or an answer that could not be parsed).
 */
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
