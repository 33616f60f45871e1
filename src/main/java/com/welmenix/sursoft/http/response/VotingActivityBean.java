/*
 * One option of a vote: its pid, the activityPid it belongs to, its text, its vote count and
 * whether the current user chose it. It is Serializable, so it can be passed in an Intent.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 投票选项
 */
public class VotingActivityBean implements Serializable {

    private String pid;
    private String activityPid;
    /** 选项内容 */
    private String content;
    /** 票数 */
    private int num;
    /** 我是否投的这一项 */
    private boolean ifVote;

    public String getPid() {
        return pid;
    }

    public String getActivityPid() {
        return activityPid;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    /**
     * num and ifVote are the only fields with setters, so they are the only ones that change after
     * parsing.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public boolean isIfVote() {
        return ifVote;
    }

    public void setIfVote(boolean ifVote) {
        this.ifVote = ifVote;
    }
}
