/*
 * Holds one organization album read from a server response: id, name, url and creation time, all
 * strings. It implements Serializable, so an instance can go into an Intent extra.
 */
package com.welmenix.sursoft.http.response;

import java.io.Serializable;

/**
 * desc   : 组织相册
 */
public class PhotosBean implements Serializable {

    private String id;
    private String name;
    private String url;
    private String crtTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
