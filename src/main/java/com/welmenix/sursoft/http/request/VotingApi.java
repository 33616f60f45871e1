/*
 * Casts a vote for one option, given by involvedPid, in one vote, given by activityPid.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 投票
 */
public final class VotingApi implements IRequestApi {
    /**
     * 投票pid
     */
    private String activityPid;
    /**
     * 选项pid
     */
    private String involvedPid;

    public VotingApi setActivityPid(String activityPid) {
        this.activityPid = activityPid;
        return this;
    }

    /**
     * The two pids are set independently, and nothing here checks that the option belongs to the
     * vote.
     */
    public VotingApi setInvolvedPid(String involvedPid) {
        this.involvedPid = involvedPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/votingActivity/vote";
    }
}
