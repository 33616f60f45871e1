/*
 * Requests the details of one post within an institution.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 动态详情
 */
public final class QueryDongtaiDetail implements IRequestApi {
    /**
     * 动态pid（放在路径里）
     */
    private String pid;
    /**
     * 机构id
     */
    private String deptId;

    /**
     * The pid is required at construction because getApi formats it into the path, so a null pid
     * gives a path ending in null.
     */
    public QueryDongtaiDetail(String pid) {
        this.pid = pid;
    }

    public QueryDongtaiDetail setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return String.format("api/blog/detail/%s", pid);
    }
}
