/*
 * Changes the user's userName to newUserName. The value is stored as given, and nothing here
 * checks that it is only letters and digits.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改超正号
 */
public final class UpdateUserName implements IRequestApi {
    /**
     * 新的超正号（字母和数字）
     */
    private String newUserName;

    public UpdateUserName setNewUserName(String newUserName) {
        this.newUserName = newUserName;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/updateUserName";
    }
}
