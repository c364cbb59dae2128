/*
 * Two callbacks that carry no arguments, so the listener has to keep its own paging state.
 */
package com.prinolor.app.lib.refreshlayout;

/** Pull-to-refresh (top) and load-more (bottom) of a refreshing list layout. */
public interface MaterialRefreshListener {
    void onRefresh();

    void onRefreshLoadMore();
}
