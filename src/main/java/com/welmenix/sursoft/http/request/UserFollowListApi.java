/*
 * Requests the list of users the current user follows in an institution. It has no paging fields,
 * only deptId.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我关注的用户
 */
public final class UserFollowListApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public UserFollowListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/follow/userFollowList";
    }
}
