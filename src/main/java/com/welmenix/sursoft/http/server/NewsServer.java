/*
 * Supplies a fixed base host, the same one ChatServer returns; every other setting comes from the
 * interface defaults.
 */
package com.welmenix.sursoft.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * desc   : 地址管理类
 */
public class NewsServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://app.example/7058/";
    }
}
