/*
 * Turns each successful OkHttp response into the type the caller asked for: the raw Response, the
 * body text, or an object parsed from JSON by the Gson built here. A parsed result that is an
 * HttpData is checked for code 200. Any other code is thrown as an exception carrying the server's
 * message. requestFail passes errors on unchanged.
 */
package com.welmenix.sursoft.http.model;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.welmenix.sursoft.http.json.BooleanTypeAdapter;
import com.welmenix.sursoft.http.json.DoubleTypeAdapter;
import com.welmenix.sursoft.http.json.FloatTypeAdapter;
import com.welmenix.sursoft.http.json.IntegerTypeAdapter;
import com.welmenix.sursoft.http.json.ListTypeAdapter;
import com.welmenix.sursoft.http.json.LongTypeAdapter;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * desc   : 请求处理类
 *
 * Parses every answer with a Gson that uses the lenient adapters of http/json. An answer whose
 * code is 200 is a success; any other code becomes a failure carrying the server's message.
 */
public final class RequestHandler implements IRequestHandler {

    /** 成功的返回码 */
    public static final int CODE_SUCCESS = 200;

    /**
     * Adapters are registered for both the primitive and the boxed form, because Gson looks them
     * up by exact type. The List adapter is a hierarchy adapter, so it covers every List subtype
     * too.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
            .create();

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // Checked before the body is touched, so this caller gets the response with its body still
        // unread.
        if (Response.class.equals(type)) {
            return response;
        }

        ResponseBody body = response.body();
        // The body can be read only once, so its text is kept here and reused below. A missing
        // body reads as empty text.
        String text = body == null ? "" : body.string();

        if (String.class.equals(type)) {
            return text;
        }

        Object result = mGson.fromJson(text, type);
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            if (model.getCode() != CODE_SUCCESS) {
                // For example, {"code":401,"message":"..."} becomes an Exception whose message is
                // the server's text. A parsed type that is not an HttpData is returned without any
                // code check.
                throw new Exception(model.getMessage());
            }
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        return e;
    }
}
