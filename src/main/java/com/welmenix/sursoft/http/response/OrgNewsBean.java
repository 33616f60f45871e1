/*
 * Read-only organization notice; it is Serializable and has only String and int fields.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 组织公告
 */
public class OrgNewsBean implements Serializable {

    private String id;
    private String title;
    /**
     * type and status are ints with no named values here; both read 0 when absent.
     */
    private int type;
    private String picture;
    private int status;
    /**
     * Raw text, stored as given and not parsed here.
     */
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPicture() {
        return picture;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
