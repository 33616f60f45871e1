/*
 * Toggles the like on one vote, given by activityPid, through a single request used for both like
 * and unlike.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 点赞 / 取消点赞投票
 */
public final class UpdateUserLikeVote implements IRequestApi {
    /**
     * 投票pid
     */
    private String activityPid;

    public UpdateUserLikeVote setActivityPid(String activityPid) {
        this.activityPid = activityPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/votingActivity/updateLike";
    }
}
