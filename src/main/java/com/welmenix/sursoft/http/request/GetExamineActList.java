/*
 * Pages through activities in the review queue, filtered by state; unlike most review lists, it
 * carries no institution id.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 活动审核列表
 */
public final class GetExamineActList implements IRequestApi {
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
     * If unset, state stays 0, the pending code; decisions go out through ActExamineApi.
     */
    public GetExamineActList setState(int state) {
        this.state = state;
        return this;
    }

    public GetExamineActList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetExamineActList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/examineList";
    }
}
