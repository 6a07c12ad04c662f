/*
 * Stand-in for the pull-to-refresh library's PtrFrameLayout: a FrameLayout around one list. A
 * drag down ending at the list's top starts a refresh when the handler allows it and no refresh
 * is running (until refreshComplete); a drag up that leaves a scrolled list at its end asks for
 * more while load-more is enabled.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private boolean refreshing;
    private float downY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /** A refresh starts the pages again, so more may be loaded. */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        loadMoreEnable = true;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        loadMoreEnable = hasMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            View content = getChildAt(0);
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && !refreshing && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, content, null)) {
                refreshing = true;
                ptrHandler.onRefreshBegin(this);
            } else if (dy < -slop && loadMoreEnable && !loadingMore && onLoadMoreListener != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                loadingMore = true;
                onLoadMoreListener.loadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
