/*
 * Pages through organizations submitted for review, with a state filter and paging values set by
 * chained setters and no institution id.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织审核列表
 */
public final class GetExamineOrgList implements IRequestApi {
    /**
     * 0 待审核  1 已审核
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
     * If setState is never called, state stays 0, the pending code.
     */
    public GetExamineOrgList setState(int state) {
        this.state = state;
        return this;
    }

    public GetExamineOrgList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetExamineOrgList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/examineList";
    }
}
