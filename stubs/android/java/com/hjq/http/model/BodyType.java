// Stand-in for EasyHttp's BodyType (com.hjq.http, not served by any registry).
package com.hjq.http.model;

/**
 * How a request's parameters are sent: as a form or as a JSON object.
 */
public enum BodyType {
    FORM,
    JSON
}
