/*
 * Read-only member entry with the same four fields as CareBean but a separate type, so a list of
 * one cannot be used as a list of the other.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 组织成员
 */
public class OrgMemberBean {

    private String no;
    private String nickname;
    private String userPid;
    private String avator;

    public String getNo() {
        return no;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserPid() {
        return userPid;
    }

    public String getAvator() {
        return avator;
    }
}
