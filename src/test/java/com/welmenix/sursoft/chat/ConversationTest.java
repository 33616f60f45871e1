/*
 * Drives the real chat activities under Robolectric against the test server from ConversationBase,
 * with second IM clients (peers) acting as the other side. Each test signs in or logs into chat
 * first, builds each activity from the Intent the previous screen started, and acts on its views.
 * It then checks both what the peer receives over IM and what the screen shows. Peer replies and
 * server results arrive asynchronously, so screen checks poll with waitUntil instead of asserting
 * at once.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.search.ChatSearchActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.member.MemberAuditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The conversation screens: a friend's chat opened from the profile, an organisation's group chat,
 * and the chat-history search.
 */
public class ConversationTest extends ConversationBase {

    /** Zhang opens li's chat from li's profile; the text goes both ways. */
    @Test
    public void chatWithAFriendFromTheProfile() throws Exception {
        server.im().addFriends(ZHANG, LI);
        chatLogin(ZHANG_TOKEN, LI);
        Peer li = peer(LI, LI_TOKEN);
        // as the member lists open a profile: the roster entry plus the follow state
        RosterElementEntity liInfo = app.getIMClientManager().getFriendsListProvider().getFriendInfoByUid(LI);
        liInfo.setEx14("false");
        OtherHomeActivity profile = Robolectric.buildActivity(OtherHomeActivity.class,
                IntentFactory.createFriendInfoIntent(app, liInfo)).setup().get();
        TextView button = profile.findViewById(R.id.addButton);
        assertEquals(profile.getString(R.string.chat_instantly), button.getText().toString());
        click(button);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // The profile does not open the chat itself; the started Intent is captured and used to
        // build the chat activity, so the chat gets whatever extras the profile put in it.
        assertEquals(FriendChattingActivity.class.getName(), intent.getComponent().getClassName());

        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class, intent).setup().get();
        // The title comes from li's nickname, not from the uid.
        assertEquals("李四", chat.getTitle().toString());
        type(chat, R.id.chatting_input, "明天见");
        chat.findViewById(R.id.chatting_send).performClick();
        // In the payload, "f" is the sender's uid and "m" the text, so the check is on what li
        // actually received.
        JsonObject got = json(li.awaitData(UserProtocalsType.MT03_OF_CHATTING_MESSAGE, 1));
        assertEquals(ZHANG, got.get("f").getAsString());
        assertEquals("明天见", got.get("m").getAsString());
        // Own messages show as "我：" plus the text, while li's reply below is prefixed with li's
        // nickname.
        waitUntil(() -> rows(chat).contains("我：明天见"));
        // the input is emptied once the send has succeeded, which comes after the row
        waitUntil(() -> "".equals(((EditText) chat.findViewById(R.id.chatting_input)).getText().toString()));

        li.send(ZHANG, UserProtocalsType.MT03_OF_CHATTING_MESSAGE, body(0, LI, "李四", ZHANG, "好的"));
        waitUntil(() -> rows(chat).contains("李四：好的"));

        // an empty text is not sent
        type(chat, R.id.chatting_input, "   ");
        chat.findViewById(R.id.chatting_send).performClick();
        // The pause gives a wrongly sent message time to reach li; the count still being 1 then
        // shows that only the first text was delivered.
        Thread.sleep(300);
        assertEquals(1, li.all(UserProtocalsType.MT03_OF_CHATTING_MESSAGE).size());
    }

    /** Zhang applies through the organisation's page, its creator approves, and zhang talks with the group. */
    @Test
    public void openAnOrganisationsGroupChat() throws Exception {
        // The same Intent opens the organisation page twice, once to apply and once after
        // approval; "o1002" is the organisation id, while its chat uses the group id "g1002"
        // checked below.
        Intent open = new Intent(app, OrgDetailActivity.class).putExtra("id", "o1002");
        signIn(ZHANG_TOKEN);
        OrgDetailActivity apply = Robolectric.buildActivity(OrgDetailActivity.class, open).setup().get();
        waitUntil(() -> "申请加入".equals(((TextView) apply.findViewById(R.id.tvChat)).getText().toString()));
        click(apply.findViewById(R.id.tvChat));
        // Applying goes through a confirmation dialog, whose confirm view is found on the latest
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_org_confirm));
        waitUntil(() -> ShadowToast.showedToast("请求发送成功"));
        // Switching to the admin token lets the same app approve the request as the organisation's
        // creator.
        signIn(ADMIN_TOKEN);
        MemberAuditActivity audit = Robolectric.buildActivity(MemberAuditActivity.class).setup().get();
        RecyclerView requests = audit.findViewById(R.id.memberView);
        // Two requests are pending and only the first row is approved; the later steps that enter
        // the group chat depend on that row being zhang's.
        waitUntil(() -> requests.getAdapter().getItemCount() == 2);
        click(row(requests, 0).findViewById(R.id.tvOk));
        waitUntil(() -> ShadowToast.showedToast("审核通过"));

        Peer admin = peer(ADMIN, ADMIN_TOKEN);
        chatLogin(ZHANG_TOKEN);
        // The page is opened anew after zhang's chat login, and its button now carries the label
        // that leads into the group chat.
        OrgDetailActivity org = Robolectric.buildActivity(OrgDetailActivity.class, open).setup().get();
        waitUntil(() -> "进入群聊".equals(((TextView) org.findViewById(R.id.tvChat)).getText().toString()));
        click(org.findViewById(R.id.tvChat));
        Intent intent = shadowOf(org).getNextStartedActivity();
        assertEquals(GroupChattingActivity.class.getName(), intent.getComponent().getClassName());

        GroupChattingActivity chat = Robolectric.buildActivity(GroupChattingActivity.class, intent).setup().get();
        assertEquals("北京校友会", chat.getTitle().toString());
        type(chat, R.id.chatting_input, "我参加");
        chat.findViewById(R.id.chatting_send).performClick();
        // The admin, already a member, receives the group message with the group id as its target
        // "t".
        JsonObject got = json(admin.awaitData(UserProtocalsType.MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B, 1));
        assertEquals("g1002", got.get("t").getAsString());
        assertEquals("我参加", got.get("m").getAsString());

        // A peer's message to the group is addressed to "0", like the other A-to-server types in
        // these tests.
        admin.send("0", UserProtocalsType.MT44_OF_GROUP$CHAT$MSG_A$TO$SERVER, body(0, ADMIN, "管理员", "g1002", "欢迎"));
        waitUntil(() -> rows(chat).contains("管理员：欢迎"));
        // The full row list fixes the order: the join notice shown to zhang, then his message,
        // then the admin's.
        assertEquals(Arrays.asList("你已加入群聊“北京校友会”", "我：我参加", "管理员：欢迎"), rows(chat));
    }

    /** The search screen lists the history, the delete button empties it, back closes it. */
    @Test
    public void searchChatHistory() {
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        RecyclerView history = search.findViewById(R.id.history);
        // Three history entries exist before the screen is used; delete clears all of them at
        // once, and back finishes the activity.
        assertEquals(3, history.getAdapter().getItemCount());
        click(search.findViewById(R.id.deleteButton));
        assertEquals(0, history.getAdapter().getItemCount());
        click(search.findViewById(R.id.backButton));
        assertTrue(search.isFinishing());
    }
}
