/*
 * Deletes a post by its pid, set through one chained setter; the endpoint sits under api/blog
 * rather than the organization paths.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除动态
 */
public final class DeleteOrgDongtai implements IRequestApi {
    /**
     * 动态pid
     */
    private String pid;

    public DeleteOrgDongtai setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/blog/delete";
    }
}
