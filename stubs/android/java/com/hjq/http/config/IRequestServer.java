// Stand-in for EasyHttp's IRequestServer (com.hjq.http, not served by any registry).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * The server a request goes to: host + path + the request's api.
 */
public interface IRequestServer {

    String getHost();

    default String getPath() {
        return "";
    }

    default BodyType getType() {
        return BodyType.FORM;
    }
}
