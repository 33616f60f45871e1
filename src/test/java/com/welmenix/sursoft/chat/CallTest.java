/*
 * Voice calls between zhang in the app and li as a second IM client (Peer) are run through the
 * call screens under Robolectric. Outgoing calls start from the friend chat's "+" panel, and the
 * test answers as li with MT18, MT19 or MT20 packets built by call(). Incoming calls are MT17
 * packets from li; the main screen turns each into a VoiceChatFromActivity start, which the test
 * then builds itself from the captured intent. Li's side is checked by awaiting zhang's packets
 * counted per type, and the app's side through toasts, view visibility and whether screens finish.
 * Time-outs are run by advancing the main looper, not by real waiting.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatOutActivity;
import com.welmenix.sursoft.module.root.MainActivity;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Voice calls between zhang (the app) and li (a second IM client): calling out from the friend
 * chat, answering or rejecting on the incoming-call screen the main screen opens, and the video
 * request the main screen declines.
 */
public class CallTest extends ConversationBase {

    /**
     * Builds the call payload by string concatenation, so video appears as a bare boolean:
     * call("10003", "10002", false) gives {"f":"10003","t":"10002","video":false,"p":-1}.
     */
    private static String call(String from, String to, boolean video) {
        return "{\"f\":\"" + from + "\",\"t\":\"" + to + "\",\"video\":" + video + ",\"p\":-1}";
    }

    /** Opens the friend chat with li and picks "语音通话" in its "+" panel; returns the call screen. */
    private VoiceChatOutActivity callLiFromChat() {
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class,
                IntentFactory.createChatIntent(app, LI)).setup().get();
        chat.findViewById(R.id.chatting_more_button).performClick();
        // The first child of the "+" panel's layout is taken to be the GridView of actions.
        GridView grid = (GridView) ((android.view.ViewGroup) chat.findViewById(R.id.chatting_more_layout)).getChildAt(0);
        // Position 4 is checked to be the voice call item before the click, so a reordered panel
        // fails here instead of starting something else.
        assertEquals("语音通话", ((TextView) grid.getAdapter().getView(4, null, grid)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        // Robolectric only records the start, so the call screen is built from the recorded
        // intent.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(VoiceChatOutActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VoiceChatOutActivity.class, intent).setup().get();
    }

    /** Zhang calls li, li accepts, zhang hangs up. */
    @Test
    public void makeAVoiceCall() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        // chatLogin also waits until li is in the roster.
        chatLogin(ZHANG_TOKEN, LI);
        VoiceChatOutActivity out = callLiFromChat();
        assertEquals("李四", ((TextView) out.findViewById(R.id.tvName)).getText().toString());
        // The second argument is the count of MT17 packets li must have received; the call waits
        // for the first one and returns it.
        JsonObject request = li.awaitData(UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, 1);
        assertEquals(ZHANG, request.get("from").getAsString());
        // The call details sit as a JSON string in dataContent, which json() parses.
        assertFalse(json(request).get("video").getAsBoolean());

        li.send(ZHANG, UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A, call(LI, ZHANG, false));
        TextView status = out.findViewById(R.id.textView32);
        waitUntil(() -> "正在通话中...".equals(status.getText().toString()));
        assertEquals("对方已接听", ShadowToast.getTextOfLatestToast());
        assertEquals("挂断", ((TextView) out.findViewById(R.id.tvDoubleMeans)).getText().toString());

        click(out.findViewById(R.id.ivVoiceCancel));
        assertTrue(out.isFinishing());
        // Hanging up an answered outgoing call sends an abort (MT20) to li.
        li.awaitData(UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A, 1);
    }

    /** Error paths: a refused call closes without an abort; an unanswered one times out after 30 s. */
    @Test
    public void refusedAndUnansweredCalls() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN, LI);

        VoiceChatOutActivity refused = callLiFromChat();
        li.awaitData(UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, 1);
        li.send(ZHANG, UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, call(LI, ZHANG, false));
        waitUntil(refused::isFinishing);
        assertEquals("对方拒绝了通话", ShadowToast.getTextOfLatestToast());

        VoiceChatOutActivity unanswered = callLiFromChat();
        // This is the second MT17 li has received, so the count is 2.
        li.awaitData(UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, 2);
        // Advances the main looper 31 s, past the 30 s answer time, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(unanswered.isFinishing());
        assertTrue(ShadowToast.showedToast("对方无应答"));
        li.awaitData(UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A, 1);
        // only the unanswered call was aborted
        Thread.sleep(300);
        assertEquals(1, li.all(UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A).size());
    }

    /** The main screen with zhang logged in to chat (its home tab does the login). */
    private MainActivity mainScreen() {
        signIn(ZHANG_TOKEN);
        // Unlike openMessagesTab, this stays on the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The incoming call is sent only after li is in the roster.
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer()
                && app.getIMClientManager().getFriendsListProvider().isUserInRoster(LI));
        return main;
    }

    /** li calls; the main screen opens the incoming-call screen. */
    private ActivityController<VoiceChatFromActivity> incomingCall(MainActivity main, Peer li) throws Exception {
        li.send(ZHANG, UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, call(LI, ZHANG, false));
        // A one-element array lets the lambda store the intent it finds.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = started(main, VoiceChatFromActivity.class)) != null);
        assertEquals(LI, intent[0].getStringExtra("friendUIDForInit"));
        // The permissions are granted before the incoming-call screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The controller is returned so a caller can drive the screen's lifecycle later.
        ActivityController<VoiceChatFromActivity> from = Robolectric.buildActivity(VoiceChatFromActivity.class, intent[0]).setup();
        assertEquals("李四", ((TextView) from.get().findViewById(R.id.tvName)).getText().toString());
        return from;
    }

    /** Li calls, zhang answers (li is told), then hangs up. */
    @Test
    public void answerAnIncomingCall() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        MainActivity main = mainScreen();
        VoiceChatFromActivity from = incomingCall(main, li).get();

        click(from.findViewById(R.id.ivVoiceOn));
        JsonObject accept = li.awaitData(UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A, 1);
        assertEquals(ZHANG, json(accept).get("f").getAsString());
        assertEquals(View.VISIBLE, from.findViewById(R.id.clNormal).getVisibility());
        assertEquals(View.INVISIBLE, from.findViewById(R.id.clWait).getVisibility());

        // Ending an answered incoming call sends a reject (MT19), not an abort.
        click(from.findViewById(R.id.ivVoiceCancel));
        assertTrue(from.isFinishing());
        li.awaitData(UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, 1);
    }

    /** Zhang rejects one call; li cancels the next one before it is answered. */
    @Test
    public void rejectOrMissAnIncomingCall() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        MainActivity main = mainScreen();

        ActivityController<VoiceChatFromActivity> screen = incomingCall(main, li);
        VoiceChatFromActivity rejected = screen.get();
        click(rejected.findViewById(R.id.ivVoiceOff));
        assertTrue(rejected.isFinishing());
        li.awaitData(UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, 1);
        // The "对方已挂断" toast is awaited after rejecting.
        waitUntil(() -> "对方已挂断".equals(ShadowToast.getTextOfLatestToast()));
        // Rejecting must not send any accept first.
        assertTrue(li.all(UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A).isEmpty());
        // The first screen is destroyed before li calls again, so only one incoming-call screen is
        // alive.
        screen.pause().stop().destroy();

        VoiceChatFromActivity cancelled = incomingCall(main, li).get();
        li.send(ZHANG, UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A, call(LI, ZHANG, false));
        waitUntil(cancelled::isFinishing);
        assertTrue(ShadowToast.showedToast("对方已取消通话"));
    }

    /** From a caller not in the roster: answering shows the call and tells him; rejecting reaches him too. */
    @Test
    public void answerOrRejectACallerNotInTheRoster() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        // No friends are added and none are awaited, so li is not in zhang's roster.
        chatLogin(ZHANG_TOKEN);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The incoming-call intent is built by hand, because no main screen starts it here.
        Intent call = new Intent(app, VoiceChatFromActivity.class).putExtra("friendUIDForInit", LI);
        VoiceChatFromActivity answered = Robolectric.buildActivity(VoiceChatFromActivity.class, call).setup().get();
        click(answered.findViewById(R.id.ivVoiceOn));
        li.awaitData(UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A, 1);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.clNormal).getVisibility());

        // A second screen built from the same intent rejects; li then holds one reject.
        click(Robolectric.buildActivity(VoiceChatFromActivity.class, call).setup().get().findViewById(R.id.ivVoiceOff));
        li.awaitData(UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, 1);
    }

    /** A video call request reaches the main screen, which tells the user and declines it. */
    @Test
    public void incomingVideoCallOnTheMainScreen() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        MainActivity main = mainScreen();
        li.send(ZHANG, UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A, call(LI, ZHANG, true));
        JsonObject reject = li.awaitData(UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A, 1);
        // The reject keeps video set to true, as in li's request.
        assertTrue(json(reject).get("video").getAsBoolean());
        assertEquals("李四发来视频通话请求，暂不支持视频通话", ShadowToast.getTextOfLatestToast());
        // started returns null: the main screen opened no incoming-call screen for the video
        // request.
        assertEquals(null, started(main, VoiceChatFromActivity.class));
    }
}
