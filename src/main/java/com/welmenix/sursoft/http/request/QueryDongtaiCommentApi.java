/*
 * Requests one page of comments on one post, given by blogId, within an institution. The chained
 * setters fill all four fields and the path is fixed, so here the post id travels as a field,
 * unlike the post detail request, which puts the pid in its path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态的评论列表
 */
public final class QueryDongtaiCommentApi implements IRequestApi {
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
    /**
     * 动态pid
     */
    private String blogId;

    public QueryDongtaiCommentApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public QueryDongtaiCommentApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public QueryDongtaiCommentApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QueryDongtaiCommentApi setBlogId(String blogId) {
        this.blogId = blogId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/discuss/blog/commentList";
    }
}
