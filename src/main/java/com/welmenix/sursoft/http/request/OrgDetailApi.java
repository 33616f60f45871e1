/*
 * Requests one organization's details. Unlike the detail requests that format an id into the path,
 * this one keeps the id in a field and its path stays fixed.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织详情
 */
public final class OrgDetailApi implements IRequestApi {
    /**
     * 组织id
     */
    private String id;

    public OrgDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/detail";
    }
}
