// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout 1.x, not served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /** Pulled down at the top of the content: load the first page again. */
    void onRefresh(RefreshLayout refreshLayout);

    /** Pulled up at the end of the content: load the next page. */
    void onLoadMore(RefreshLayout refreshLayout);
}
