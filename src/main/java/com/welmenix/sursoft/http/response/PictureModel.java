/*
 * Wraps the picture list of one album; getPictureList returns the held list itself, not a copy.
 */
package com.welmenix.sursoft.http.response;

import java.util.List;

/**
 * desc   : 相册里的图片列表
 */
public class PictureModel {

    private List<PictureBean> pictureList;

    public List<PictureBean> getPictureList() {
        return pictureList;
    }
}
