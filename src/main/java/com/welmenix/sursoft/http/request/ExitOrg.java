/*
 * Requests leaving the organization whose pid is set through the only chained setter; the path is
 * constant.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 退出组织
 */
public final class ExitOrg implements IRequestApi {
    /**
     * 组织id
     */
    private String organizeDeptPid;

    public ExitOrg setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/exit";
    }
}
