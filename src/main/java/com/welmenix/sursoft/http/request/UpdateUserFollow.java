/*
 * Toggles following of one user within an institution; the same request both follows and
 * unfollows.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 关注 / 取消关注用户
 */
public final class UpdateUserFollow implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 被关注人的userPid
     */
    private String followUserPid;

    public UpdateUserFollow setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * followUserPid names the user being followed, not the caller, and no field here identifies
     * the caller.
     */
    public UpdateUserFollow setFollowUserPid(String followUserPid) {
        this.followUserPid = followUserPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/follow/updateUserFollow";
    }
}
