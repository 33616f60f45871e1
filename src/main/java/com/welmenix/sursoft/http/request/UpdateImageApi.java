/*
 * Names the upload endpoint and holds the file to send, set through a chained setter.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 *    desc   : 上传图片
 */

public final class UpdateImageApi implements IRequestApi {

    private File file;

    public UpdateImageApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return "api/file/upload";
    }

}
