package com.welmenix.sursoft.http.response;

/**
 * desc   : 版本信息
 */
public class CheckUpdateBean {

    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
