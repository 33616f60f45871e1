/*
 * Updates an organization's cover picture, badge and introduction, identifying the organization by
 * id and the institution by deptId. Each setter returns this, so the five values can be set in one
 * chain before the request goes to its fixed path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 修改组织信息（背景、图标、简介）
 */
public final class OrganizationUpdateApi implements IRequestApi {
    /**
     * 组织id
     */
    private String id;
    /**
     * 机构id
     */
    private String deptId;
    /**
     * 组织封面
     */
    private String pictureUrl;
    /**
     * 组织图标
     */
    private String badge;
    /**
     * 组织简介
     */
    private String introduction;

    public OrganizationUpdateApi setId(String id) {
        this.id = id;
        return this;
    }

    public OrganizationUpdateApi setDeptId(String deptId) {
        this.deptId = deptId;
        return this;
    }

    public OrganizationUpdateApi setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public OrganizationUpdateApi setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    /**
     * Any of the three content setters can be skipped, and the skipped field then stays null.
     */
    public OrganizationUpdateApi setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/update";
    }
}
