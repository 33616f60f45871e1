/*
 * Sends the review decision for one organization notice to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核组织公告
 */
public final class NoticeExamineApi implements IRequestApi {
    /**
     * 公告id
     */
    private String id;
    /**
     * 1 通过  2 驳回
     */
    private int status;

    public NoticeExamineApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * This request names its decision field status, while the other review requests in this
     * package use state.
     */
    public NoticeExamineApi setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/notice/examine";
    }
}
