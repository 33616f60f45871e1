/*
 * Pages through an organization's notices, taking paging values and the organization pid through
 * chained setters; deletion goes through DeleteOrgNews.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织公告列表
 */
public final class GetOrgNewsListApi implements IRequestApi {
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;
    /**
     * 组织id
     */
    private String organizeDeptPid;

    public GetOrgNewsListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetOrgNewsListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Uses the same organizeDeptPid name as ExitOrg and GetOrgMemberApi, unlike GetOrgPhotos,
     * which uses organizationId.
     */
    public GetOrgNewsListApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/notice/list";
    }
}
