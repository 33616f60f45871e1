/*
 * Asks the server whether a newer build exists, sending the installed version as a string plus a
 * platform code.
 */
package com.welmenix.sursoft.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 检查更新
 */
public final class CheckUpdateApi implements IRequestApi {
    /**
     * 当前安装的版本号
     */
    private String versionCode;
    /**
     * 系统  0 安卓
     */
    private int system;

    public CheckUpdateApi setVersionCode(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * If setSystem is never called, system stays 0, the Android code.
     */
    public CheckUpdateApi setSystem(int system) {
        this.system = system;
        return this;
    }

    @Override
    public String getApi() {
        return "api/app/checkUpdate";
    }
}
