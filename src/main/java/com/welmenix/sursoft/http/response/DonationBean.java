/*
 * Read-only donation project whose four fields are all Strings, each null when not filled; the
 * body text sits in context.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 捐赠项目
 */
public class DonationBean {

    private String pid;
    private String projectName;
    private String context;
    private String headPicture;

    public String getPid() {
        return pid;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getContext() {
        return context;
    }

    public String getHeadPicture() {
        return headPicture;
    }
}
