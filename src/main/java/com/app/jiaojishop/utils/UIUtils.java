/*
 * Small UI helpers: one app-wide loading dialog, card-number masking, date formatting, view
 * inflation, Glide image loading and dip-to-pixel conversion.
 */
package com.app.jiaojishop.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.jiaojishop.JjShopApplication;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtils {

    /**
     * The single loading dialog shared by every caller; showPdialog replaces it and dismissPdialog
     * clears it.
     */
    private static ProgressDialog pDialog;

    /**
     * 显示加载框，同一时间只有一个
     */
    public static void showPdialog(Context context) {
        // A second call closes the dialog already open before showing its own, so only one is ever
        // on screen.
        dismissPdialog();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("加载中...");
        pDialog.show();
    }

    public static void dismissPdialog() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later dismiss call does nothing.
            pDialog = null;
        }
    }

    /**
     * 银行卡号只显示后四位
     */
    public static String cardHide(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        StringBuilder hidden = new StringBuilder();
        // Stars replace all but the last four characters, so a 16-digit number becomes 12 stars
        // followed by its last four digits.
        for (int i = 0; i < cardNo.length() - 4; i++) {
            hidden.append('*');
        }
        return hidden.append(cardNo.substring(cardNo.length() - 4)).toString();
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static View inflate(Context context, int layoutId) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // here.
        return View.inflate(context, layoutId, null);
    }

    public static void setImage(String url, ImageView imageView, int placeholderColor) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderColor).centerCrop().into(imageView);
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dip at density 1.5 is 22.5,
        // plus 0.5 gives 23.
        return (int) (dip * JjShopApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
