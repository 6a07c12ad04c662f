/*
 * Holds one helper that opens the phone dialer.
 */
package com.app.jiaojishop.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills the number into the dialer and does not place the call, so the
        // user still confirms it.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
