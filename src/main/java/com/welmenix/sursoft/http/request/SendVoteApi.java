/*
 * Creates a vote with a title, a description, an institution, a duration type, an end time, a list
 * of options and cover pictures. Each setter returns this, so the whole request is built in one
 * chain. The options are held as a list of VotingActivityInvolved entries, so this request carries
 * a nested list where the other requests in this package carry only plain fields.
 */
package com.welmenix.sursoft.http.request;

import com.welmenix.sursoft.module.workspace.vote.VotingActivityInvolved;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 发起投票（以 JSON 提交）
 */
public final class SendVoteApi implements IRequestApi {
    /**
     * 投票说明
     */
    private String content;
    /**
     * 投票标题
     */
    private String title;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 期限  0 一天  1 一周  其他 长期
     */
    private int timeType;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 投票选项
     */
    private List<VotingActivityInvolved> votingActivityInvolvedList;
    /**
     * 封面图片，逗号分隔
     */
    private String coverPicture;

    public SendVoteApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SendVoteApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendVoteApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    /**
     * An unset timeType stays 0, which selects one day, not long term.
     */
    public SendVoteApi setTimeType(int timeType) {
        this.timeType = timeType;
        return this;
    }

    /**
     * endTime is a plain string, and nothing in this class checks it against timeType.
     */
    public SendVoteApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * The list is stored by reference, so any changes the caller makes to it before the request is
     * sent appear in the request.
     */
    public SendVoteApi setVotingActivityInvolvedList(List<VotingActivityInvolved> votingActivityInvolvedList) {
        this.votingActivityInvolvedList = votingActivityInvolvedList;
        return this;
    }

    public SendVoteApi setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
        return this;
    }

    @Override
    public String getApi() {
        return "api/votingActivity/add";
    }
}
