/*
 * Carries one membership application as six read-only strings.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 入会申请
 */
public class AuditMemberBean {

    /**
     * The key is named id, whereas AuditFrameMemberBean names its key pid, so the two are read
     * through different getters.
     */
    private String id;
    private String phone;
    private String avator;
    private String name;
    private String organizationName;
    private String remake;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvator() {
        return avator;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getRemake() {
        return remake;
    }
}
