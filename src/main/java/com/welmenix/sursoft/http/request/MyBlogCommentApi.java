package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取评论列表
 */
public class MyBlogCommentApi implements IRequestApi {
    //  deptId 机构pid  pageNum  页码  pageSize 分页大小 status 1为评论我的， 2为我评论的
    /**
     * deptId 机构pid
     */
    private String deptId;
    /**
     * pageNum 页码
     */
    private int pageNum;
    /**
     * pageSize 分页大小
     */
    private int pageSize;
    /**
     * status 1为评论我的， 2为我评论的
     */
    private int status;


    public MyBlogCommentApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public MyBlogCommentApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public MyBlogCommentApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public MyBlogCommentApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    /**
     * Fixed path; the organization comes from deptId, not from the path.
     */
    @Override
    public String getApi() {
        return "api/discuss/blog/list";
    }
}
