/*
 * Requests one page of reported comments for an institution, using chained setters for the
 * institution and the paging values.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 被举报的评论列表
 */
public final class QueryReportCommentList implements IRequestApi {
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

    public QueryReportCommentList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public QueryReportCommentList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public QueryReportCommentList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * The path is fixed, and the reported-news list uses the same three fields under a different
     * path.
     */
    @Override
    public String getApi() {
        return "api/complaint/discussList";
    }
}
