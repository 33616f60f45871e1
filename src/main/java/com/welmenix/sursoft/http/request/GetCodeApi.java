/*
 * Requests an SMS verification code for the phone number set through the single chained setter; no
 * format check happens here.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 获取短信验证码
 */
public final class GetCodeApi implements IRequestApi {
    /**
     * 手机号
     */
    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/getCode";
    }
}
