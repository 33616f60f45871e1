/*
 * Read-only holder for one activity's display and organizer data; every value except involved is
 * text, so counts and times arrive and leave as strings.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 活动
 */
public class AlumniActivityBean {

    private String pid;
    /**
     * These two fields are public, so callers can read or overwrite them directly as well as
     * through the getters below.
     */
    public String activityName;
    public String activityCoverPicture;
    /**
     * Kept as a String, so any arithmetic on views needs parsing first, and text that is not a
     * number would make that parsing fail.
     */
    private String views;
    private String beginTime;
    private String place;
    private String organizeDeptPid;
    private String initiatorUser;
    private String initiatorUserAvatar;
    private String organizeDept;
    private String organizeDeptAvator;
    private String status;
    /**
     * The only boolean here; it reads false when not filled.
     */
    private boolean involved;

    public String getPid() {
        return pid;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityCoverPicture() {
        return activityCoverPicture;
    }

    public String getViews() {
        return views;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getPlace() {
        return place;
    }

    public String getOrganizeDeptPid() {
        return organizeDeptPid;
    }

    public String getInitiatorUser() {
        return initiatorUser;
    }

    public String getInitiatorUserAvatar() {
        return initiatorUserAvatar;
    }

    public String getOrganizeDept() {
        return organizeDept;
    }

    public String getOrganizeDeptAvator() {
        return organizeDeptAvator;
    }

    public String getStatus() {
        return status;
    }

    public boolean isInvolved() {
        return involved;
    }
}
