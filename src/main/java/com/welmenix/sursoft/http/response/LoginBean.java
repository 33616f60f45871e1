/*
 * Read-only profile of the logged-in user, together with its token and schoolId.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 登录用户的信息
 */
public class LoginBean {

    private String token;
    private String schoolId;
    private String userPid;
    /**
     * An int here, while AddressBookBean, CareBean, ChatUserBean and OrgMemberBean keep no as a
     * String, so matching them needs a conversion.
     */
    private int no;
    private String nickname;
    private String userName;
    private String avator;
    /**
     * An Integer, so it is null rather than 0 when absent, and unboxing it into an int without a
     * check throws NullPointerException.
     */
    private Integer gender;
    private String phone;
    private String realname;
    private String birthdate;

    public String getToken() {
        return token;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUserPid() {
        return userPid;
    }

    public int getNo() {
        return no;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvator() {
        return avator;
    }

    public Integer getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getBirthdate() {
        return birthdate;
    }
}
