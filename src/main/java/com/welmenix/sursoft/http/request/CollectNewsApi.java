/*
 * Pages through bookmarked news for one institution: deptId selects the institution, pageNum and
 * pageSize pick the slice, and getApi returns the collect-list path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我收藏的新闻
 */
public final class CollectNewsApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public CollectNewsApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public CollectNewsApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Both paging fields default to 0 when not set; no bounds are enforced here.
     */
    public CollectNewsApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/collectList";
    }
}
