package com.welmenix.sursoft.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 投票
 */
public class MyVotingBean implements Serializable {

    private String pid;
    private String title;
    private String userPid;
    private List<VotingActivityBean> votingActivityInvolvedList;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserPid() {
        return userPid;
    }

    public List<VotingActivityBean> getVotingActivityInvolvedList() {
        return votingActivityInvolvedList;
    }
}
