// Stand-in for EasyHttp's IRequestApi (com.hjq.http, not served by any registry).
package com.hjq.http.config;

/**
 * A request: its path after the server's host and path. Its non-static fields are the parameters.
 */
public interface IRequestApi {

    String getApi();
}
