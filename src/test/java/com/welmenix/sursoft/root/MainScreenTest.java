package com.welmenix.sursoft.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.root.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J2-J4 on MainActivity: the privacy agreement on first start, the five tabs and leaving the app,
 * and an incoming call request (the video request on the main screen is the chat part's CallTest).
 */
public class MainScreenTest extends ServerTest {

    private final List<Intent> startedIntents = new ArrayList<>();

    @Before
    public void bindableGeniusService() {
        StartAppTest.serveGeniusService(app);
    }

    @Test
    public void firstStartAsksToAcceptAgreementThenStoragePermission() {
        // a first start: nothing stored yet
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        Dialog dialog = agreementDialog();
        assertNotNull(dialog);
        TextView content = dialog.findViewById(R.id.tv_agreement_content);
        assertTrue(content.getText().toString().startsWith("用户协议与隐私政策"));
        assertTrue(started(main).isEmpty());

        dialog.findViewById(R.id.tv_agreement_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("readAgreement", false));
        assertStorageRequested(main);
    }

    @Test
    public void laterStartsAskStoragePermissionWithoutAgreement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp("")).setup().get();

        assertNull(agreementDialog());
        assertStorageRequested(main);
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp(ZHANG_TOKEN)).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(main.findViewById(R.id.ll_home).isSelected());

        main.findViewById(R.id.ll_mine).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());
        assertFalse(main.findViewById(R.id.ll_home).isSelected());
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ll_service).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_service).isSelected());
        shadowOf(Looper.getMainLooper()).idle();

        // a swipe goes through onPageSelected alone
        pager.setCurrentItem(3);
        assertTrue(main.findViewById(R.id.ll_chat).isSelected());
        assertFalse(main.findViewById(R.id.ll_service).isSelected());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.isFinishing());
    }

    @Test
    public void incomingVoiceCallOpensTheCallScreen() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp(ZHANG_TOKEN)).setup().get();

        try (ImPeer li = new ImPeer("10003", LI_TOKEN)) {
            li.call("10002", false);
            waitUntil(() -> started(main, VoiceChatFromActivity.class) != null);
        }

        Intent call = started(main, VoiceChatFromActivity.class);
        assertEquals("10003", call.getStringExtra("friendUIDForInit"));
        assertTrue(call.getBooleanExtra("startupRealTimeVoiceBeCallingForInit", false));
    }

    /** The agreement dialog when it is showing, else null. */
    private static Dialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_agreement_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The intent with which the activity started a screen of that class, or null. */
    private Intent started(Activity activity, Class<? extends Activity> screen) {
        for (Intent intent : started(activity)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Every intent the activity started so far. */
    private List<Intent> started(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            startedIntents.add(next);
        }
        return startedIntents;
    }

    /** The system's permission screen was asked to request both storage permissions. */
    private void assertStorageRequested(MainActivity main) {
        String[] asked = null;
        for (Intent intent : started(main)) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            }
        }
        assertNotNull(asked);
        List<String> list = Arrays.asList(asked);
        assertTrue(list.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * Another user on the IM server (a plain client of its JSON-line protocol), who calls the
     * signed-in user: a call request is a user-to-user data packet of typeu 20.
     */
    private static final class ImPeer implements AutoCloseable {
        private final String uid;
        private final Socket socket;
        private final BufferedReader in;
        private final BufferedWriter out;

        ImPeer(String uid, String token) throws IOException {
            this.uid = uid;
            socket = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("sursoft.im.port"));
            socket.setSoTimeout(15000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            JsonObject login = new JsonObject();
            login.addProperty("type", 0);
            login.addProperty("from", uid);
            login.addProperty("dataContent", token);
            write(login);
            JsonObject answer = read();
            assertEquals(50, answer.get("type").getAsInt());
            assertEquals("0", answer.get("dataContent").getAsString());
        }

        void call(String to, boolean video) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("f", uid);
            body.addProperty("t", to);
            body.addProperty("video", video);
            body.addProperty("p", -1);
            JsonObject p = new JsonObject();
            p.addProperty("type", 2);
            p.addProperty("from", uid);
            p.addProperty("to", to);
            p.addProperty("dataContent", body.toString());
            p.addProperty("fp", "call-" + System.nanoTime());
            p.addProperty("QoS", true);
            p.addProperty("typeu", 20);
            write(p);
        }

        private void write(JsonObject p) throws IOException {
            out.write(p.toString());
            out.write('\n');
            out.flush();
        }

        private JsonObject read() throws IOException {
            String line = in.readLine();
            if (line == null) {
                throw new IOException("IM server closed the link");
            }
            return JsonParser.parseString(line).getAsJsonObject();
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
