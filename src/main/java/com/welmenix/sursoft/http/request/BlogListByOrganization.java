/*
 * Holds the topic, department and paging values for one organization's blog list, set through
 * chained setters that return this; getApi returns a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取某个组织的博客
 */
public class BlogListByOrganization implements IRequestApi {
    // blogTopicId 话题id   deptId 当前机构id pageNum 页码  pageSize 分页大小
    /**
     * blogTopicId 话题id
     */
    private String blogTopicId;
    /**
     * deptId 当前机构id
     */
    private String deptId;
    /**
     * pageNum 页码
     */
    private int pageNum;
    /**
     * pageSize
     */
    private int pageSize;

    /**
     * The topic id is a string and stays null if never set.
     */
    public BlogListByOrganization setBlogTopicId(String blogTopicId) {
        this.blogTopicId = blogTopicId;
        return this;
    }

    /**
     * Page number and size default to 0 when not set.
     */
    public BlogListByOrganization setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public BlogListByOrganization setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    public BlogListByOrganization setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
    /**
     * The same path serves every topic and department.
     */
    @Override
    public String getApi() {
        return "api/blog/list";
    }
}
