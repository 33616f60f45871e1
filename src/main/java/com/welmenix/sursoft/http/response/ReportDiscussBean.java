/*
 * Holds one reported comment from a server response: the report's pid, the discussId of the
 * comment, the comment text, the title of the news it sits under, the reason given and the
 * creation time. The poster comes both as the crtUser string and as a nested CreateUser object.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

/**
 * desc   : 被举报的评论
 */
public class ReportDiscussBean {

    private String pid;
    private String discussId;
    private String crtUser;
    /**
     * Nested object carrying avator and nickname; it is null when the JSON has no createUser.
     */
    private CreateUser createUser;
    private String discuss;
    private String newsTitle;
    private String complaintsReason;
    private String crtTime;

    public String getPid() {
        return pid;
    }

    public String getDiscussId() {
        return discussId;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public String getDiscuss() {
        return discuss;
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
}
