/*
 * Robolectric tests cover the app's update path against the test server. The about screen shows
 * the current version, and its update check either shows a toast that the app is already up to
 * date or, once the installed versionCode is lowered to 0, opens UpdateActivity with the new
 * version name and notes. UpdateActivity is started with intent extras for the version names, the
 * notes and a file URL. It downloads into the public Downloads folder and then starts an install
 * intent through a FileProvider that the test registers. If the download fails, the screen shows
 * the failed status and no file is left behind.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.aboutme.AboutmeActivity;
import com.welmenix.sursoft.module.mine.update.UpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * About the app (the update check), the update download.
 */
public class UpdateTest extends MineTest {

    @Test
    public void updateCheckOpensTheUpdateScreenOnlyForANewerVersion() throws Exception {
        signIn("");
        AboutmeActivity a = Robolectric.buildActivity(AboutmeActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) a.findViewById(R.id.versionLabel)).getText().toString());
        click(a.findViewById(R.id.checkUpdateView));
        // Here the installed versionCode is unchanged, so the check ends in a toast and no screen
        // is started.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本，无需更新", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Setting the shadow package's versionCode to 0 makes the server's version newer. The
        // about screen is built again only after this change.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        a = Robolectric.buildActivity(AboutmeActivity.class).setup().get();
        // `a` is reassigned, so a lambda cannot capture it; `about` is an effectively final copy
        // for the wait below.
        AboutmeActivity about = a;
        click(a.findViewById(R.id.checkUpdateView));
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1.0", next.getStringExtra("futureName"));
        assertNotNull(next.getStringExtra("content"));
    }

    /**
     * The FileProvider of the manifest, as the device registers it (Robolectric registers no
     * manifest provider by itself), over a device's storage: its public Download folder inside the
     * external storage (Robolectric keeps the two apart).
     */
    private void registerFileProvider() {
        // Must run before the activity is built, so that the provider and the changed storage root
        // are in place when the install intent is created.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.welmenix.sursoft.provider";
        info.packageName = app.getPackageName();
        info.name = FileProvider.class.getName();
        info.applicationInfo = app.getApplicationInfo();
        info.metaData = new Bundle();
        // FileProvider reads its path rules from the XML resource named under this metadata key;
        // without it no content URI can be made for the downloaded file.
        info.metaData.putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
    }

    @Test
    public void updateDownloadsTheFileAndAsksToInstallIt() {
        registerFileProvider();
        // The extra keys, "versonName" included, are used exactly as written, and "url" points
        // into the test server's files path.
        Intent intent = new Intent(app, UpdateActivity.class)
                .putExtra("futureName", "1.1")
                .putExtra("versonName", "1.0")
                .putExtra("content", "修复问题+新增功能")
                .putExtra("url", server.baseUrl() + "files/placeholder.png");
        UpdateActivity a = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals("最新版本：1.1", ((TextView) a.findViewById(R.id.textView19)).getText().toString());
        // Each '+' in the content extra becomes a line break on screen, so "修复问题+新增功能" shows as
        // two lines.
        assertEquals("修复问题\n新增功能", ((TextView) a.findViewById(R.id.textView21)).getText().toString());

        Button update = a.findViewById(R.id.updateBtn);
        click(update);
        // The download finishes asynchronously, so the test waits for the button text to change to
        // the success string.
        waitUntil(() -> a.getString(R.string.update_status_successful).equals(update.getText().toString()));
        // The expected file name is app_name + "_v" + futureName + ".apk", here ending in
        // "_v1.1.apk", inside the public Downloads folder.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                a.getString(R.string.app_name) + "_v1.1.apk");
        assertTrue(apk.length() > 0);
        // Once the download succeeds, an ACTION_VIEW intent with the APK MIME type is started.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() {
        // The URL names a file that the test expects the server not to have, so the download
        // fails; this test registers no FileProvider.
        Intent intent = new Intent(app, UpdateActivity.class)
                .putExtra("futureName", "1.2")
                .putExtra("versonName", "1.0")
                .putExtra("content", "")
                .putExtra("url", server.baseUrl() + "files/missing.apk");
        UpdateActivity a = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        Button update = a.findViewById(R.id.updateBtn);
        click(update);
        waitUntil(() -> a.getString(R.string.update_status_failed).equals(update.getText().toString()));
        // The name uses futureName "1.2", so this checks that the failed download left nothing
        // under the name it would have used.
        assertTrue(!new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                a.getString(R.string.app_name) + "_v1.2.apk").exists());
    }
}
