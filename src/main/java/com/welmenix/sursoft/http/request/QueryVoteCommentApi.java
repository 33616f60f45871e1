/*
 * Requests one page of comments on one vote, given by activityPid. Here the vote id is a field,
 * and the path stays fixed.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 投票的评论列表
 */
public final class QueryVoteCommentApi implements IRequestApi {
    /**
     * 投票pid
     */
    private String activityPid;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public QueryVoteCommentApi setActivityPid(String activityPid) {
        this.activityPid = activityPid;
        return this;
    }

    /**
     * If the page setters are never called, pageNum and pageSize stay 0.
     */
    public QueryVoteCommentApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public QueryVoteCommentApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/discuss/vote/commentList";
    }
}
