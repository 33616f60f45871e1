/*
 * Reads the installed version name and code from the package manager and shows the name, plus a
 * new-version mark when DataCenter.isNeedUpdate says so. A tap on the check row posts the
 * installed versionCode to the server. initData must fill both values before initView builds the
 * label and before any check is sent. The server's code decides the branch: a higher code opens
 * UpdateActivity with both names, the notes and the URL; any other reply is shown as its message.
 */
package com.welmenix.sursoft.module.mine.aboutme;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.CheckUpdateApi;
import com.welmenix.sursoft.http.response.CheckUpdateBean;
import com.welmenix.sursoft.module.mine.update.UpdateActivity;
import com.welmenix.sursoft.utils.DataCenter;

/**
 * About the app: the installed version, and the update check. When the server has a newer version
 * the update screen opens with it; otherwise the server's answer is shown.
 */
public class AboutmeActivity extends MyActivity {

    private TextView versionLabel;
    private TextView newLabel;
    /**
     * Installed version code. It stays 0 if the package can't be found, so any positive server
     * code then counts as newer.
     */
    private int versionCode;
    /**
     * Starts empty, so the label shows only its prefix when the package lookup fails.
     */
    private String versionName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutme;
    }

    @Override
    protected void initData() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // versionName keeps its empty default on this path.
            versionCode = 0;
        }
    }

    @Override
    protected void initView() {
        versionLabel = findViewById(R.id.versionLabel);
        // The new-version mark is toggled between VISIBLE and INVISIBLE, not GONE, so it keeps its
        // space in the layout either way.
        newLabel = findViewById(R.id.newImageView);
        versionLabel.setText("当前版本：" + versionName);
        newLabel.setVisibility(DataCenter.isNeedUpdate() ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.checkUpdateView).setOnClickListener(v -> checkUpdate());
    }

    private void checkUpdate() {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // changeRootServer is called on the application before this request is built; the
        // user-list screens call changeUserServer instead.
        app.changeRootServer(app);
        showDialog();
        EasyHttp.post(this)
                .api(new CheckUpdateApi().setVersionCode(String.valueOf(versionCode)).setSystem(0))
                .request(new HttpCallback<HttpData<CheckUpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CheckUpdateBean> data) {
                        CheckUpdateBean bean = data.getData();
                        // The comparison is strict. With an installed code of 10, a server code of
                        // 11 opens the update screen, while 10 or 9 shows the server's message.
                        if (bean.getVersionCode() > versionCode) {
                            Intent intent = new Intent(AboutmeActivity.this, UpdateActivity.class);
                            intent.putExtra("futureName", bean.getVersionName());
                            intent.putExtra("versonName", versionName);
                            intent.putExtra("content", bean.getContent());
                            intent.putExtra("url", bean.getUrl());
                            startActivity(intent);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }
}
