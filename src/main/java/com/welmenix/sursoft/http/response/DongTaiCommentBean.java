/*
 * Read-only DongTai comment holding its author both as a CreateUser object and as crtUser text;
 * since it is Serializable, a non-null CreateUser must also be serializable for an instance to be
 * written.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

import java.io.Serializable;

/**
 * desc   : 动态的评论
 */
public class DongTaiCommentBean implements Serializable {

    private CreateUser createUser;
    private String crtTime;
    private String content;
    private String crtUser;
    private int discussNum;

    public CreateUser getCreateUser() {
        return createUser;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getContent() {
        return content;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public int getDiscussNum() {
        return discussNum;
    }
}
