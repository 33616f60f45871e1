/*
 * Holds the paging, department and user values for the blog list of followed users, set through
 * chained setters, and returns a fixed endpoint path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取我关注的博客列表
 */
public class BlogListByMyCare implements IRequestApi {
    // deptId 机构pid   pageNum 页码  pageSize 分页大小 UserPid 用户的userPid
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
     * UserPid 用户的userPid
     */
    private String UserPid;
    /**
     * Unlike the other fields, this one's name starts with a capital letter, and the setter keeps
     * it.
     */
    public BlogListByMyCare setUserPid(String UserPid) {
        this.UserPid = UserPid;
        return this;
    }
    /**
     * Page number and size are ints and stay 0 when not set.
     */
    public BlogListByMyCare setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
    public BlogListByMyCare setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public BlogListByMyCare setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
    @Override
    public String getApi() {
        return "api/blog/blogListByUserFollow";
    }
}
