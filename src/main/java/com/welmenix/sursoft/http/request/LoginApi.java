/*
 * Sends a phone number and password for login to a fixed path; the chained setters store both
 * strings exactly as given, with no checks here.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 登录
 */
public final class LoginApi implements IRequestApi {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 密码
     */
    private String password;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/login";
    }
}
