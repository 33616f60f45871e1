/*
 * Removes a single picture from an album by its pid; unlike the album delete, the path lives under
 * api/picture.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 删除相册里的图片
 */
public final class DeleteOrgPicture implements IRequestApi {
    /**
     * 图片pid
     */
    private String pictureId;

    public DeleteOrgPicture setPictureId(String pictureId) {
        this.pictureId = pictureId;
        return this;
    }

    @Override
    public String getApi() {
        return "api/picture/delete";
    }
}
