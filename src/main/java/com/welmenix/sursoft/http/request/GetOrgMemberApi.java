/*
 * Lists members of one organization, chosen by its pid through the only setter; the request has no
 * paging fields.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 组织成员列表
 */
public final class GetOrgMemberApi implements IRequestApi {
    /**
     * 组织id
     */
    private String organizeDeptPid;

    public GetOrgMemberApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/memberList";
    }
}
