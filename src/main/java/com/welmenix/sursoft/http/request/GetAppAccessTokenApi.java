/*
 * Has no fields, so the request carries nothing beyond the fixed token endpoint path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取公用令牌 appAccessToken
 */
public final class GetAppAccessTokenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/app/getAppAccessToken";
    }
}
