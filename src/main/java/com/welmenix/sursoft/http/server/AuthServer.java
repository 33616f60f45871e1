/*
 * Supplies a fixed base host for requests; only getHost is overridden, so all other settings come
 * from the interface defaults.
 */
package com.welmenix.sursoft.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * desc   : 地址管理类
 */
public class AuthServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://app.example/7018/";
    }
}
