/*
 * Holds one reported news item from a server response: the report's pid, the newId of the news,
 * its title, the reason, the creation time and the reporting user as a string and as a CreateUser.
 * It implements Serializable so it can go into an Intent. Writing it out also writes its
 * CreateUser, which works because CreateUser implements Serializable too.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

import java.io.Serializable;

/**
 * desc   : 被举报的新闻
 */
public class ReportNewsBean implements Serializable {

    private String pid;
    private String newId;
    private String newsTitle;
    private String complaintsReason;
    private String crtTime;
    private String crtUser;
    private CreateUser createUser;

    public String getPid() {
        return pid;
    }

    public String getNewId() {
        return newId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getComplaintsReason() {
        return complaintsReason;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }
}
