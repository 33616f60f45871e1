/*
 * Pages through activities the user signed up for; only pageNum and pageSize are set, with no user
 * or institution field.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我报名的活动
 */
public final class GetInvolvedActivityList implements IRequestApi {
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public GetInvolvedActivityList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Both values stay 0 if their setters are skipped.
     */
    public GetInvolvedActivityList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/involvedList";
    }
}
