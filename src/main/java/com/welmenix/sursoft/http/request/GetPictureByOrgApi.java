/*
 * Lists the pictures in one album: model names the owning module and pid the album, both set by
 * chained setters.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 相册里的图片
 */
public final class GetPictureByOrgApi implements IRequestApi {
    /**
     * 所属模块，传 Organization
     */
    private String model;
    /**
     * 相册id
     */
    private String pid;

    /**
     * Callers pass the string Organization; if unset, model stays null.
     */
    public GetPictureByOrgApi setModel(String model) {
        this.model = model;
        return this;
    }

    public GetPictureByOrgApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/picture/list";
    }
}
