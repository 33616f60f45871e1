/*
 * Tests the temporary chat that zhang, logged into chat, holds with li, who is not his friend
 * unless a test makes him one. Each test opens TempChattingActivity for li and drives its input or
 * "+" panel. Picker screens are simulated by handing their results straight to the chat through
 * receiveResult. The checks are on the MT43 messages li's peer receives: "ty" gives the kind (0
 * text, 1 image, 5 file, 6 video, 7 card, 8 location, 9 vote) and "m" the text or a JSON string of
 * details. Row checks use the rendered conversation lines, and unanswered makes sends fail so that
 * resends can be tapped from their rows.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.module.mine.vedio.VideoSelectActivity;
import com.welmenix.sursoft.module.org.address.SelectAddressActivity;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The temporary chat between zhang (the app) and li, who are not friends: what zhang sends from
 * the chat screen and its "+" panel reaches li as temporary-chat messages; failed ones are resent
 * from their row; what li sends shows in zhang's conversation rows.
 */
public class TempChatTest extends ConversationBase {

    /**
     * The uid and name extras identify the peer; the name becomes the screen title.
     */
    private TempChattingActivity openTempChat() {
        Intent intent = new Intent(app, TempChattingActivity.class)
                .putExtra("tempChatUIDForInit", LI).putExtra("tempChatFriendName", "李四");
        return Robolectric.buildActivity(TempChattingActivity.class, intent).setup().get();
    }

    /**
     * The send button is clicked right after typing; whether anything is sent depends on the
     * chat's own checks.
     */
    private static void send(Activity chat, String text) {
        type(chat, R.id.chatting_input, text);
        chat.findViewById(R.id.chatting_send).performClick();
    }

    /** Opens the "+" panel and taps the entry with that label; returns the activity it started. */
    private static Intent more(Activity chat, String label) {
        // The panel is opened anew on each call, and each entry's label is read from a fresh
        // getView of the grid's adapter, cast to TextView.
        chat.findViewById(R.id.chatting_more_button).performClick();
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.chatting_more_layout)).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                // An entry that shows a dialog instead of starting an activity leaves no started
                // Intent, so the result is null, as with the card entry.
                return shadowOf(chat).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static File file(String name, int size) throws Exception {
        // The nanoTime prefix keeps names unique in the temp directory; the file's size is what
        // uploads are checked against.
        File f = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + "_" + name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] b = new byte[size];
            // Every byte holds the name's length, for example 5 for "a.jpg"; after download only
            // the length is compared.
            Arrays.fill(b, (byte) name.length());
            out.write(b);
        }
        f.deleteOnExit();
        return f;
    }

    private static Intent pickedVideo(File video, long durationMs) throws Exception {
        VideoSelectActivity.VideoBean bean = new VideoSelectActivity.VideoBean();
        bean.setVideoPath(video.getAbsolutePath());
        // The duration goes through reflection into the private videoDuration field, in
        // milliseconds as the later checks show.
        Field d = VideoSelectActivity.VideoBean.class.getDeclaredField("videoDuration");
        d.setAccessible(true);
        d.set(bean, durationMs);
        // The result is shaped as a "videoList" extra holding an ArrayList with the one VideoBean.
        return new Intent().putExtra("videoList", new ArrayList<>(Collections.singletonList(bean)));
    }

    /** A text goes to li as a temporary-chat message and shows in the chat and the conversation rows. */
    @Test
    public void sendATextInATemporaryChat() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();
        assertEquals("李四", chat.getTitle().toString());
        send(chat, "你好，我是张三");
        // The count 1 asks for li's first MT43 message; later tests raise it to 2 and 3 as each
        // send adds one more.
        JsonObject got = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 1));
        assertEquals(0, got.get("ty").getAsInt());
        assertEquals(ZHANG, got.get("f").getAsString());
        assertEquals("张三", got.get("nickName").getAsString());
        assertEquals("你好，我是张三", got.get("m").getAsString());
        waitUntil(() -> rows(chat).contains("我：你好，我是张三"));
        AlarmsProvider alarms = app.getIMClientManager().getAlarmsProvider();
        // The conversation row for the temporary chat is found by its guest-chat type and li's
        // uid, and it shows li's name and the last text.
        AlarmDto row = alarms.getAlarmsData().getDataList().get(alarms.getAlarmIndex(AlarmsProvider.ALARM_TYPE_GUEST$CHAT, LI));
        assertEquals("李四", row.getTitle());
        assertEquals("你好，我是张三", row.getAlarmContent());
    }

    /** Error path: once li is a friend, the temporary chat sends nothing and says so. */
    @Test
    public void noTemporaryChatWithAFriend() throws Exception {
        server.im().addFriends(ZHANG, LI);
        Peer li = peer(LI, LI_TOKEN);
        // With li a friend, the chat refuses at send time with a toast that points to the friend
        // chat.
        chatLogin(ZHANG_TOKEN, LI);
        TempChattingActivity chat = openTempChat();
        send(chat, "在吗");
        assertEquals("李四 已经是你的好友了，请在好友聊天中发送消息", ShadowToast.getTextOfLatestToast());
        // The pause leaves time for a message to arrive before the test checks that li got none
        // and that no row was added.
        Thread.sleep(500);
        assertTrue(li.all(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B).isEmpty());
        assertTrue(rows(chat).isEmpty());
    }

    /** The "+" panel sends a contact card, a location and a vote (the vote with its own type 9). */
    @Test
    public void sendCardLocationAndVoteFromThePanel() throws Exception {
        server.im().addFriends(ZHANG, ADMIN);
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN, ADMIN);
        TempChattingActivity chat = openTempChat();

        // The card entry opens a menu dialog of zhang's friends, here only the admin, so no
        // activity is started.
        assertEquals(null, more(chat, "名片"));
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup friends = menu.findViewById(R.id.ll_menu_list);
        assertEquals("管理员", ((TextView) friends.getChildAt(0)).getText().toString());
        friends.getChildAt(0).performClick();
        JsonObject card;
        card = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 1));
        assertEquals(7, card.get("ty").getAsInt());
        // A card's "m" is itself a JSON string, and its "uid" is that of the chosen friend.
        assertEquals(ADMIN, JsonParser.parseString(card.get("m").getAsString()).getAsJsonObject().get("uid").getAsString());

        Intent pick = more(chat, "位置");
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        // The address picker's result is handed back directly, with the place under "address".
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "图书馆"));
        JsonObject location = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 2));
        assertEquals(8, location.get("ty").getAsInt());
        assertEquals("图书馆", JsonParser.parseString(location.get("m").getAsString()).getAsJsonObject().get("locationTitle").getAsString());

        pick = more(chat, "投票");
        assertEquals(VoteListActivity.class.getName(), pick.getComponent().getClassName());
        // The vote list opens in the mode flagged by "sendVote", and the chosen vote comes back as
        // a MyVotingBean under "__sendVote__".
        assertTrue(pick.getBooleanExtra("sendVote", false));
        MyVotingBean vote = new Gson().fromJson("{\"pid\":\"v9\",\"title\":\"春游去哪里\"}", MyVotingBean.class);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("__sendVote__", vote));
        JsonObject voted = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 3));
        assertEquals(9, voted.get("ty").getAsInt());
        assertEquals("春游去哪里", JsonParser.parseString(voted.get("m").getAsString()).getAsJsonObject().get("title").getAsString());
        // Each of the three shows as a row with a bracketed label instead of its content, in the
        // order sent.
        waitUntil(() -> rows(chat).equals(Arrays.asList("我：[名片]", "我：[位置]", "我：[投票]")));
    }

    /** The "+" panel sends a photo and a file: uploaded, then sent to li. */
    @Test
    public void sendPhotoAndFileFromThePanel() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();

        Intent pick = more(chat, "照片");
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = file("a.jpg", 2048);
        // The image picker returns paths in "select_result", here a single path.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        JsonObject image = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 1));
        assertEquals(1, image.get("ty").getAsInt());
        // An image's "m" is the upload's md5 plus ".jpg"; removing the extension gives the key
        // that downloads the same 2048 bytes back.
        String md5 = image.get("m").getAsString().replace(".jpg", "");
        File back = new File(photo.getPath() + ".back");
        assertTrue(HttpRestHelper.downloadFile(md5, back));
        assertEquals(2048, back.length());

        pick = more(chat, "大文件");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File doc = file("notes.pdf", 4096);
        // A plain file Uri is sent as a file message whose details keep the file's name and its
        // 4096-byte length.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        JsonObject fileMsg = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 2));
        assertEquals(5, fileMsg.get("ty").getAsInt());
        JsonObject meta = JsonParser.parseString(fileMsg.get("m").getAsString()).getAsJsonObject();
        assertEquals(doc.getName(), meta.get("fileName").getAsString());
        assertEquals(4096, meta.get("fileLength").getAsLong());

        // a document from a content provider is copied off the main thread, then sent
        Thread[] reader = new Thread[1];
        Uri picked = Uri.parse("content://downloads/document/report.pdf");
        // The stream records which thread reads it, and that thread must not be the main looper's.
        shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[1024]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                reader[0] = Thread.currentThread();
                return super.read(b, off, len);
            }
        });
        shadowOf(chat).receiveResult(more(chat, "大文件"), Activity.RESULT_OK, new Intent().setData(picked));
        meta = JsonParser.parseString(json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 3)).get("m").getAsString()).getAsJsonObject();
        // For a content Uri, the sent name is the Uri's last path segment.
        assertEquals("report.pdf", meta.get("fileName").getAsString());
        assertNotSame(Looper.getMainLooper().getThread(), reader[0]);
    }

    /** A short video picked in the "+" panel is uploaded and sent with its length and duration. */
    @Test
    public void sendAShortVideo() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();
        Intent pick = more(chat, "短视频");
        assertEquals(VideoSelectActivity.class.getName(), pick.getComponent().getClassName());
        File video = file("clip.mp4", 8192);
        // A 3000 ms duration passes the length check, and the video's "fileMd5" downloads it back.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, pickedVideo(video, 3000));
        JsonObject got = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, 1));
        assertEquals(6, got.get("ty").getAsInt());
        JsonObject meta = JsonParser.parseString(got.get("m").getAsString()).getAsJsonObject();
        assertEquals(3000, meta.get("duration").getAsLong());
        assertEquals(8192, meta.get("fileLength").getAsLong());
        assertTrue(HttpRestHelper.downloadFile(meta.get("fileMd5").getAsString(), new File(video.getPath() + ".back")));
        waitUntil(() -> rows(chat).contains("我：[短视频]"));
    }

    /** Error paths: a video under 2 s and a video that is gone are not sent. */
    @Test
    public void tooShortOrMissingVideoIsNotSent() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();
        // 1500 ms is under the 2 s minimum, so the chat cancels with a toast; the deleted file
        // below passes that check but fails the existence check with an alert dialog.
        shadowOf(chat).receiveResult(more(chat, "短视频"), Activity.RESULT_OK, pickedVideo(file("short.mp4", 1024), 1500));
        assertEquals("视频时间太短，发送已被取消！", ShadowToast.getTextOfLatestToast());

        File gone = file("gone.mp4", 1024);
        gone.delete();
        shadowOf(chat).receiveResult(more(chat, "短视频"), Activity.RESULT_OK, pickedVideo(gone, 3000));
        assertEquals("要发送的短视频不存在，请稍后再试！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Thread.sleep(500);
        assertTrue(li.all(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B).isEmpty());
        assertTrue(rows(chat).isEmpty());
    }

    /**
     * Sends while the servers stop answering: the chat's HTTP calls go to a port nobody listens on and
     * the IM server hangs (its lock held), so uploads fail and no ACK comes until the IM SDK reports the
     * messages lost. Waits until the chat shows that many rows, all failed, then lets the servers answer
     * again (the IM server then handles what it held).
     */
    private void unanswered(Activity chat, int count, Runnable sends) throws Exception {
        serverAway();
        // waitUntil runs while the server's monitor is held, so the rows must turn failed before
        // the server can answer any of the sends.
        synchronized (server.im()) {
            sends.run();
            waitUntil(() -> rows(chat).size() == count && rows(chat).stream().allMatch(r -> r.endsWith("（发送失败，点击重发）")));
        }
        serverBack();
        // The pause lets the released server handle the held messages before the test counts what
        // li has.
        Thread.sleep(500);
    }

    /**
     * The row is built fresh with getView and clicked at its index, which resends a failed row.
     */
    private static void tapRow(Activity chat, int index) {
        ListView list = chat.findViewById(R.id.chatting_list_view);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** A text li never got is marked failed; tapping its row sends it again. */
    @Test
    public void resendAFailedMessage() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();
        unanswered(chat, 1, () -> send(chat, "收到请回复"));
        assertEquals("我：收到请回复（发送失败，点击重发）", rows(chat).get(0));
        // Li may already hold the released original, so the resend is taken as the message after
        // those already seen.
        int seen = li.all(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B).size();
        tapRow(chat, 0);
        JsonObject again = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, seen + 1));
        assertEquals("收到请回复", again.get("m").getAsString());
        // The resend adds a second row without the failure hint, and the failed row stays at index
        // 0.
        waitUntil(() -> rows(chat).size() == 2);
        assertEquals("我：收到请回复", rows(chat).get(1));
    }

    /** A failed file, vote and short video are resent as temporary-chat messages of their own type. */
    @Test
    public void resendFileVoteAndVideoAsTemporaryChat() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        TempChattingActivity chat = openTempChat();
        File plan = file("plan.doc", 1000);
        // The trip video's 2500 ms is above the 2 s minimum, so it is sent and fails instead of
        // being cancelled.
        Intent video = pickedVideo(file("trip.mp4", 3000), 2500);
        unanswered(chat, 3, () -> {
            shadowOf(chat).receiveResult(more(chat, "大文件"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
            // Waiting for the file's row before sending the vote keeps rows 0 to 2 in the order
            // file, vote, video, which the types below follow.
            waitUntil(() -> rows(chat).size() == 1);
            shadowOf(chat).receiveResult(more(chat, "投票"), Activity.RESULT_OK, new Intent().putExtra("__sendVote__",
                    new Gson().fromJson("{\"pid\":\"v9\",\"title\":\"春游去哪里\"}", MyVotingBean.class)));
            shadowOf(chat).receiveResult(more(chat, "短视频"), Activity.RESULT_OK, video);
        });

        // Row i is resent and must arrive with types[i]: row 0 as 5 (file), row 1 as 9 (vote), row
        // 2 as 6 (video).
        int[] types = {5, 9, 6};
        for (int i = 0; i < 3; i++) {
            int seen = li.all(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B).size();
            tapRow(chat, i);
            JsonObject again = json(li.awaitData(UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B, seen + 1));
            assertEquals(types[i], again.get("ty").getAsInt());
        }
        Thread.sleep(300);
        // No resend may go out as a friend-chat MT03 message.
        assertTrue(li.all(UserProtocalsType.MT03_OF_CHATTING_MESSAGE).isEmpty());
        // The three originals and their three resends give the stored history at least six
        // entries.
        assertTrue(app.getIMClientManager().getMessagesProvider().getMessages(LI).getDataList().size() >= 6);
    }

    /** Li's temporary-chat message plays the message sound and adds an unread row; the chat shows it. */
    @Test
    public void receiveATemporaryChatMessage() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before the message arrives so that the player made for its sound is
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Peer li = peer(LI, LI_TOKEN);
        chatLogin(ZHANG_TOKEN);
        li.send("0", UserProtocalsType.MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER, body(0, LI, "李四", ZHANG, "请问图书馆几点开门"));
        AlarmsProvider alarms = app.getIMClientManager().getAlarmsProvider();
        // getAlarmIndex returns -1 until the row exists.
        waitUntil(() -> alarms.getAlarmIndex(AlarmsProvider.ALARM_TYPE_GUEST$CHAT, LI) != -1);
        AlarmDto row = alarms.getAlarmsData().getDataList().get(alarms.getAlarmIndex(AlarmsProvider.ALARM_TYPE_GUEST$CHAT, LI));
        assertEquals("李四", row.getTitle());
        assertEquals("请问图书馆几点开门", row.getAlarmContent());
        // After one message the unread count is the string "1".
        assertEquals("1", row.getFlagNum());
        DataSource msgSound = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.audio_msg);
        boolean played = false;
        for (ShadowMediaPlayer p : players) {
            // The sound counts as played if any player has the message sound's resource as its
            // data source and is STARTED.
            played |= msgSound.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED;
        }
        assertTrue(played);

        TempChattingActivity chat = openTempChat();
        assertEquals(Collections.singletonList("李四：请问图书馆几点开门"), rows(chat));
        // Opening the chat resets the unread count to 0 on the same AlarmDto read earlier.
        assertEquals(0, Integer.parseInt(row.getFlagNum()));
    }
}
