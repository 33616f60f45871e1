package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.service.GeniusService;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.bugu.notice.NoticeActivity;
import com.welmenix.sursoft.module.bugu.search.ChatSearchActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.workspace.addressbook.AddressBookActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.toast.ToastUtils;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
 * The messages tab (AlarmsFragment in MainActivity): zhang's conversation rows fed by li over IM.
 */
public class AlarmsListTest extends ServerTest {

    private final List<ImPeer> peers = new ArrayList<>();

    @After
    public void closePeers() throws IOException {
        for (ImPeer p : peers) {
            p.close();
        }
    }

    /** A second user beside the app: a plain socket client of the IM server. */
    static final class ImPeer implements Closeable {
        final String uid;
        private final Socket socket;
        private final BufferedWriter out;
        private final List<JsonObject> received = new ArrayList<>();

        ImPeer(String uid, String token) throws IOException {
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

    ImPeer peer(String uid, String token) throws IOException {
        ImPeer p = new ImPeer(uid, token);
        peers.add(p);
        return p;
    }

    /** The chat login the home tab runs on opening the app (NewHomeFragment), with host as its screen. */
    static void chatLogin(Activity host) {
        AtomicBoolean done = new AtomicBoolean();
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host, DataCenter.getUserPid(),
                DataCenter.getUserPid(), DataCenter.getToken(), DataCenter.getAppAccessToken()), null, (o, a) -> done.set(true)).execute();
        waitUntil(done::get);
    }

    static String friendMessage(String from, String nick, String to, String text) {
        return "{\"ty\":0,\"f\":\"" + from + "\",\"nickName\":\"" + nick + "\",\"t\":\"" + to + "\",\"m\":\"" + text + "\"}";
    }

    /** Opens the app's main screen on the messages tab (its keep-alive service bound as the system would). */
    static MainActivity openMessagesTab(android.app.Application app) {
        GeniusService service = Robolectric.buildService(GeniusService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeniusService.class),
                service.onBind(new Intent(app, GeniusService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_chat));
        return main;
    }

    /**
     * A tap on a ButterKnife-bound view. Its click filter re-enables clicks through a handler made
     * on the first test's main looper, which later tests never run, so it is re-enabled here.
     */
    static void tap(View v) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** The next started activity of that class (skipping others, e.g. permission requests), or null. */
    static Intent started(Activity from, Class<?> c) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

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

    void pickPopupItem(String label) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** J1 + J2: li's message sent while zhang was away shows as an unread row and opens the chat. */
    @Test
    public void offlineMessageShowsAsUnreadRowAndOpensChat() throws Exception {
        server.im().addFriends("10002", "10003");
        peer("10003", LI_TOKEN).send("10002", UserProtocalsType.MT03_OF_CHATTING_MESSAGE,
                friendMessage("10003", "李四", "10002", "明天开会"));
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab(app);
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(() -> row(list, "李四") != null && ClientCoreSDK.getInstance().isConnectedToServer());

        View row = row(list, "李四");
        assertEquals("明天开会", ((TextView) row.findViewById(R.id.main_alarms_list_item_msgView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.main_alarms_list_item_flagNumView).getVisibility());
        assertEquals("1", ((TextView) row.findViewById(R.id.main_alarms_list_item_flagNumView)).getText().toString());
        assertNotNull(row(list, "系统通知"));

        int p = position(list, "李四");
        waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        list.performItemClick(row, p, p);
        Intent chat = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.hasExtra("friendUIDForInit")) {
                chat = i;
            }
        }
        assertEquals("10003", chat.getStringExtra("friendUIDForInit"));

        p = position(list, "系统通知");
        list.performItemClick(row(list, "系统通知"), p, p);
        assertNotNull(started(main, NoticeActivity.class));
    }

    /** J2: a stranger's temporary-chat row opens the temporary chat (C5); the search button opens the history (C11). */
    @Test
    public void strangerRowOpensTemporaryChatAndSearchOpens() throws Exception {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab(app);
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(ClientCoreSDK.getInstance()::isConnectedToServer);
        peer("10003", LI_TOKEN).send("0", UserProtocalsType.MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER,
                ConversationBase.body(0, "10003", "李四", "10002", "你好"));
        waitUntil(() -> row(list, "李四") != null);
        int p = position(list, "李四");
        list.performItemClick(row(list, "李四"), p, p);
        Intent chat = started(main, TempChattingActivity.class);
        assertEquals("10003", chat.getStringExtra("tempChatUIDForInit"));
        assertEquals("李四", chat.getStringExtra("tempChatFriendName"));

        tap(main.findViewById(R.id.searchItem));
        assertNotNull(started(main, ChatSearchActivity.class));
    }

    /** J3: pin a conversation, mark it read, and the system notice row cannot be deleted. */
    @Test
    public void pinReadAndDeleteRows() throws Exception {
        peer("10003", LI_TOKEN).send("10002", UserProtocalsType.MT03_OF_CHATTING_MESSAGE,
                friendMessage("10003", "李四", "10002", "在吗"));
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab(app);
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(() -> row(list, "李四") != null && row(list, "系统通知") != null);

        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, "李四"), 0);
        pickPopupItem("置顶聊天");
        assertEquals(0, position(list, "李四"));
        assertEquals(View.VISIBLE, row(list, "李四").findViewById(R.id.main_alarms_list_item_alwayTopIconView).getVisibility());

        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, "李四"), 0);
        pickPopupItem("设为已读");
        assertEquals(View.GONE, row(list, "李四").findViewById(R.id.main_alarms_list_item_flagNumView).getVisibility());

        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, "系统通知"), 0);
        pickPopupItem(main.getString(R.string.general_delete));
        assertEquals(main.getString(R.string.main_alarms_list_view_cant_delete_systemdefine), ShadowToast.getTextOfLatestToast());
        assertTrue(position(list, "系统通知") >= 0);
    }

    /** J4: when the IM server goes away the lost-connection bar shows and leads to the settings. */
    @Test
    public void lostConnectionBarShows() {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab(app);
        View bar = main.findViewById(R.id.main_alarms_list_netFaildRL);
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer() && bar.getVisibility() == View.GONE);

        server.im().stop();
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        boolean settings = false;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            settings |= Settings.ACTION_SETTINGS.equals(i.getAction());
        }
        assertTrue(settings);
    }

    /** J5: the system notices, with the sender or the system label. */
    @Test
    public void systemNoticesShow() {
        signIn(ZHANG_TOKEN);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = notices.findViewById(R.id.rv_status_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.companyLabel)).getText() + "/"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.textView24)).getText());
        }
        assertTrue(shown.toString(), shown.contains("欢迎使用示范学校客户端/" + notices.getString(R.string.systemnotice)));
        assertTrue(shown.toString(), shown.contains("寒假放假安排已发布，请留意通知公告/教务处"));
    }

    /** J14: the contacts button of the messages tab opens the address book. */
    @Test
    public void contactsOpenFromMessagesTab() {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab(app);
        tap(main.findViewById(R.id.assistant));
        assertNotNull(started(main, AddressBookActivity.class));
    }
}
