/*
 * Requests the current user's identity verification record; it has no fields, only a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取当前用户的身份认证
 */
public final class PersonVerifyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/verify/personVerify";
    }
}
