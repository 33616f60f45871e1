/*
 * Updates one item of the user's profile per request: the avatar, nickname, gender or birthdate,
 * each with a chained setter.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改个人信息（每次一项）
 */
public final class UpdateApi implements IRequestApi {
    /**
     * 头像
     */
    private String avator;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 性别  1 男  2 女
     */
    private Integer gender;
    /**
     * 生日
     */
    private String birthdate;

    public UpdateApi setAvator(String avator) {
        this.avator = avator;
        return this;
    }

    public UpdateApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Gender is an Integer, so it stays null until set, unlike the int fields of other requests,
     * which start at 0. Only 1 and 2 are documented.
     */
    public UpdateApi setGender(Integer gender) {
        this.gender = gender;
        return this;
    }

    public UpdateApi setBirthdate(String birthdate) {
        this.birthdate = birthdate;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/update";
    }
}
