/*
 * Holds only a department id for the blacklist count request and returns a fixed endpoint path; if
 * never set, the id stays null.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取用户在黑名单显示的次数包含(个人黑名单和机构黑名单)
 */

public final class UserBlackNum implements IRequestApi {

    private String deptId;
    public UserBlackNum setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }
    @Override
    public String getApi() {

        return "api/black/userBlackNum";
    }
}
