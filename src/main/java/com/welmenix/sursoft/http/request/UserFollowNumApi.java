/*
 * Requests the current user's counts of followed users and followers in an institution, sending
 * only deptId.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 我的关注数和粉丝数
 */
public final class UserFollowNumApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public UserFollowNumApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/follow/userFollowNum";
    }
}
