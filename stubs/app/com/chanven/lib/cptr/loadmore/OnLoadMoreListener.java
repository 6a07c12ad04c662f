/*
 * Stand-in for the pull-to-refresh library's OnLoadMoreListener.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
