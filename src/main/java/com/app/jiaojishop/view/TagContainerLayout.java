/*
 * A LinearLayout that turns an array of tag strings into styled TextView children.
 */
package com.app.jiaojishop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaojishop.R;

/**
 * 评论标签，每个标签一个文字块
 */
public class TagContainerLayout extends LinearLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(String[] tags) {
        // Clearing first makes each call replace the shown tags rather than add to them.
        removeAllViews();
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextColor(getResources().getColor(R.color.mask_color));
            tv.setBackgroundResource(R.color.gray);
            // Padding and the right margin are raw pixels, not dip.
            tv.setPadding(12, 4, 12, 4);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 12;
            addView(tv, lp);
        }
    }
}
