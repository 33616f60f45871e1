/*
 * Requests the list of users who follow the current user in an institution. It has no paging
 * fields, only deptId.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 关注我的用户（粉丝）
 */
public final class UserFansListApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public UserFansListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/follow/userFansList";
    }
}
