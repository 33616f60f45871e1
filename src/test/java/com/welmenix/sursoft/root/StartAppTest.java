/*
 * Drives the app's start-up against the test server and checks where it leads. Each test either
 * starts the splash through startApp with a stored login token, or builds SplashActivity directly.
 * It then inspects the started intent, the values kept in DataCenter, and the headers and params
 * put into the global EasyConfig. The installed versionCode can be changed through the package
 * manager shadow beforehand to steer the update check, and MainActivity is built from the returned
 * intent to see how the outcome shows in its views.
 */
package com.welmenix.sursoft.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.http.EasyConfig;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app starts on SplashActivity, gets the public token, checks for updates and, with a
 * stored login token, the user's info, then opens MainActivity (or LoginActivity).
 */
public class StartAppTest extends ServerTest {

    @Test
    public void storedTokenSignsInAndOpensMainScreen() {
        // The returned intent is the screen the splash moved on to, and its component class names
        // that destination.
        Intent next = startApp(ZHANG_TOKEN);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("张三", DataCenter.getNickname());
        assertEquals(ZHANG_TOKEN, EasyConfig.getInstance().getHeaders().get("token"));
        // The public token is read back from the "UserInfo" preferences and must equal the param
        // sent with requests; the non-empty check stops two empty strings from passing as equal.
        String appToken = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("appAccessToken", "");
        assertEquals(appToken, EasyConfig.getInstance().getParams().get("appAccessToken"));
        assertFalse(appToken.isEmpty());
        // the installed version is the server's: "已是最新版本，无需更新" hides the update dot
        assertFalse(DataCenter.isNeedUpdate());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ivPoint).getVisibility());
    }

    @Test
    public void withoutStoredTokenMainScreenOpensDirectly() {
        // An empty stored token still leads to MainActivity rather than login, and no token header
        // is added.
        Intent next = startApp("");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", DataCenter.getToken());
        assertFalse(EasyConfig.getInstance().getHeaders().containsKey("token"));
    }

    @Test
    public void tokenTheServerRejectsLeadsToLogin() {
        // A token the server does not accept sends the user to LoginActivity and clears both the
        // stored token and the user pid.
        Intent next = startApp("expired-token");

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", DataCenter.getToken());
        assertEquals("", DataCenter.getUserPid());
    }

    /** A start request that finds no server offers a retry, which goes on once the server answers. */
    @Test
    public void unreachableServerOffersRetryThatGoesOn() throws Exception {
        // The splash is set up while the server is away, so its first start request fails and a
        // retry dialog appears, which waitUntil polls for.
        serverAway();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server is back before the retry is clicked, so the positive button's second attempt
        // can go through to MainActivity.
        serverBack();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void olderInstalledVersionShowsUpdateDot() {
        // Version 0 is below the server's, so the update flag is set and isAppStroe stays false.
        installedVersion(0);
        Intent next = startApp(ZHANG_TOKEN);

        assertTrue(DataCenter.isNeedUpdate());
        assertFalse(DataCenter.isAppStroe);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivPoint).getVisibility());
    }

    @Test
    public void newerInstalledVersionThanServerHidesChatAndWorkspaceTabs() {
        // Version 2 is above the server's, which sets isAppStroe; MainActivity then hides the chat
        // and workspace tabs and keeps the mine tab.
        installedVersion(2);
        Intent next = startApp("");

        assertTrue(DataCenter.isAppStroe);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_service).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine).getVisibility());
    }

    /** The versionCode the package manager reports for the app (the manifest says 1, as the server). */
    private void installedVersion(int versionCode) {
        // Writes straight into the shadow's mutable PackageInfo, so it has to run before startApp
        // reads the version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }
}
