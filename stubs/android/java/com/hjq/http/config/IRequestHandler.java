// Stand-in for EasyHttp's IRequestHandler (com.hjq.http, not served by any registry).
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns every answer into the callback's result, or a failure into the exception the callback gets.
 * Both run off the main thread.
 */
public interface IRequestHandler {

    /**
     * Parses the answer into an object of {@code type} (the generic type of the HttpCallback).
     * A thrown exception goes through {@link #requestFail} to onFail.
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /**
     * The exception handed to onFail for a failed call or a failed requestSucceed.
     */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
