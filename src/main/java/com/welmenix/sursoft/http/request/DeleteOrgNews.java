/*
 * Deletes an organization notice; the id goes in a field named ids, but the setter takes one
 * String and does no splitting or joining.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除组织公告
 */
public final class DeleteOrgNews implements IRequestApi {
    /**
     * 公告id
     */
    private String ids;

    public DeleteOrgNews setIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public String getApi() {
        return "api/organization/notice/delete";
    }
}
