/*
 * Holds the user pid and department id for a blacklist update, set through chained setters, with a
 * fixed endpoint path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 更新用户黑名单
 */
public class UpdateUserBlack implements IRequestApi {
    // BlackUserPid 黑名单人员的pid   deptId 机构id

    /**
     * BlackUserPid 黑名单人员的pid
     */
    private String BlackUserPid;
    /**
     * deptId 机构id
     */
    private String deptId;

    /**
     * Both values are strings and stay null if never set.
     */
    public UpdateUserBlack setBlackUserPid(String BlackUserPid) {
        this.BlackUserPid = BlackUserPid;
        return this;
    }
    public UpdateUserBlack setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
    @Override
    public String getApi() {
        return "api/black/updateUserBlack";
    }
}
