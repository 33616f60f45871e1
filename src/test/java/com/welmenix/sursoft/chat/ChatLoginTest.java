package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.personal.PersonalActivity;
import com.welmenix.sursoft.module.mine.language.LanguageActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.SettingBar;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The chat login on opening the app, the chat logout and restart on a language change, and the
 * chat profile's signature.
 */
public class ChatLoginTest extends ConversationBase {

    /** Opening the app with a stored token logs zhang in to chat (and to calls) from the home tab. */
    @Test
    public void automaticChatLoginOnOpeningTheApp() {
        Intent main = startApp(ZHANG_TOKEN);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer() && server.im().isOnline(ZHANG));
        assertEquals(ZHANG, app.getIMClientManager().getLocalUserInfo().getUser_uid());
        assertEquals("张三", app.getIMClientManager().getLocalUserInfo().getNickname());
        // the login name is kept for the next login, the password is not
        android.content.SharedPreferences prefs = app.getSharedPreferences("rainbowchat_prefs", 0);
        assertTrue(prefs.contains("default_login_name"));
        assertFalse(prefs.contains("default_login_psw"));
    }

    /** An app older than the version the backend publishes is offered the update, and one below its must version is stopped. */
    @Test
    public void anOlderAppIsAskedToUpdate() throws Exception {
        Field installed = LoginHelper.class.getDeclaredField("versionCode");
        installed.setAccessible(true);
        int version = installed.getInt(null);
        installed.setInt(null, 0);
        try {
            Robolectric.buildActivity(MainActivity.class, startApp(ZHANG_TOKEN)).setup();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitUntil(() -> "您必须更新此版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            assertFalse(server.im().isOnline(ZHANG));
        } finally {
            installed.setInt(null, version);
        }
    }

    /** Error paths: no stored token starts no chat login; a token the chat server refuses shows the failure. */
    @Test
    public void noChatLoginWithoutAValidToken() throws Exception {
        Robolectric.buildActivity(MainActivity.class, startApp("")).setup();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(server.im().isOnline(ZHANG));
        assertNull(app.getIMClientManager().getLocalUserInfo());

        signIn(ZHANG_TOKEN);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host, DataCenter.getUserPid(),
                DataCenter.getUserPid(), "no-such-token", DataCenter.getAppAccessToken()), null, null).execute();
        // the wait dialog of the login task comes first
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !"正在登录…".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("账号或密码错误，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(app.getIMClientManager().getLocalUserInfo());
        assertFalse(server.im().isOnline(ZHANG));
    }

    /** Picking another language logs out of chat and restarts the app at the splash screen. */
    @Test
    public void chatLogoutAndRestartOnLanguageChange() {
        chatLogin(ZHANG_TOKEN);
        waitUntil(() -> server.im().isOnline(ZHANG));
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.languageView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(2).performClick();
        waitUntil(() -> !server.im().isOnline(ZHANG) && app.getIMClientManager().getLocalUserInfo() == null);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(language.isFinishing());
    }

    /** Zhang changes the signature on the profile screen; the chat server keeps it. */
    @Test
    public void editMySignature() {
        chatLogin(ZHANG_TOKEN);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        SettingBar signature = personal.findViewById(R.id.qianmingBar);
        assertEquals("未填写个性签名", signature.getRightText().toString());
        click(signature);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_qianming_content, "天天向上");
        dialog.findViewById(R.id.tv_qianming_confirm).performClick();
        waitUntil(() -> "天天向上".equals(signature.getRightText().toString()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("天天向上", app.getIMClientManager().getLocalUserInfo().getWhatsUp());
        String info = (String) HttpRestHelper.queryUserInfoFromServer(ZHANG, ZHANG).getReturnValue();
        assertEquals("天天向上", JsonParser.parseString(info).getAsJsonObject().get("whatsUp").getAsString());
    }
}
