/*
 * Fetches one user's details, with the user pid formatted into the URL path and deptId kept as a
 * separate chained field.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 按userPid获取用户信息
 */
public final class GetChatUserInfo implements IRequestApi {
    /**
     * 用户的userPid（放在路径里）
     */
    private String userId;
    /**
     * 机构id
     */
    private String deptId;

    public GetChatUserInfo(String userId) {
        this.userId = userId;
    }

    public GetChatUserInfo setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    @Override
    public String getApi() {
        // For a userId of "u1" this gives api/user/getChatUserInfo/u1; a null userId is formatted
        // as the text null.
        return String.format("api/user/getChatUserInfo/%s", userId);
    }
}
