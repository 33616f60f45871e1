package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 投票选项
 */
public class VotingActivityBean implements Serializable {

    private String pid;
    private String activityPid;

    public String getPid() {
        return pid;
    }

    public String getActivityPid() {
        return activityPid;
    }
}
