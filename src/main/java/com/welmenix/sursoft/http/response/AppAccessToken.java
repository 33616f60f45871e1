/*
 * Wraps a single token string; the getter returns null until the field is filled.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 公用令牌
 */
public class AppAccessToken {

    private String appAccessToken;

    public String getAppAccessToken() {
        return appAccessToken;
    }
}
