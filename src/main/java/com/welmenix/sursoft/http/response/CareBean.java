/*
 * Read-only user entry; it shares nickname, avator and no with AddressBookBean but adds userPid
 * and is not indexable.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 关注、粉丝、黑名单列表中的一个用户
 */
public class CareBean {

    private String userPid;
    private String nickname;
    private String avator;
    private String no;

    public String getUserPid() {
        return userPid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getNo() {
        return no;
    }
}
