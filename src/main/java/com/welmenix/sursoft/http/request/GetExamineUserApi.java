/*
 * Asks which review permissions are held in one institution, given as deptId; the path is
 * constant.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取当前用户的审核权限
 */
public final class GetExamineUserApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;

    public GetExamineUserApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/examine/examineUser";
    }
}
