/*
 * Requests the current user's profile; it has no fields, so the fixed path is all it supplies.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取当前用户信息（按请求头里的 token）
 */
public final class GetUserInfo implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/getUserInfo";
    }
}
