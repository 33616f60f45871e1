/*
 * Deletes a vote by its pid, passed in the single string field ids, to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除投票
 */
public final class RemoveVote implements IRequestApi {
    /**
     * 投票pid
     */
    private String ids;

    public RemoveVote setIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public String getApi() {
        return "api/votingActivity/remove";
    }
}
