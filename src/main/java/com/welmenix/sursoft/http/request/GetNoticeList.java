/*
 * Pages through organization notices in the review queue, filtered by status; no organization or
 * institution id is set.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织公告审核列表
 */
public final class GetNoticeList implements IRequestApi {
    /**
     * 0 待审核  1 已审核
     */
    private int status;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * If unset, status stays 0, the pending code; pending and reviewed notices share this one list
     * endpoint.
     */
    public GetNoticeList setStatus(int status) {
        this.status = status;
        return this;
    }

    public GetNoticeList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetNoticeList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/notice/examineList";
    }
}
