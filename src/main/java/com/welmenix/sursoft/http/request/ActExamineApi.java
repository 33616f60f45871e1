/*
 * Describes the call that approves or rejects an activity: callers chain setPid and setState, and
 * getApi supplies a fixed relative endpoint.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 活动审核
 */
public final class ActExamineApi implements IRequestApi {
    /**
     * 活动pid
     */
    private String pid;
    /**
     * 1 通过  2 驳回
     */
    private int state;

    public ActExamineApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * If setState is never called, state stays 0, which matches neither documented code.
     */
    public ActExamineApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "api/alumniActivity/examine";
    }
}
