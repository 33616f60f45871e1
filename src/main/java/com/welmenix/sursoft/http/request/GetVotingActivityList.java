/*
 * Requests one page of voting activities for an institution, optionally narrowed to those started
 * by one userPid. The setters chain by returning this, and the path is fixed, so the filter and
 * paging values travel only in the fields.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 投票列表
 */
public final class GetVotingActivityList implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 发起人userPid
     */
    private String userPid;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public GetVotingActivityList setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * If this setter is never called, userPid stays null.
     */
    public GetVotingActivityList setUserPid(String userPid) {
        this.userPid = userPid;
        return this;
    }

    public GetVotingActivityList setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetVotingActivityList setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/votingActivity/list";
    }
}
