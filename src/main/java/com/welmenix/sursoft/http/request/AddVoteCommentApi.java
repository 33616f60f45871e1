/*
 * Adds a comment to a vote, with the same shape as the post comment request but keyed by
 * activityPid and sent to the vote comment path; setters chain by returning this.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 评论投票
 */
public final class AddVoteCommentApi implements IRequestApi {
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 投票pid
     */
    private String activityPid;
    /**
     * 评论内容
     */
    private String content;

    public AddVoteCommentApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * The vote is identified through an activity pid, so a vote's pid goes in this field.
     */
    public AddVoteCommentApi setActivityPid(String activityPid) {
        this.activityPid = activityPid;
        return this;
    }

    public AddVoteCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "api/discuss/vote/add";
    }
}
