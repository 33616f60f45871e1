/*
 * Vote entry with its options, author and counters; only the vote and like values have setters, so
 * caller code can update those in place while the rest stays as received. Because it is
 * Serializable, the option elements and a non-null CreateUser must be serializable too for an
 * instance to be written.
 */
package com.welmenix.sursoft.http.response;

import com.welmenix.sursoft.model.CreateUser;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 投票
 */
public class MyVotingBean implements Serializable {

    private String pid;
    private String title;
    private String userPid;
    /**
     * Null when absent; the getter returns this same list, so changes made through it show up
     * here.
     */
    private List<VotingActivityBean> votingActivityInvolvedList;
    /** 投票说明 */
    private String content;
    /** 图片，逗号分隔 */
    private String coverPicture;
    /**
     * crtTime and endTime are raw strings; nothing here relates endTime to timeType.
     */
    private String crtTime;
    private String endTime;
    /** 期限  0 一天  1 一周  其他 长期 */
    private int timeType;
    /** 总票数 */
    private int voteNum;
    private int likeNum;
    /** 我是否点赞 */
    private boolean ifLike;
    /** 我是否投过票 */
    private boolean ifVote;
    private CreateUser createUser;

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

    public String getContent() {
        return content;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getVoteNum() {
        return voteNum;
    }

    /**
     * Stores the count as given and leaves ifVote alone, so keeping the count and the flag in step
     * is left to the caller.
     */
    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Works like setVoteNum, for likeNum; ifLike is not changed by it.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isIfLike() {
        return ifLike;
    }

    public void setIfLike(boolean ifLike) {
        this.ifLike = ifLike;
    }

    public boolean isIfVote() {
        return ifVote;
    }

    public void setIfVote(boolean ifVote) {
        this.ifVote = ifVote;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }
}
