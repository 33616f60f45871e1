package com.welmenix.sursoft.common;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileDownloadManager;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.RequestHandler;
import com.welmenix.sursoft.http.server.DonateServer;
import com.welmenix.sursoft.http.server.JsonRequestServer;
import com.welmenix.sursoft.http.server.NewsServer;
import com.welmenix.sursoft.http.server.ReleaseServer;
import com.welmenix.sursoft.http.server.UpdateServer;
import com.welmenix.sursoft.http.server.UserServer;

import okhttp3.OkHttpClient;

/**
 * desc   : 项目中的 Application 基类
 *
 * Sets up the toasts, the activity stack and EasyHttp (OkHttp, {@link RequestHandler}, the root
 * server). Every request goes to the server chosen last with one of the changeXServer methods.
 *
 * The system property {@value #SERVER_PROPERTY} (e.g. http://127.0.0.1:8080/), when set, sends
 * every request to that base URL instead, keeping the path after the host of the chosen server
 * (https://app.example/7038/ becomes http://127.0.0.1:8080/7038/).
 */
public final class MyApplication extends Application {

    /** 指向本机服务器的设置 */
    public static final String SERVER_PROPERTY = "sursoft.server";

    /** 聊天部分的管理类，第一次用到时创建 */
    private IMClientManager mIMClientManager;
    /** 文件上传、下载队列 */
    private final BigFileUploadManager mBigFileUploadManager = new BigFileUploadManager();
    private final BigFileDownloadManager mBigFileDownloadManager = new BigFileDownloadManager();

    @Override
    public void onCreate() {
        super.onCreate();
        initSdk(this);
    }

    /**
     * 聊天部分的管理类（IM SDK、本地用户和各数据提供者）
     */
    public IMClientManager getIMClientManager() {
        if (mIMClientManager == null) {
            mIMClientManager = new IMClientManager(this);
        }
        return mIMClientManager;
    }

    public BigFileUploadManager getBigFileUploadManager() {
        return mBigFileUploadManager;
    }

    public BigFileDownloadManager getBigFileDownloadManager() {
        return mBigFileDownloadManager;
    }

    /**
     * 初始化一些第三方框架
     */
    private static void initSdk(MyApplication application) {
        ToastUtils.init(application);
        ActivityStackManager.getInstance().init(application);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        EasyConfig.with(okHttpClient)
                .setServer(server(new ReleaseServer()))
                .setHandler(new RequestHandler())
                .into();
    }

    /**
     * 切换到主服务器
     */
    public void changeRootServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new ReleaseServer()));
    }

    /**
     * 切换到用户服务器
     */
    public void changeUserServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new UserServer()));
    }

    /**
     * 切换到资讯服务器
     */
    public void changeNewsServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new NewsServer()));
    }

    /**
     * 切换到上传服务器
     */
    public void changeUpdateServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new UpdateServer()));
    }

    /**
     * 切换到捐赠服务器
     */
    public void changeDonateServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new DonateServer()));
    }

    /**
     * 切换到主服务器（请求参数为 JSON）
     */
    public void changeJsonRootServer(MyApplication application) {
        EasyConfig.getInstance().setServer(server(new JsonRequestServer()));
    }

    /**
     * The server itself, or, when {@value #SERVER_PROPERTY} is set, the same server moved to that
     * base URL.
     */
    private static IRequestServer server(IRequestServer server) {
        String baseUrl = System.getProperty(SERVER_PROPERTY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return server;
        }
        return new LocalServer(server);
    }

    /**
     * The address, or, when {@value #SERVER_PROPERTY} is set, the same address on that base URL:
     * the path after "scheme://host[:port]/" is kept.
     */
    public static String localUrl(String url) {
        String baseUrl = System.getProperty(SERVER_PROPERTY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return url;
        }
        baseUrl = baseUrl.trim();
        int start = url.indexOf("://");
        int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
        String path = slash < 0 ? "" : url.substring(slash + 1);
        return (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + path;
    }

    /**
     * 本机服务器：基地址换成设置的地址，主机之后的路径、参数路径和请求体类型不变
     */
    private static final class LocalServer implements IRequestServer {

        private final String mHost;
        private final IRequestServer mServer;

        private LocalServer(IRequestServer server) {
            mServer = server;
            mHost = localUrl(server.getHost());
        }

        @Override
        public String getHost() {
            return mHost;
        }

        @Override
        public String getPath() {
            return mServer.getPath();
        }

        @Override
        public BodyType getType() {
            return mServer.getType();
        }
    }
}
