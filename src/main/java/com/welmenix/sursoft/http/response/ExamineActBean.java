/*
 * Read-only activity under review, carrying schedule, place, details and organizer data; it is
 * Serializable, and every field is a String or an int.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 待审核的活动
 */
public class ExamineActBean implements Serializable {

    private String pid;
    /**
     * An int here, while AlumniActivityBean keeps status as a String, so comparing the two needs a
     * conversion.
     */
    private int state;
    private String activityCoverPicture;
    private String activityName;
    /**
     * involvedEndTime, beginTime and endTime are raw strings; nothing here parses them or checks
     * their order.
     */
    private String involvedEndTime;
    private String beginTime;
    private String endTime;
    private String place;
    private String details;
    /**
     * Organizer data comes in two sets, a department pid, name and avator, and an initiator user
     * with avatar; any of these may be null when absent.
     */
    private String organizeDeptPid;
    private String initiatorUser;
    private String initiatorUserAvatar;
    private String organizeDept;
    private String organizeDeptAvator;

    public String getPid() {
        return pid;
    }

    public int getState() {
        return state;
    }

    public String getActivityCoverPicture() {
        return activityCoverPicture;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getInvolvedEndTime() {
        return involvedEndTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlace() {
        return place;
    }

    public String getDetails() {
        return details;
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
}
