/*
 * Requests one page of reported news items for an institution. The three values are set by chained
 * setters, and the path is fixed.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 被举报的新闻列表
 */
public final class QueryReportNewList implements IRequestApi {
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

    public QueryReportNewList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * If the page setters are never called, the page values stay 0.
     */
    public QueryReportNewList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public QueryReportNewList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/complaint/newsList";
    }
}
