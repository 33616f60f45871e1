/*
 * initView sets the language label once. onResume refreshes the phone number and the cache size
 * each time the screen comes back. onViewClicked switches on the view id to open a child screen,
 * clear the cache or confirm logout. The cache size comes from a recursive walk of getCacheDir and
 * is shown in KB or MB.
 */
package com.welmenix.sursoft.module.mine.set;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.response.LoginBean;
import com.welmenix.sursoft.module.mine.changemobile.ChangeMobileActivity;
import com.welmenix.sursoft.module.mine.language.LanguageActivity;
import com.welmenix.sursoft.module.mine.set.font.FontActivity;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.SpUserUtils;
import com.welmenix.widget.layout.SettingBar;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * describe：选项设置
 * The settings hub: the bound phone (change it), the language, the font size, the cache (clear
 * it) and the logout button. Logging out forgets the stored token and restarts the app from
 * SplashActivity, as a language change does.
 */
public class SettingActivity extends MyActivity {

    TitleBar mTitleBar;
    SettingBar phoneView;
    SettingBar bindView;
    SettingBar sbLanguage;
    SettingBar clearContent;
    Button logoutButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The stored code must be non-null, because equals is called on it. An empty value shows
        // simplified Chinese. Any code other than en, zh or empty shows traditional Chinese.
        String language = SpUserUtils.getString(getContext(), "language");
        if (language.equals("en")) {
            sbLanguage.setRightText("English");
        } else if (language.equals("zh") || language.length() == 0) {
            sbLanguage.setRightText("中文简体");
        } else {
            sbLanguage.setRightText("中文繁體");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on each return, so a changed number appears at once.
        phoneView.setRightText(DataCenter.getPhone());
        clearContent.setRightText(formatSize(sizeOf(getCacheDir())));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phoneView:
                startActivity(new Intent(this, ChangeMobileActivity.class));
                break;
            case R.id.sbLanguage:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id.sbFont:
                startActivity(new Intent(this, FontActivity.class));
                break;
            case R.id.clearContent:
                // Deletes everything inside the cache directory but keeps the directory itself,
                // then measures it again. Any file that could not be deleted still counts toward
                // the new size.
                deleteContents(getCacheDir());
                clearContent.setRightText(formatSize(sizeOf(getCacheDir())));
                toast("清除成功");
                break;
            // The logout button carries the id uploadButton, and the dialog's listener runs logout
            // on confirm.
            case R.id.uploadButton:
                new MessageDialog.Builder(this)
                        .setMessage("确定要退出登录吗？")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(dialog -> logout())
                        .show();
                break;
            // These two ids, and any other id, show the same placeholder toast.
            case R.id.bindView:
            case R.id.passwordView:
            default:
                toast("加紧开发中，敬请期待");
                break;
        }
    }

    private void logout() {
        // The token is removed both from storage and from the HTTP client's global headers, so
        // later requests go out without it. DataCenter is then reset from an empty LoginBean.
        getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().remove("token").apply();
        EasyConfig.getInstance().getHeaders().remove("token");
        DataCenter.initData(new LoginBean());
        DataCenter.setVerifyStatus(2);
        DataCenter.setReadVerifyStatus(false);
        // The restart runs inside the observer, so it waits until doLogoutNoConfirm notifies it.
        // The root server is changed before SplashActivity starts.
        SplashActivity.doLogoutNoConfirm(ActivityStackManager.getInstance().getApplication(), false, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                MyApplication application = ActivityStackManager.getInstance().getApplication();
                application.changeRootServer(application);
                Intent intent = new Intent(application, SplashActivity.class);
                // Started from the application context, so it needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        });
    }

    /**
     * A file counts its length, and a directory sums its children recursively. listFiles returns
     * null for a path that is not a readable directory, so that path adds 0.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, because File.delete fails on a non-empty
     * directory. For a plain file listFiles is null, so the recursion stops there.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Below 1 MiB the size shows in KB with one decimal: 1536 bytes gives 1.5KB. From 1048576
     * bytes up it shows in MB: 3145728 gives 3.0MB. The decimal separator follows the default
     * locale.
     */
    private static String formatSize(long size) {
        if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }
}
