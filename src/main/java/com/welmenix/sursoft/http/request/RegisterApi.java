/*
 * Registers a new account in an institution with a phone number, an SMS captcha and a password.
 * Each setter returns this, so the four values chain, and all of them are stored exactly as given,
 * with no checks in this class.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 注册
 */
public final class RegisterApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 短信验证码
     */
    private String captcha;
    /**
     * 密码
     */
    private String password;

    public RegisterApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/register";
    }
}
