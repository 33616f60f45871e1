// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout 1.x, not served).
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as its listeners see it: they end a refresh or a load when their data has arrived.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
