/*
 * Result of a file upload; getUrl returns the address the server gave the stored file.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 上传文件的结果
 */
public class UpdateImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
