/*
 * Holds paging values and a status for the blog likes list, set through chained setters, with the
 * path ending in the current school id.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.config.IRequestApi;

/**
 *     desc   : 点赞评论列表
 */

public class MyBlogLikesApi implements IRequestApi {

    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 1为点赞我的， 2为我点赞的
     */
    private int status;

    /**
     * Any int is accepted; left unset it stays 0.
     */
    public MyBlogLikesApi setStatus(int status) {
        this.status = status;
        return this;
    }

    public MyBlogLikesApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
    public MyBlogLikesApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    /**
     * The school id goes into the path; there is no deptId field.
     */
    @Override
    public String getApi() {
        return String.format("api/personalCenter/xyh/myBlogLikes/%s", DataCenter.getSchoolId());
    }
}
