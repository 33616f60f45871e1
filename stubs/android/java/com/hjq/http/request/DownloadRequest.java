// Stand-in for EasyHttp's DownloadRequest (com.hjq.http, not served by any registry).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.DownloadInfo;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes what an absolute url answers into a file, with the global headers, reporting progress.
 */
public final class DownloadRequest {

    private final LifecycleOwner mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        EasyConfig config = EasyConfig.getInstance();
        Request.Builder builder = new Request.Builder().url(mUrl);
        if (mMethod == HttpMethod.POST) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        Call call = config.getClient().newCall(builder.build());
        DownloadInfo info = new DownloadInfo(mFile);
        PostRequest.post(mLifecycle, () -> mListener.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(call, info, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + mUrl);
                    }
                    write(r.body(), info);
                } catch (IOException e) {
                    fail(call, info, e);
                    return;
                }
                PostRequest.post(mLifecycle, () -> {
                    mListener.onComplete(info);
                    mListener.onEnd(call);
                });
            }
        });
    }

    private void write(ResponseBody body, DownloadInfo info) throws IOException {
        File parent = mFile.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        info.setTotalLength(total);
        long done = 0;
        int reported = -1;
        byte[] buffer = new byte[8192];
        // This always downloads and overwrites the whole file. The library's request can also take
        // an md5 and then skip a download whose existing file already matches it.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                info.setDownloadLength(done);
                int progress = info.getDownloadProgress();
                if (progress != reported) {
                    reported = progress;
                    PostRequest.post(mLifecycle, () -> mListener.onProgress(info));
                }
            }
        }
        // an unknown length is known now
        info.setTotalLength(done);
        info.setDownloadLength(done);
    }

    private void fail(Call call, DownloadInfo info, Exception e) {
        PostRequest.post(mLifecycle, () -> {
            mListener.onError(info, e);
            mListener.onEnd(call);
        });
    }
}
