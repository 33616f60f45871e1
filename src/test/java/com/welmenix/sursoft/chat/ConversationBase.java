package com.welmenix.sursoft.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;
import com.welmenix.sursoft.utils.DataCenter;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.After;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the conversation, call, temporary-chat and chat-login tests share: the app's user logged in
 * to chat the way the home tab does it, and a second user as a plain socket client of the IM server.
 */
public abstract class ConversationBase extends ServerTest {

    static final String ADMIN = "10001", ZHANG = "10002", LI = "10003";

    private final List<Peer> peers = new ArrayList<>();

    @org.junit.Before
    public void playSounds() {
        // the prompt sounds are raw resources Robolectric's player knows nothing of: give each a length
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    /** The next activity the screen started with that class (others before it are skipped), or null. */
    static Intent started(Activity screen, Class<?> c) {
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @After
    public void closeChat() throws IOException {
        for (Peer p : peers) {
            p.close();
        }
        ClientCoreSDK.getInstance().release();
        VoiceChatFromActivity.beCalling = false;
    }

    /**
     * Signs in with the token and logs in to chat through LoginHelper, as NewHomeFragment does,
     * then waits for these friends in the roster (it loads in the background after the login).
     */
    void chatLogin(String token, String... friends) {
        signIn(token);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host, DataCenter.getUserPid(),
                DataCenter.getUserPid(), DataCenter.getToken(), DataCenter.getAppAccessToken()), null, (o, a) -> done.set(true)).execute();
        waitUntil(done::get);
        for (String f : friends) {
            waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster(f));
        }
    }

    /**
     * Clicks a view and runs the main looper (ButterKnife's click listeners take no other click
     * until a posted runnable has run).
     */
    static void click(android.view.View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    Peer peer(String uid, String token) throws IOException {
        Peer p = new Peer(uid, token);
        peers.add(p);
        return p;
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
            shown.add(((android.widget.TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return shown;
    }

    /** A second user beside the app: a plain socket client of the IM server that ACKs what it gets. */
    static final class Peer implements Closeable {
        final String uid;
        private final Socket socket;
        private final BufferedWriter out;
        private final List<JsonObject> received = new ArrayList<>();

        Peer(String uid, String token) throws IOException {
            this.uid = uid;
            socket = new Socket("127.0.0.1", Integer.getInteger("sursoft.im.port"));
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread t = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        JsonObject p = JsonParser.parseString(line).getAsJsonObject();
                        if (p.get("type").getAsInt() == 2 && p.get("QoS").getAsBoolean()) {
                            write(packet(3, "0", p.get("fp").getAsString(), 0));
                        }
                        synchronized (received) {
                            received.add(p);
                        }
                    }
                } catch (IOException ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            write(packet(0, null, token, 0));
            await(50, -1);
        }

        private JsonObject packet(int type, String to, String dataContent, int typeu) {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.addProperty("from", uid);
            p.addProperty("to", to);
            p.addProperty("dataContent", dataContent);
            p.addProperty("fp", UUID.randomUUID().toString());
            p.addProperty("QoS", type == 2);
            p.addProperty("typeu", typeu);
            return p;
        }

        private void write(JsonObject p) throws IOException {
            synchronized (out) {
                out.write(p.toString());
                out.write('\n');
                out.flush();
            }
        }

        void send(String to, int typeu, String body) throws IOException {
            write(packet(2, to, body, typeu));
        }

        /** The data packets of that typeu received so far. */
        List<JsonObject> all(int typeu) {
            List<JsonObject> l = new ArrayList<>();
            synchronized (received) {
                for (JsonObject p : received) {
                    if (p.get("type").getAsInt() == 2 && p.get("typeu").getAsInt() == typeu) {
                        l.add(p);
                    }
                }
            }
            return l;
        }

        /** The n-th (from 1) data packet of that typeu, waiting for it while the main looper runs. */
        JsonObject awaitData(int typeu, int n) {
            waitUntil(() -> all(typeu).size() >= n);
            return all(typeu).get(n - 1);
        }

        /** The first packet of that type (and typeu, unless -1) received, waiting for it. */
        JsonObject await(int type, int typeu) {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                synchronized (received) {
                    for (JsonObject p : received) {
                        if (p.get("type").getAsInt() == type && (typeu == -1 || p.get("typeu").getAsInt() == typeu)) {
                            return p;
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            throw new AssertionError("no packet type " + type + "/" + typeu + " for " + uid);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
