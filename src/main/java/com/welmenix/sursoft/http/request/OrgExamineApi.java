/*
 * Sends the approve or reject decision for one organization, identified by id, to a fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 审核组织
 */
public final class OrgExamineApi implements IRequestApi {
    /**
     * 组织id
     */
    private String id;
    /**
     * 1 通过  2 驳回
     */
    private int state;

    public OrgExamineApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The value is stored unchecked, and an unset state stays 0.
     */
    public OrgExamineApi setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/examine";
    }
}
