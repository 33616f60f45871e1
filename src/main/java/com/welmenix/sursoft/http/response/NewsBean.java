/*
 * Read-only news entry; because it is Serializable, a non-null CreateUser must also be
 * serializable for an instance to be written.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

import java.io.Serializable;

/**
 * desc   : 新闻
 */
public class NewsBean implements Serializable {

    private String pid;
    private String title;
    /**
     * The author appears twice, as a CreateUser object and as the crtUser string; this class does
     * not link the two.
     */
    private CreateUser createUser;
    private int status;
    private int readNum;
    private String crtTime;
    /**
     * A single String; nothing here splits it.
     */
    private String images;
    private String crtUser;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public int getStatus() {
        return status;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getImages() {
        return images;
    }

    public String getCrtUser() {
        return crtUser;
    }
}
