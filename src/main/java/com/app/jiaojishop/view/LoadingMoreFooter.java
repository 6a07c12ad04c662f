/*
 * A footer view with one centred text that shows the list's loading state.
 */
package com.app.jiaojishop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部：0 正在加载，1 可加载更多，2 没有更多
 */
public class LoadingMoreFooter extends LinearLayout {

    private final TextView tvState;

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        // Padding values are raw pixels, not dip.
        tvState.setPadding(0, 24, 0, 24);
        addView(tvState);
        // A new footer starts with the pull-for-more prompt.
        setState(1);
    }

    public void setState(int state) {
        // Any state other than 0 or 1 shows the no-more text.
        tvState.setText(state == 0 ? "正在加载..." : state == 1 ? "上拉加载更多" : "没有更多了");
    }
}
