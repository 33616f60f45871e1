/*
 * Requests the list of verification types. It has no fields, and its path names no school.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 认证类型列表
 */
public final class UserVerifyTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/verify/userVerifyTypeList";
    }
}
