/*
 * Configures requests to send their parameters as a JSON body to a fixed host, the same one
 * ReleaseServer returns. It also overrides the path with an empty string.
 */
package com.welmenix.sursoft.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * desc   : 地址管理类
 */
public class JsonRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        // 返回 BodyType.JSON 代表请求参数为 JSON
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        // 返回 Api 的环境域名
        return "https://staging.example/8026/";
    }

    /**
     * Returns an empty path rather than null, so no extra segment comes from this config.
     */
    @Override
    public String getPath() {
        return "";
    }
}
