/*
 * Requests one page of the user directory for an institution. Each setter stores its value and
 * returns the same object, so a caller builds the request in one chain, and getApi gives a fixed
 * path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 用户列表（通讯录）
 */
public final class GetUserListApi implements IRequestApi {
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

    public GetUserListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * Left unset, pageNum and pageSize stay at the int default of 0.
     */
    public GetUserListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public GetUserListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/list";
    }
}
