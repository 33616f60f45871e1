/*
 * Holds the text of one option when a vote is started. Its content can only be set.
 */
package com.welmenix.sursoft.module.workspace.vote;

/**
 * desc   : 发起投票时的一个选项
 */
public class VotingActivityInvolved {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
