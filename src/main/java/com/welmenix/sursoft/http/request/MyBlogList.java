/*
 * Requests one page of the posts published by one user, given by crtUser, within an institution.
 * All four values are set through chained setters, and the path is fixed.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 某个用户发布的动态
 */
public final class MyBlogList implements IRequestApi {
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 发布人userPid
     */
    private String crtUser;

    /**
     * If the page setters are skipped, pageNum and pageSize stay 0.
     */
    public MyBlogList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public MyBlogList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MyBlogList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public MyBlogList setCrtUser(String crtUser) {
        this.crtUser = crtUser;
        return this;
    }

    @Override
    public String getApi() {
        return "api/blog/myBlogList";
    }
}
