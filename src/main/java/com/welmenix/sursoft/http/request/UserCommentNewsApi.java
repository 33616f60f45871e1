/*
 * Requests one page of news the current user has commented on, within an institution. No field
 * here names the user.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我评论过的新闻
 */
public final class UserCommentNewsApi implements IRequestApi {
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

    public UserCommentNewsApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * If the page setters are never called, the page values stay 0.
     */
    public UserCommentNewsApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public UserCommentNewsApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/news/commentList";
    }
}
