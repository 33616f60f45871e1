/*
 * Lists department authentication requests for review, filtered by institution, reviewer and
 * state, and paged by pageNum and pageSize; each setter returns this, so the filters can be
 * chained in any order.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 部门认证审核列表
 */
public final class FrameMemberApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 审核人userPid
     */
    private String userPid;
    /**
     * 0 待审核  1 已审核
     */
    private int state;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 分页大小
     */
    private int pageSize;

    public FrameMemberApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public FrameMemberApi setUserPid(String userPid) {
        this.userPid = userPid;
        return this;
    }

    /**
     * If setState is never called, state stays 0, the pending code.
     */
    public FrameMemberApi setState(int state) {
        this.state = state;
        return this;
    }

    public FrameMemberApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Paging values are stored unchecked; each keeps 0 if its setter is never called.
     */
    public FrameMemberApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/departmentPermit/list";
    }
}
