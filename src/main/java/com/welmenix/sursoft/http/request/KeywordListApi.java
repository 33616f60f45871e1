/*
 * Requests one page of sensitive words under review, filtered by state, with chained setters for
 * the filter and paging.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 敏感词审核列表
 */
public final class KeywordListApi implements IRequestApi {
    /**
     * 2 待审核  1 已通过
     */
    private int state;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * The setter takes any int unchanged, and an unset state stays 0, which matches neither
     * documented value.
     */
    public KeywordListApi setState(int state) {
        this.state = state;
        return this;
    }

    public KeywordListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public KeywordListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/sensitiveWord/list";
    }
}
