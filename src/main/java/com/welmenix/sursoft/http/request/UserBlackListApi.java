/*
 * Holds the user type and department id for the blacklist list request, with a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 黑名单列表
 */

public final class UserBlackListApi implements IRequestApi {
    /**
     *  1 个人用户  2 机构用户
     */
    private int type;
    /**
     *机构id(非机构用户不需要传)
     */
    private String deptId;
    public UserBlackListApi setType(int type) {
        this.type = type;
        return this;
    }
    /**
     * Per the field's rule, leave this unset for type 1; it then stays null.
     */
    public UserBlackListApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
    @Override
    public String getApi() {
        return "api/black/userBlackList";
    }
}
