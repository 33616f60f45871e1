package com.welmenix.sursoft.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.utils.DataCenter;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.After;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the chat tests share: the app's user logged in to chat the way the home tab does it, and
 * the messages tab with its rows.
 */
public abstract class ConversationBase extends ServerTest {

    static final String ADMIN = "10001", ZHANG = "10002", LI = "10003";

    @org.junit.Before
    public void playSounds() {
        // the prompt sounds are raw resources Robolectric's player knows nothing of: give each a length
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void closeChat() {
        ClientCoreSDK.getInstance().release();
        VoiceChatFromActivity.beCalling = false;
    }

    /**
     * Signs in with the token and logs in to chat through LoginHelper, as NewHomeFragment does,
     * then waits for these friends in the roster (it loads in the background after the login).
     */
    void chatLogin(String token, String... friends) {
        signIn(token);
        chatLogin(Robolectric.buildActivity(Activity.class).setup().get());
        for (String f : friends) {
            waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster(f));
        }
    }

    static String body(int ty, String from, String nick, String to, String m) {
        JsonObject o = new JsonObject();
        o.addProperty("ty", ty);
        o.addProperty("f", from);
        o.addProperty("nickName", nick);
        o.addProperty("t", to);
        o.addProperty("m", m);
        return o.toString();
    }

    static JsonObject json(JsonObject packet) {
        return JsonParser.parseString(packet.get("dataContent").getAsString()).getAsJsonObject();
    }

    /** The rows a chat screen shows. */
    static List<String> rows(Activity chat) {
        ListView list = chat.findViewById(R.id.chatting_list_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return shown;
    }

    /** The chat login the home tab runs on opening the app (NewHomeFragment), with host as its screen. */
    static void chatLogin(Activity host) {
        AtomicBoolean done = new AtomicBoolean();
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host, DataCenter.getUserPid(),
                DataCenter.getUserPid(), DataCenter.getToken(), DataCenter.getAppAccessToken()), null, (o, a) -> done.set(true)).execute();
        waitUntil(done::get);
    }

    /** Opens the app's main screen on the messages tab. */
    static MainActivity openMessagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_chat));
        return main;
    }

    /** The view of the messages tab's row with that title, or null. */
    static View row(ListView list, String title) {
        ListAdapter a = list.getAdapter();
        if (a == null) {
            return null;
        }
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.main_alarms_list_item_titleView)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The position of the messages tab's row with that title, or -1. */
    static int position(ListView list, String title) {
        ListAdapter a = list.getAdapter();
        if (a == null) {
            return -1;
        }
        for (int i = 0; i < a.getCount(); i++) {
            if (title.equals(((AlarmDto) a.getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
