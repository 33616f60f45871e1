/*
 * Shows the current and newest versions with release notes, downloads the new APK into the public
 * Downloads folder and hands it to the system package installer. The version strings, notes and
 * download URL arrive as intent extras read in initData, which runs before initView uses them. Two
 * flags coordinate the update button. mDownloading blocks a second download while one is running,
 * and mDownloadComplete turns later clicks into an install of the saved file. getResources applies
 * a font scale from DataCenter so text follows the app's chosen size.
 */
package com.welmenix.sursoft.module.mine.update;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.CheckNet;
import com.welmenix.sursoft.aop.Permissions;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.widget.CircleProgress;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.DownloadInfo;
import com.hjq.http.model.HttpMethod;

import java.io.File;

import okhttp3.Call;

/**
 * describe： 更新
 */
public class UpdateActivity extends MyActivity {


    @BindView(R.id.textView19)
    TextView tvFuture;

    @BindView(R.id.textView13)
    TextView tvCurrent;

    @BindView(R.id.textView21)
    TextView tvContent;

    @BindView(R.id.updateBtn)
    Button updateBtn;

    /**
     * Looked up by id in initView rather than bound, and reset there so progress starts from
     * empty.
     */
    private CircleProgress mCircleProgress1;


    /**
     * Assigned when a download starts and read by installApk, so installing depends on a download
     * having been started first.
     */
    private File mApkFile;
    private boolean mDownloading;
    private boolean mDownloadComplete;

    private String futureName;
    private String versonName;
    private String content;
    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initData() {
        futureName = getIntent().getStringExtra("futureName");
        versonName = getIntent().getStringExtra("versonName");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        tvFuture.setText("最新版本：" + futureName);
        tvCurrent.setText("当前版本：" + versonName);
        // The notes extra uses '+' as its line separator and must be present, since replace is
        // called on it directly.
        String text = content.replace('+', '\n');
        System.out.println(text);

        tvContent.setText(text);
        mCircleProgress1 = findViewById(R.id.circle_progress);
        mCircleProgress1.reset();

    }

    /**
     * A click installs an already finished download, starts a new download, or does nothing while
     * a download is running.
     */
    @OnClick({R.id.updateBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.updateBtn:
                if (mDownloadComplete) { // 如已下载完成，则直接进行安装操作
                    installApk();
                } else if (!mDownloading) {
                    downloadApk();
                }
                break;

            default:
                break;
        }
    }

    @CheckNet
    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void downloadApk() {
        // Setting the flag before the request starts closes the gap in which a second click could
        // start another download.
        mDownloading = true;
        // The file name joins the app name and the new version; for example, version 2.1 gives a
        // name ending in _v2.1.apk.
        mApkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                getString(R.string.app_name) + "_v" + futureName + ".apk");

        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(mApkFile)
                .url(url)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onStart(Call call) {
                        mDownloading = true;
                        mDownloadComplete = false;
                        updateBtn.setText(R.string.update_status_start);
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        // The button stays disabled from the first progress report until
                        // completion or failure enables it again.
                        updateBtn.setEnabled(false);
                        mCircleProgress1.setValue(info.getDownloadProgress());
                    }

                    @Override
                    public void onComplete(DownloadInfo info) {
                        mDownloadComplete = true;
                        updateBtn.setText(R.string.update_status_successful);
                        updateBtn.setEnabled(true);

                        // Installation starts on its own once the file is complete, and a later
                        // click repeats it through mDownloadComplete.
                        installApk();
                    }


                    @Override
                    public void onError(DownloadInfo info, Exception e) {
                        updateBtn.setText(R.string.update_status_failed);
                        updateBtn.setEnabled(true);
                        // The partial file is deleted and mDownloadComplete stays false, so once
                        // onEnd clears mDownloading the next click downloads again.
                        info.getFile().delete();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Clearing the flag here lets a later click start a new download once this
                        // request has ended.
                        mDownloading = false;
                    }

                }).start();
    }

    @Permissions("android.permission.REQUEST_INSTALL_PACKAGES")
    private void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri apkUri;
        // From Android 7.0 a file Uri passed to another app throws, so a content Uri from
        // FileProvider is used instead; the authority must match a provider declared in the
        // manifest, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(getContext(), "com.welmenix.sursoft.provider", mApkFile);
            // 对目标应用临时授权该 Uri 所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(mApkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The new-task flag lets the installer start even when getContext is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Values not above 0.5 count as unset, the same threshold FontActivity uses for its stored
        // scale; any larger value replaces the configuration's fontScale before the resources are
        // returned.
        float sp = DataCenter.getFontSizeScale();
        if (sp > 0.5) {
            configuration.fontScale = DataCenter.getFontSizeScale();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }
}
