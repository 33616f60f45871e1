/*
 * Submits a new organization: callers chain an icon, a cover picture, a name, a numeric type and
 * an introduction, and getApi always returns the organization add path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 创建组织
 */
public final class CreateOrgApi implements IRequestApi {
    /**
     * 组织图标
     */
    private String badge;
    /**
     * 组织封面
     */
    private String pictureUrl;
    /**
     * 组织名称
     */
    private String name;
    /**
     * 组织类型
     */
    private int type;
    /**
     * 组织简介
     */
    private String introduction;

    /**
     * Stored exactly as given; no image handling or checking happens in this class.
     */
    public CreateOrgApi setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public CreateOrgApi setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public CreateOrgApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * If setType is never called, type stays 0.
     */
    public CreateOrgApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateOrgApi setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/add";
    }
}
