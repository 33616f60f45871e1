/*
 * Looks up users by one keyword within an institution. The two chained setters fill the fields,
 * and getApi returns a fixed path, so no part of the lookup appears in the path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 按关键字（安谷号、手机号、超正号）查找用户
 */
public final class GetUserInfoByKeyword implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 关键字
     */
    private String keyword;

    public GetUserInfoByKeyword setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public GetUserInfoByKeyword setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/getUserInfoByKeyword";
    }
}
