/*
 * Checks the user's own home page, the profile editing screen and the account-name screen. Results
 * are read back from DataCenter and from the backend's stored user info for up10002. signInZhang
 * signs in and sets the local chat user. confirmInput fills and confirms the latest text-input
 * dialog, which the nickname and account-name edits share. Saves are asynchronous, so most checks
 * wait on a toast, DataCenter or the server record. One test leaves the chat user unset, and there
 * the signature is not saved.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.changeAngu.ChangeAnguActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.mine.personal.PersonalActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/**
 * My home page, QR card and avatar; avatar, nickname, gender, signature;
 * the account name.
 */
public class ProfileTest extends MineTest {

    /**
     * Base64 image bytes that the avatar test writes to a temp file and returns as the picked
     * image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC";

    /** Signs in as 张三, whose chat identity (uid = his 超正ID) the IM login would have set. */
    private RosterElementEntity signInZhang() {
        signIn(ZHANG_TOKEN);
        // uid 10002 is the number later shown on the home page and in the QR code. whatsUp starts
        // empty, and the signature test reads it back from this object.
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid("10002");
        me.setNickname("张三");
        me.setWhatsUp("");
        app.getIMClientManager().setLocalUserInfo(me);
        return me;
    }

    /**
     * Works on whichever dialog is latest, so it must be called right after the click that opens
     * the text-input dialog.
     */
    private static void confirmInput(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.et_input_content, text);
        click(d.findViewById(R.id.tv_input_confirm));
    }

    /**
     * Runs in native graphics mode, so the QR image is drawn with real pixels that qrText can read
     * back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePageShowsMeMyCardAndAvatarAndLeadsToEditing() throws Exception {
        signInZhang();
        MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        assertEquals("张三", ((TextView) a.findViewById(R.id.tvHomeName)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tvHomeNum)).getText().toString().contains("10002"));

        click(a.findViewById(R.id.ivCode));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) card.findViewById(R.id.tv_qrcode_id)).getText().toString().startsWith("超正号："));
        // The QR text is JSON, and its userInfo.anguId must be 10002.
        String code = qrText(card.findViewById(R.id.iv_qrcode_image));
        assertEquals("10002", JsonParser.parseString(code).getAsJsonObject().getAsJsonObject("userInfo").get("anguId").getAsString());
        // The card dialog is dismissed so that the dialog opened by the avatar tap becomes the
        // latest one.
        card.dismiss();
        click(a.findViewById(R.id.ivHead));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_header_image) != null);

        click(a.findViewById(R.id.tv_home_edit));
        assertEquals(PersonalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesMine() throws Exception {
        signInZhang();
        // Storage and camera permissions are granted first, so the tap on the avatar starts the
        // picker for a result.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(a.findViewById(R.id.imageView2));
        // This intent is passed back with the result below, so the activity can match the result
        // to its request.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;

        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        // The stored avatar URL is captured first, so the wait can tell when the upload has
        // replaced it.
        String before = server.backend().userInfo("up10002").get("avator").getAsString();
        // The result returns the temp file's path in the select_result list.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> !before.equals(server.backend().userInfo("up10002").get("avator").getAsString()));
        String avatar = server.backend().userInfo("up10002").get("avator").getAsString();
        // The new avatar must be served from the backend's files path, and DataCenter must hold
        // the same URL.
        assertTrue(avatar.startsWith(server.baseUrl() + "files/"));
        assertEquals(avatar, DataCenter.getAvator());
    }

    @Test
    public void nicknameGenderAndSignatureAreSaved() {
        RosterElementEntity me = signInZhang();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        SettingBar name = a.findViewById(R.id.name);
        assertEquals("张三", name.getRightText().toString());

        click(name);
        confirmInput("张小三");
        // The toast comes first; the server record and then DataCenter are waited for after it.
        waitToast("修改成功");
        waitUntil(() -> "张小三".equals(server.backend().userInfo("up10002").get("nickname").getAsString()));
        waitUntil(() -> "张小三".equals(DataCenter.getNickname()));

        click(a.findViewById(R.id.sex));
        Dialog select = ShadowDialog.getLatestDialog();
        // Child index 1 of the gender list is chosen. The row shows female at once, and the saved
        // gender becomes 2 both in DataCenter and on the server.
        click(((android.view.ViewGroup) select.findViewById(R.id.ll_select_list)).getChildAt(1));
        click(select.findViewById(R.id.tv_select_confirm));
        assertEquals("女", ((SettingBar) a.findViewById(R.id.sex)).getRightText().toString());
        // DataCenter updates asynchronously, so the server value is read only after this wait.
        waitUntil(() -> DataCenter.getGender() == 2);
        assertEquals("2", server.backend().userInfo("up10002").get("gender").getAsString());

        click(a.findViewById(R.id.qianmingBar));
        Dialog sign = ShadowDialog.getLatestDialog();
        type(sign, R.id.et_qianming_content, "好好学习");
        click(sign.findViewById(R.id.tv_qianming_confirm));
        // The signature must land in the chat user object returned by signInZhang.
        waitUntil(() -> "好好学习".equals(me.getWhatsUp()));
        assertEquals("好好学习", ((SettingBar) a.findViewById(R.id.qianmingBar)).getRightText().toString());
    }

    /** Before the chat login: the signature dialog closes without a change. */
    @Test
    public void signatureWithoutChatLoginIsNotSaved() {
        // Signs in without setting a local chat user, unlike signInZhang.
        signIn(ZHANG_TOKEN);
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(a.findViewById(R.id.qianmingBar));
        Dialog sign = ShadowDialog.getLatestDialog();
        type(sign, R.id.et_qianming_content, "好好学习");
        click(sign.findViewById(R.id.tv_qianming_confirm));
        // The signature row keeps its empty text after confirming.
        assertEquals("", ((SettingBar) a.findViewById(R.id.qianmingBar)).getRightText().toString());
    }

    @Test
    public void emptyNicknameIsRefused() {
        signInZhang();
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(a.findViewById(R.id.name));
        // An empty nickname is refused with a toast, and the stored nickname stays as it was.
        confirmInput("");
        assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", server.backend().userInfo("up10002").get("nickname").getAsString());
    }

    @Test
    public void accountNameIsChangedAndChecked() {
        signInZhang();
        ChangeAnguActivity a = Robolectric.buildActivity(ChangeAnguActivity.class).setup().get();
        // The first input is empty and the second has non-ASCII letters; both are refused with
        // toasts. Each attempt reopens the input dialog with a fresh click.
        click(a.findViewById(R.id.changeAngu));
        confirmInput("");
        assertEquals("超正号不可为空", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.changeAngu));
        confirmInput("张san");
        assertEquals("只支持英文字母和数字", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.changeAngu));
        confirmInput("zhangsan2");
        // A valid name closes the screen, and then both DataCenter and the server hold it.
        waitUntil(a::isFinishing);
        assertEquals("zhangsan2", DataCenter.getUserName());
        assertEquals("zhangsan2", server.backend().userInfo("up10002").get("userName").getAsString());
    }
}
