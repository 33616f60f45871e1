// Stand-in for EasyHttp's PostRequest (com.hjq.http, not served by any registry).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST to the server current when it was created: host + path + api. The request object's
 * non-static fields that are not null (and not empty collections), after the global parameters,
 * go as a form, as JSON for {@link BodyType#JSON}, or as multipart when one is a File.
 */
public final class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LifecycleOwner mLifecycle;
    private final IRequestServer mServer;
    private IRequestApi mApi;
    /** The object whose fields are sent; null when only an api path was given. */
    private Object mParamsSource;

    public PostRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
        // The server is read once here and no call can change it for one request. The library's
        // requests also take a server(...) call that overrides the global one.
        mServer = EasyConfig.getInstance().getServer();
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        mParamsSource = api;
        return this;
    }

    /**
     * Only the path: no fields are sent, just the global parameters.
     */
    public PostRequest api(String api) {
        mApi = () -> api;
        mParamsSource = null;
        return this;
    }

    public void request(OnHttpListener listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        Type type = resultType(listener);
        Call call = config.getClient().newCall(buildRequest(config));
        post(mLifecycle, () -> listener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(handler, listener, call, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try {
                    result = handler.requestSucceed(mLifecycle, mApi, response, type);
                } catch (Exception e) {
                    fail(handler, listener, call, e);
                    return;
                } finally {
                    response.close();
                }
                post(mLifecycle, () -> {
                    listener.onSucceed(result);
                    listener.onEnd(call);
                });
            }
        });
    }

    private void fail(IRequestHandler handler, OnHttpListener listener, Call call, Exception e) {
        Exception error = handler.requestFail(mLifecycle, mApi, e);
        post(mLifecycle, () -> {
            listener.onFail(error);
            listener.onEnd(call);
        });
    }

    private Request buildRequest(EasyConfig config) {
        Map<String, Object> params = new LinkedHashMap<>(config.getParams());
        if (mParamsSource != null) {
            params.putAll(fields(mParamsSource));
        }
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }

        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), text(entry.getValue()));
                }
            }
            body = builder.build();
        } else if (mServer.getType() == BodyType.JSON) {
            body = RequestBody.create(JSON, new Gson().toJson(params));
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), text(entry.getValue()));
            }
            body = builder.build();
        }

        Request.Builder request = new Request.Builder()
                .url(mServer.getHost() + mServer.getPath() + mApi.getApi())
                .post(body);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        return request.build();
    }

    /**
     * The non-static fields of the object and its superclasses, by name, leaving out nulls and
     * empty collections.
     */
    private static Map<String, Object> fields(Object source) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Every non-static field goes out under its own name. The library skips fields
                // marked with its HttpIgnore annotation and renames fields marked HttpRename, and
                // this stub reads neither.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(source);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())) {
                    continue;
                }
                map.put(field.getName(), value);
            }
        }
        return map;
    }

    /**
     * Plain values as their text, anything else (lists, beans) as JSON.
     */
    private static String text(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return new Gson().toJson(value);
    }

    /**
     * The type argument the listener gives HttpCallback or OnHttpListener, e.g. HttpData<X> for an
     * anonymous {@code new HttpCallback<HttpData<X>>(this) {...}}; Object when it gives none.
     */
    static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    /**
     * Runs the action on the main thread unless the lifecycle owner has been destroyed by then.
     */
    static void post(LifecycleOwner lifecycle, Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only the callback is dropped here, and the call still runs to its end. The library
            // also cancels a lifecycle owner's requests when that owner is destroyed.
            if (lifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                action.run();
            }
        });
    }
}
