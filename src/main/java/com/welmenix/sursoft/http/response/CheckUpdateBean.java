/*
 * Read-only version record pairing an int versionCode with text name, notes and download address;
 * versionCode reads 0 when missing.
 */
package com.welmenix.sursoft.http.response;

/**
 * desc   : 版本信息
 */
public class CheckUpdateBean {

    private int versionCode;
    /** 新版本名称 */
    private String versionName;
    /** 更新说明，'+' 分行 */
    private String content;
    /** 安装包下载地址 */
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
