/*
 * Submits an application to join an organization, with the organization id, a remark, and the
 * applicant's name and phone. Each setter returns this, so all four values can be set in one chain
 * before the request goes to its fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 申请加入组织
 */
public final class JoinOrgApi implements IRequestApi {
    /**
     * 组织id
     */
    private String organizeDeptPid;
    /**
     * 备注
     */
    private String remake;
    /**
     * 申请人昵称
     */
    private String name;
    /**
     * 申请人手机号
     */
    private String phone;

    public JoinOrgApi setOrganizeDeptPid(String organizeDeptPid) {
        this.organizeDeptPid = organizeDeptPid;
        return this;
    }

    public JoinOrgApi setRemake(String remake) {
        this.remake = remake;
        return this;
    }

    public JoinOrgApi setName(String name) {
        this.name = name;
        return this;
    }

    public JoinOrgApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/join";
    }
}
