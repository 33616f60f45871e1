/*
 * Changes the bound phone number, sending the new number together with the SMS code for it.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 更换绑定手机号
 */
public final class UpdatePhoneApi implements IRequestApi {
    /**
     * 新手机号
     */
    private String phone;
    /**
     * 发到新手机号的短信验证码
     */
    private String captcha;

    public UpdatePhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Both values are plain strings stored as given, and no format check happens here.
     */
    public UpdatePhoneApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/updatePhone";
    }
}
