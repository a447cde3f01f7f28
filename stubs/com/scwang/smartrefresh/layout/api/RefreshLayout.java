// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout library): what the listeners get to end a refresh or load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the load-more state after {@code delayed} ms. */
    void finishLoadMore(int delayed);

    /** Ends the refresh state after {@code delayed} ms. */
    void finishRefresh(int delayed, boolean success);
}
