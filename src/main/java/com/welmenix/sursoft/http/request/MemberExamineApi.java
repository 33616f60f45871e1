/*
 * Records the decision on one membership application, given by its id and a state, sent to a fixed
 * path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核入会申请
 */
public final class MemberExamineApi implements IRequestApi {
    /**
     * 申请id
     */
    private String id;
    /**
     * 1 通过  2 驳回
     */
    private int state;

    public MemberExamineApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The state is stored unchecked, and left unset it stays 0, which matches neither 1 nor 2.
     */
    public MemberExamineApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/memberExamine";
    }
}
