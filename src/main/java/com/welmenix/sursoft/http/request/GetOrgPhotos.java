/*
 * Lists one organization's albums; the organization id field is named organizationId here, rather
 * than organizeDeptPid as in the other organization requests.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织相册列表
 */
public final class GetOrgPhotos implements IRequestApi {
    /**
     * 组织id
     */
    private String organizationId;

    public GetOrgPhotos setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/photo/list";
    }
}
