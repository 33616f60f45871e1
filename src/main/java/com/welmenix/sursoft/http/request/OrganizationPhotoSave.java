/*
 * Creates a new album for an organization, with a name and a cover image url, using three chained
 * setters. Pictures are added to an album through a separate request that names the album by its
 * id.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 新建组织相册
 */
public final class OrganizationPhotoSave implements IRequestApi {
    /**
     * 组织id
     */
    private String organizationId;
    /**
     * 相册名称
     */
    private String name;
    /**
     * 相册封面
     */
    private String url;

    public OrganizationPhotoSave setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
        return this;
    }

    public OrganizationPhotoSave setName(String name) {
        this.name = name;
        return this;
    }

    public OrganizationPhotoSave setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/photo/add";
    }
}
