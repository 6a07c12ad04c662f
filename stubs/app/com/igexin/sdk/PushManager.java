/*
 * Stand-in for the push service SDK's PushManager. The push service is not rebuilt here:
 * initialize only notes that no push connection is made, so that SplashActivity runs.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("PushManager", "push service stand-in: no push connection is made");
    }
}
