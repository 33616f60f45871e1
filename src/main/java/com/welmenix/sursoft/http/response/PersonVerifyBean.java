/*
 * Two read-only values; state reads 0 when not filled, so a missing value cannot be told apart
 * from a state of 0.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 身份认证：state 1 已认证，0 审核中
 */
public class PersonVerifyBean {

    private int state;
    private String realname;

    public int getState() {
        return state;
    }

    public String getRealname() {
        return realname;
    }
}
