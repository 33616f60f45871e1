/*
 * Liked-activity entry for display; unlike the other activity beans, likes and like have setters,
 * so caller code can change the count and the flag in place without replacing the object.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 我点赞的活动
 */
public class LikeBean {

    private String pid;
    /**
     * A String, so raising the count means parsing it, adding one and writing text back, for
     * example "12" to "13"; text that is not a number fails to parse.
     */
    private String likes;
    /**
     * The like and likes setters are independent; neither updates the other, so keeping the flag
     * and the count in step is left to the caller.
     */
    private boolean like;
    private String activityCoverPicture;
    private String activityName;
    private String organizeDeptPid;
    private String initiatorUser;
    private String organizeDept;
    private String beginTime;
    private String endTime;
    private String place;
    /**
     * discuss, views and state are also Strings, and they stay read-only.
     */
    private String discuss;
    private String views;
    private String state;
    /**
     * Reads false when absent.
     */
    private boolean involved;

    public String getPid() {
        return pid;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getActivityCoverPicture() {
        return activityCoverPicture;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getOrganizeDeptPid() {
        return organizeDeptPid;
    }

    public String getInitiatorUser() {
        return initiatorUser;
    }

    public String getOrganizeDept() {
        return organizeDept;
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

    public String getDiscuss() {
        return discuss;
    }

    public String getViews() {
        return views;
    }

    public String getState() {
        return state;
    }

    public boolean isInvolved() {
        return involved;
    }
}
