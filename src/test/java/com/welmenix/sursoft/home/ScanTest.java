/*
 * Feeds decoded QR texts into the scanner screen without a camera and checks where each text
 * leads. A person code opens add-friend, a group code joins the group on the chat server, and
 * other codes, including the user's own, show a toast. scan reaches the BarcodeView's private
 * result handler by reflection and posts a decode-success message to it, so the activity gets the
 * result through the same callback a real decode uses. scanner() drains the intents queued at
 * start-up, so later checks see only what the scan caused.
 */
package com.welmenix.sursoft.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The scanner screen, given its result the way the camera's decoder hands it over. */
public class ScanTest extends ServerTest {

    /**
     * Only the text and the QR format are filled in; the raw bytes, the result points and the
     * source image are null, so the screen works from the text alone.
     */
    private static void scan(ZXingActivity activity, String text) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) activity.findViewById(R.id.bv_barcode)).getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(view);
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // The message is queued on the handler's looper rather than handled at once, which is why
        // each test waits after scanning.
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
    }

    /** The scanner screen; its camera permission request is not part of these jobs. */
    private static ZXingActivity scanner() {
        ZXingActivity scanner = Robolectric.buildActivity(ZXingActivity.class).setup().get();
        while (shadowOf(scanner).getNextStartedActivity() != null) {
            continue;
        }
        return scanner;
    }

    /** A person's code opens "add friend" with that user. */
    @Test
    public void scanPersonToAddFriend() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scanner = scanner();
        // anguId 10001 is a different user from the signed-in one, whose chat id is 10002 as the
        // group query and the own-code case show, so this code is accepted.
        scan(scanner, "{\"codeType\":\"1\",\"userInfo\":{\"nickname\":\"管理员\",\"anguId\":10001}}");
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), intent.getComponent().getClassName());
        // The friend travels as a Serializable extra under the key __friendInfo__, with the
        // numeric anguId turned into the string uid.
        RosterElementEntity friend = (RosterElementEntity) intent.getSerializableExtra("__friendInfo__");
        assertEquals("10001", friend.getUser_uid());
        assertEquals("管理员", friend.getNickname());
    }

    /** A group's code joins the user to the group on the chat server. */
    @Test
    public void scanGroupToJoin() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scanner = scanner();
        scan(scanner, "{\"codeType\":\"2\",\"groupInfo\":{\"groupName\":\"北京校友会\",\"groupId\":\"g1002\","
                + "\"shareUserId\":\"10001\",\"shareNickName\":\"管理员\"}}");
        // The scanner finishes once the join is done. The chat server is then asked directly for
        // user 10002's groups, and the answer's text must include g1002.
        waitUntil(scanner::isFinishing);
        assertTrue(String.valueOf(HttpRestHelper.queryGroupsFromServer("10002").getReturnValue()).contains("g1002"));
    }

    /** Other codes: not ours, and the user's own. */
    @Test
    public void refusesOtherCodesAndOwnCode() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scanner = scanner();
        // A refusal leaves the scanner open, so one screen takes both codes. The own-code case is
        // told apart only by anguId 10002 matching the signed-in user.
        scan(scanner, "https://example.org/");
        waitUntil(() -> "目前仅支持扫个人和群二维码".equals(ShadowToast.getTextOfLatestToast()));
        scan(scanner, "{\"codeType\":\"1\",\"userInfo\":{\"nickname\":\"张三\",\"anguId\":10002}}");
        waitUntil(() -> "客官，您扫自己干嘛呀".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal started any screen.
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }

    /** Codes that mention codeType but are not the app's: an unknown type, and plain text. */
    @Test
    public void refusesForeignCodesNamingCodeType() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scanner = scanner();
        scan(scanner, "{\"codeType\":\"3\"}");
        waitToast("目前仅支持扫个人和群二维码");
        // settle lets the second scan be handled before counting. Two toasts in all means each
        // foreign code showed exactly one.
        scan(scanner, "codeType");
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
