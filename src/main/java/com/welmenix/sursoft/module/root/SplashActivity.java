/*
 * Startup screen that reads the installed version code, applies the saved font scale and language,
 * and then runs a chain of network requests before deciding where to go. The chain fetches a
 * shared app access token and caches it, then checks for updates and sets the update flags in
 * DataCenter. If no user token is stored it opens MainActivity; otherwise it adds the token as a
 * request header, switches to the user server and fetches the user's info, opening MainActivity on
 * success or LoginActivity on failure. If the token or update step fails, a dialog lets the user
 * rerun the chain. The class also holds a static logout helper that reports the logout, signs out
 * of the IM server, clears notifications and activities, and stops downloads.
 */
package com.welmenix.sursoft.module.root;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.CheckUpdateApi;
import com.welmenix.sursoft.http.request.GetAppAccessTokenApi;
import com.welmenix.sursoft.http.request.GetUserInfo;
import com.welmenix.sursoft.http.response.AppAccessToken;
import com.welmenix.sursoft.http.response.CheckUpdateBean;
import com.welmenix.sursoft.http.response.LoginBean;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.LanguageUtil;
import com.welmenix.sursoft.utils.SPUtils;
import com.welmenix.sursoft.utils.SpUserUtils;
import com.welmenix.sursoft.utils.XStatusBar;
import com.eva.framework.dto.LogoutInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.util.Observable;
import java.util.Observer;

/**
 * desc   : 启动页
 */
@SuppressWarnings({"RedundantSuppression", "deprecation"})
public final class SplashActivity extends MyActivity {
    // Installed version code, read on every onResume and sent with the update check; it stays 0 if
    // the package lookup fails.
    private int versionCode;
    // Set on the first onResume and never cleared in this class, so later runs of loadUI come only
    // from the retry dialog.
    private boolean mLoading;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The int versionCode field is deprecated, which is why the class suppresses
            // deprecation warnings; its value is compared with the server's code in the update
            // check.
            this.versionCode = this.getActivity().getPackageManager().getPackageInfo("com.welmenix.sursoft", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        // Font scale stored under this key, defaulting to 1f (no scaling) when nothing was saved.
        DataCenter.setFontSizeScale((Float) SPUtils.get(this, "字体大小调整", 1f));

        // 切换语言
        LanguageUtil.changeAppLanguage(this, SpUserUtils.getString(getContext(), "language"));

        // loadUI runs only on the first onResume, so coming back to this screen does not repeat
        // the token, update and user-info requests.
        if (!mLoading) {
            mLoading = true;
            loadUI();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        // 如果当前 Activity 不是任务的根 Activity
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            final boolean hasCategoryLauncher = intent.hasCategory(Intent.CATEGORY_LAUNCHER);
            // A launcher start (MAIN action with LAUNCHER category) into a task that already has
            // other activities closes this splash, so the existing task is shown instead of
            // restarting the app.
            if (hasCategoryLauncher && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        initImmersionBar();
    }

    //初始化沉浸式
    protected void initImmersionBar() {
        // Tints the status bar for the splash screen.
        ImmersionBar.with(this).
                statusBarColor(R.color.tansWhite).
                init();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // false keeps light status bar icons over the splash background.
        return false;
    }

    protected void loadUI() {
        XStatusBar.setTransparent(this);
        SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // User token saved at login; the empty default means not logged in, and the update-check
        // callback uses it to choose the next screen.
        String token = sp.getString("token", "").toString();//第二个值是传值时的默认值

        MyApplication rootApp = ActivityStackManager.getInstance().getApplication();
        // Requests go to the root server first; the switch to the user server happens only after
        // the update check, and only when a token exists.
        rootApp.changeRootServer(rootApp);

        //获取公用令牌
        EasyHttp.post(this).api(new GetAppAccessTokenApi()).request(new HttpCallback<HttpData<AppAccessToken>>(this) {

            @Override
            public void onSucceed(HttpData<AppAccessToken> data) {


                //缓存公用令牌，保存至本地
                EasyConfig.getInstance().addParam("appAccessToken", data.getData().getAppAccessToken());

                // The token is also written to the UserInfo prefs and mirrored into DataCenter;
                // commit writes synchronously, so it is stored before the update check starts.
                SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("appAccessToken", data.getData().getAppAccessToken());
                DataCenter.setAppAccessToken(data.getData().getAppAccessToken());
                editor.commit();//提交数据


                // The update check runs only after the token succeeds, since it needs the
                // appAccessToken parameter added above.
                EasyHttp.post(SplashActivity.this)
                        .api(new CheckUpdateApi().setVersionCode(String.valueOf(versionCode)).setSystem(0))
                        .request(new HttpCallback<HttpData<CheckUpdateBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<CheckUpdateBean> data1) {
                                // Example: server code 5 with installed code 6 sets isAppStroe to
                                // true; server 6 with installed 6 sets it to false.
                                if (data1.getData().getVersionCode() < versionCode) {
                                    DataCenter.isAppStroe = true;
                                } else {
                                    DataCenter.isAppStroe = false;
                                }

                                // The need-update flag depends on the message text, not on version
                                // numbers: any message without "无需更新" sets it to true.
                                if (data1.getMessage().contains("无需更新")) {
                                    DataCenter.setNeedUpdate(false);
                                } else {
                                    DataCenter.setNeedUpdate(true);
                                }
                                // Empty token: skip the user-info request and go straight to
                                // MainActivity.
                                if (token.length() == 0) {
                                    final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // 添加请求头
                                    EasyConfig.getInstance().addHeader("token", token);

                                    MyApplication userApp = ActivityStackManager.getInstance().getApplication();
                                    userApp.changeUserServer(userApp);

                                    // 查询用户信息
                                    EasyHttp.post(SplashActivity.this).api(new GetUserInfo()).request(new HttpCallback<HttpData<LoginBean>>(SplashActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<LoginBean> data) {
                                            super.onSucceed(data);
                                            // Fills DataCenter with the profile before
                                            // MainActivity opens.
                                            DataCenter.initData(data.getData());
                                            final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            super.onFail(e);
                                            final Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                showRetry(e);
                            }
                        });
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                showRetry(e);
            }
        });


    }

    // The dialog cannot be cancelled, so OK is the only way out; each press reruns loadUI from the
    // token step, because the mLoading guard is checked only in onResume.
    private void showRetry(Exception e) {
        new AlertDialog.Builder(this)
                .setMessage(e.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadUI();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    // Empty implementation of the supertype's callback; the requests in this class use their own
    // anonymous HttpCallbacks.
    @Override
    public void onFail(Exception e) {

    }

    @Override
    public void onSucceed(Object o) {

    }

    /**
     * @param obsAfterLogoutIMServer 退出本地RainbowChat服务器后的处理对象
     */

    public static void doLogoutNoConfirm(Context context, boolean fromLocalLogout, Observer obsAfterLogoutIMServer){

        // 回调中需要调用的局部变量必须为final类型
        final Context _context = context;
        final Observer _obsAfterLogoutIMServer = obsAfterLogoutIMServer;

        // The server logout report runs in the background without waiting for it; the IM logout
        // below starts at once, in parallel.
        new AsyncTask<Object, Integer, Object>()
        {
            @Override
            protected Object doInBackground(Object... objects) {
                // The logout report is sent only when a local IM user is known; if it is null,
                // nothing is submitted.
                RosterElementEntity localUserInfo = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
                if(localUserInfo != null) {
                    LogoutInfo li = new LogoutInfo();
                    li.setUid(localUserInfo.getUser_uid());
                    li.setDeviceInfo("just in android!");
                    li.setOsType("0");

                    HttpRestHelper.submitLogoutToServer(li);
                }

                return null;
            }
        }.execute();

        // When the IM logout completes, its observer clears notifications and all activities, then
        // calls the caller's observer.
        IMClientManager.doLogoutIMServer(_context, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // 清除已有所有通知栏信息
                NotificationPromptHelper.cancalAllNotification(_context);
                // 清除任务堆栈中的所有Activity
                ActivityStackManager.getInstance().finishAllActivities();
                // The caller's observer is optional and is called with null arguments.
                if(_obsAfterLogoutIMServer != null)
                    _obsAfterLogoutIMServer.update(null, null);
            }
        });

        // 停用所有下载任务
        ActivityStackManager.getInstance().getApplication().getBigFileDownloadManager().clear();
    }


}
