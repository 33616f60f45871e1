/*
 * Exercises the friend flows between zhang, the app under test, and li, a second IM client, across
 * the search, request, verification, profile and scanner screens. Uid "10002" is zhang and "10003"
 * is li, as the self checks and li's raw request below show. Tests chain screens by building each
 * activity from the Intent its predecessor started. They check li's side through Peer.await and
 * zhang's side through the roster in the friends list provider. Waits on the roster or on the IM
 * connection come before the steps that need them, since both are filled asynchronously after
 * sign-in.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.sns_friend.VerificationRemindersActivity;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendFirstActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Friends between zhang (the app) and li (a second IM client): search and request, accept, reject,
 * the chat profile and deleting a friend.
 */
public class FriendTest extends ConversationBase {

    /**
     * Setting the text and firing IME_ACTION_SEARCH runs the search as the keyboard's search key
     * would; the result view appears asynchronously, so callers wait on its visibility.
     */
    private AddFriendFirstActivity search(AddFriendFirstActivity first, String keyword) {
        EditText input = first.findViewById(R.id.input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return first;
    }

    /**
     * Only uid and nickname are set, which is enough for the add screen that receives the entity
     * under "__friendInfo__".
     */
    private static RosterElementEntity user(String uid, String nickname) {
        RosterElementEntity e = new RosterElementEntity();
        e.setUser_uid(uid);
        e.setNickname(nickname);
        return e;
    }

    /** Zhang finds li by phone number and sends a request; li gets it with the greeting. */
    @Test
    public void addFriendBySearch() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        signIn(ZHANG_TOKEN);
        AddFriendFirstActivity first = Robolectric.buildActivity(AddFriendFirstActivity.class).setup().get();
        chatLogin(first);
        search(first, "13800000003");
        waitUntil(() -> first.findViewById(R.id.searchResult).getVisibility() == View.VISIBLE);
        assertEquals("李四", ((TextView) first.findViewById(R.id.userName)).getText().toString());
        // The add button is visible because li is not yet in zhang's roster; in addFriendChecks it
        // is hidden for a friend.
        assertEquals(View.VISIBLE, first.findViewById(R.id.addButton).getVisibility());

        click(first.findViewById(R.id.addButton));
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, started(first, AddFriendActivity.class)).setup().get();
        // The greeting is prefilled with zhang's own nickname, and the same text must reach li
        // unchanged.
        assertEquals("嗨,我是'张三'", ((EditText) add.findViewById(R.id.companyNameContent)).getText().toString());
        ((TitleBar) add.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.sns_friend_info_form_request_success), ShadowToast.getTextOfLatestToast());

        // Li receives the request as an MT07 message whose dataContent holds both the greeting and
        // zhang's name.
        JsonObject request = li.await(2, UserProtocalsType.MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B);
        assertTrue(request.get("dataContent").getAsString().contains("嗨,我是'张三'"));
        assertTrue(request.get("dataContent").getAsString().contains("张三"));
    }

    /** Before the chat login: the request is tried and its failure shown. */
    @Test
    public void requestBeforeChatLoginFails() {
        // Only the HTTP sign-in happens here, with no chat login, so the submit cannot go through
        // the IM connection and the failure toast is shown.
        signIn(ZHANG_TOKEN);
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                new Intent().putExtra("__friendInfo__", user(LI, "李四"))).setup().get();
        ((TitleBar) add.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        waitToast(add.getString(R.string.sns_friend_info_form_request_fialure));
    }

    /** Checks: an empty keyword, oneself, and requests to oneself or to a friend. */
    @Test
    public void addFriendChecks() {
        server.im().addFriends("10002", "10003");
        signIn(ZHANG_TOKEN);
        AddFriendFirstActivity first = Robolectric.buildActivity(AddFriendFirstActivity.class).setup().get();
        chatLogin(first);

        // A blank keyword is rejected at once, so its toast is asserted without waiting; the self
        // search below needs a server round trip and is polled.
        search(first, "  ");
        assertEquals("搜索条件不能为空", ShadowToast.getTextOfLatestToast());
        search(first, "13800000002");
        waitUntil(() -> "客官，您添加自己干嘛呀".equals(ShadowToast.getTextOfLatestToast()));
        // After a search for oneself the result panel stays INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.searchResult).getVisibility());

        // The roster must contain li before the search; otherwise the result would still offer the
        // add button.
        waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        search(first, "lisi");
        waitUntil(() -> first.findViewById(R.id.searchResult).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.addButton).getVisibility());

        // The static sender is called directly for each refused target; its toast is read right
        // after each call, so both refusals are reported before the call returns.
        AddFriendActivity.sendAddFriendRequest(first, "10002", "张三", 0, "hi");
        assertEquals(first.getString(R.string.sns_friend_info_form_add_self_tip), ShadowToast.getTextOfLatestToast());
        AddFriendActivity.sendAddFriendRequest(first, "10003", "李四", 0, "hi");
        assertEquals("李四 已经是你的好友了", ShadowToast.getTextOfLatestToast());
    }

    /** Li asks to be zhang's friend; zhang opens the request row and accepts it. */
    @Test
    public void acceptFriendRequest() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        // Li's request is sent only once the app's IM connection is up.
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        // The raw request carries sender "f", target "t" and greeting "desc", and is addressed to
        // "0".
        li.send("0", UserProtocalsType.MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER, "{\"f\":\"10003\",\"t\":\"10002\",\"desc\":\"我是李四\"}");
        waitUntil(() -> row(list, "好友请求") != null);

        // performItemClick needs the row's position as well as its view, so both are looked up by
        // the row's label.
        int p = position(list, "好友请求");
        list.performItemClick(row(list, "好友请求"), p, p);
        Intent open = started(main, VerificationRemindersActivity.class);
        VerificationRemindersActivity requests = Robolectric.buildActivity(VerificationRemindersActivity.class, open).setup().get();
        ListView rows = requests.findViewById(R.id.verification_reminders_listView);
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        // getView builds a fresh row from the adapter; its agree button is clicked later on this
        // same view.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("李四", ((TextView) row.findViewById(R.id.verification_reminders_item_nameView)).getText().toString());
        assertEquals("我是李四", ((TextView) row.findViewById(R.id.verification_reminders_item_descView)).getText().toString());
        rows.performItemClick(row, 0, 0);
        // A one-element array lets the polling lambda store the Intent it found.
        Intent[] profile = new Intent[1];
        waitUntil(() -> (profile[0] = started(requests, OtherHomeActivity.class)) != null);
        OtherHomeActivity other = Robolectric.buildActivity(OtherHomeActivity.class, profile[0]).setup().get();
        // Zhang does not follow li yet, so the profile shows the unfollowed status.
        assertEquals("关注", ((TextView) other.findViewById(R.id.tvStatus)).getText().toString());

        row.findViewById(R.id.verification_reminders_item_agreeBtn).performClick();
        waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        // Accepting removes the request from the list, li is told with an MT10 message naming
        // zhang, and li then appears as a row in the messages list.
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(li.await(2, UserProtocalsType.MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT)
                .get("dataContent").getAsString().contains("张三"));
        waitUntil(() -> row(list, "李四") != null);
    }

    /** Li rejects zhang's request; the notice row opens li's profile, which zhang follows. */
    @Test
    public void rejectedRequestLooksThePersonUp() throws Exception {
        Peer li = peer(LI, LI_TOKEN);
        signIn(ZHANG_TOKEN);
        // Zhang follows li's user pid over HTTP first, which is why li's profile later shows the
        // followed status.
        ask(ZHANG_TOKEN, "api/follow/updateUserFollow", "followUserPid", "up10003");
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        // The request is sent from its own thread, and the test waits for li's copy before li
        // answers.
        new Thread(() -> MessageHelper.sendAddFriendRequestToServerMessage(app, "10003", "你好")).start();
        li.await(2, UserProtocalsType.MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B);
        // Li answers with raw message type 14, addressed to "0" like the other requests.
        li.send("0", 14, "{\"f\":\"10003\",\"t\":\"10002\"}");
        waitUntil(() -> row(list, "李四") != null);

        int p = position(list, "李四");
        list.performItemClick(row(list, "李四"), p, p);
        Intent[] profile = new Intent[1];
        waitUntil(() -> (profile[0] = started(main, OtherHomeActivity.class)) != null);
        // The notice row starts the profile with li's roster entry in "__friendInfo__", carrying
        // li's nickname.
        assertEquals("李四", ((RosterElementEntity) profile[0].getSerializableExtra("__friendInfo__")).getNickname());
        OtherHomeActivity other = Robolectric.buildActivity(OtherHomeActivity.class, profile[0]).setup().get();
        assertEquals("已关注", ((TextView) other.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** The profile of a friend offers the chat, and its menu deletes the friend. */
    @Test
    public void profileAndDeleteFriend() throws Exception {
        // Zhang and li are friends from the start, so tapping the search result opens li's profile
        // instead of the add screen.
        server.im().addFriends("10002", "10003");
        Peer li = peer(LI, LI_TOKEN);
        signIn(ZHANG_TOKEN);
        AddFriendFirstActivity first = Robolectric.buildActivity(AddFriendFirstActivity.class).setup().get();
        chatLogin(first);
        waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        search(first, "lisi");
        waitUntil(() -> first.findViewById(R.id.searchResult).getVisibility() == View.VISIBLE);
        click(first.findViewById(R.id.searchResult));
        OtherHomeActivity profile = Robolectric.buildActivity(OtherHomeActivity.class, started(first, OtherHomeActivity.class)).setup().get();
        // For a friend, the profile's button offers the chat instead of adding.
        assertEquals(profile.getString(R.string.chat_instantly), ((TextView) profile.findViewById(R.id.addButton)).getText().toString());

        click(profile.findViewById(R.id.ivCode));
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_list);
        // The first entry of the menu dialog opened from ivCode deletes the friend.
        menu.getChildAt(0).performClick();
        waitUntil(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        // Li gets a type 16 message whose dataContent is zhang's uid.
        assertEquals("10002", li.await(2, 16).get("dataContent").getAsString());
    }

    /** Scanning li's personal code leads to adding him; scanning one's own code is refused. */
    @Test
    public void addFriendByPersonalCode() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scan = Robolectric.buildActivity(ZXingActivity.class).setup().get();
        chatLogin(scan);
        // The scanner's private barcodeCallback is read through reflection so that a decoded QR
        // result can be fed in without a camera.
        Field f = ZXingActivity.class.getDeclaredField("barcodeCallback");
        f.setAccessible(true);
        BarcodeCallback decoder = (BarcodeCallback) f.get(scan);
        // A personal code has codeType "1" and the user's uid as userInfo.anguId; zhang's own uid
        // is refused with a toast at once.
        decoder.barcodeResult(new BarcodeResult(new Result("{\"codeType\":\"1\",\"userInfo\":{\"anguId\":\"10002\"}}", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals("客官，您扫自己干嘛呀", ShadowToast.getTextOfLatestToast());

        decoder.barcodeResult(new BarcodeResult(new Result("{\"codeType\":\"1\",\"userInfo\":{\"anguId\":\"10003\"}}", null, null, BarcodeFormat.QR_CODE), null));
        Intent[] started = new Intent[1];
        // Another user's uid opens the add screen, polled because it starts asynchronously, with
        // that uid in the roster entry passed along.
        waitUntil(() -> (started[0] = started(scan, AddFriendActivity.class)) != null);
        Intent add = started[0];
        assertEquals("10003", ((RosterElementEntity) add.getSerializableExtra("__friendInfo__")).getUser_uid());
    }
}
