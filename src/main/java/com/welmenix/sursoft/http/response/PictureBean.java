/*
 * One picture inside an album, read from a response: its pid and image url.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 相册里的图片
 */
public class PictureBean {

    private String pid;
    private String url;

    public String getPid() {
        return pid;
    }

    public String getUrl() {
        return url;
    }
}
