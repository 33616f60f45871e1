// Stand-in for EasyHttp's HttpMethod (com.hjq.http, not served by any registry).
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST
}
