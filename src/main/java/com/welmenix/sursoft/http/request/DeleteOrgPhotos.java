/*
 * Deletes an organization album, identified by the id set through a chained setter and paired with
 * the album delete path.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除组织相册
 */
public final class DeleteOrgPhotos implements IRequestApi {
    /**
     * 相册id
     */
    private String id;

    public DeleteOrgPhotos setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/photo/delete";
    }
}
