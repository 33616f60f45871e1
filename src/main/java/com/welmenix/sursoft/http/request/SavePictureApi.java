/*
 * Adds one or more pictures to one album in a single request, with chained setters for the
 * addresses, the module and the album id.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 向相册添加图片
 */
public final class SavePictureApi implements IRequestApi {
    /**
     * 图片地址，逗号分隔
     */
    private String url;
    /**
     * 所属模块，传 Organization
     */
    private String model;
    /**
     * 相册id
     */
    private String pid;

    /**
     * Several pictures travel as one string, for example a,b,c for three addresses. The setter
     * neither joins nor splits them.
     */
    public SavePictureApi setUrl(String url) {
        this.url = url;
        return this;
    }

    public SavePictureApi setModel(String model) {
        this.model = model;
        return this;
    }

    public SavePictureApi setPid(String pid) {
        this.pid = pid;
        return this;
    }

    @Override
    public String getApi() {
        return "api/picture/add";
    }
}
