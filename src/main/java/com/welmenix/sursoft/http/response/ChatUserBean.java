/*
 * Read-only user profile whose identifiers no, userPid and imUid are all strings, next to display
 * fields and a follow flag.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 用户信息（聊天、通讯录）
 */
public class ChatUserBean {

    private String no;
    private String nickname;
    private String avator;
    private String userName;
    private String userPid;
    /**
     * Reads false when absent, which looks the same as not followed.
     */
    private boolean ifFollow;
    /**
     * A String here but an Integer in LoginBean, so values moved between them need converting.
     */
    private String gender;
    private String imUid;

    public String getNo() {
        return no;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPid() {
        return userPid;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public String getGender() {
        return gender;
    }

    public String getImUid() {
        return imUid;
    }
}
