/*
 * Supplies a fixed base host, the same one JsonRequestServer uses, but keeps the interface's
 * default body type.
 */
package com.welmenix.sursoft.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * desc   : 地址管理类
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://staging.example/8026/";
    }
}
