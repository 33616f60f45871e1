/*
 * Drives the messages tab of MainActivity under Robolectric against the test servers, with a
 * second IM client (peer) sending as li or the admin. Rows are found by title through the list's
 * adapter by the ConversationBase helpers, not by laid-out child views. Because messages and the
 * roster arrive asynchronously, each test polls with waitUntil until the rows or the connection it
 * needs exist before acting. Long-press menus are reached through the application's latest popup
 * window, and dialogs, toasts and started activities are checked through Robolectric shadows.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.notice.NoticeActivity;
import com.welmenix.sursoft.module.bugu.search.ChatSearchActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.workspace.addressbook.AddressBookActivity;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab (AlarmsFragment in MainActivity): zhang's conversation rows fed by li over IM.
 */
public class AlarmsListTest extends ConversationBase {

    /** Long-presses the row with that title and picks the item of the menu that pops up. */
    void longPressAndPick(ListView list, String row, String label) {
        // The long-click listener is called directly with a null view and the row's adapter
        // position, so the row need not be on screen; a missing title passes -1 through unchanged.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, row), 0);
        // The menu is taken as the latest PopupWindow the application shows, so a popup opened
        // earlier in the same test is not picked by mistake.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup's content is expected to be a ViewGroup whose direct children are TextViews,
        // one per menu item.
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Labels are matched by exact text, and the first matching item is clicked.
            if (label.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test with the label when no item of the menu has that text.
        throw new AssertionError("no menu item " + label);
    }

    /** Li's message sent while zhang was away shows as an unread row and opens the chat. */
    @Test
    public void offlineMessageShowsAsUnreadRowAndOpensChat() throws Exception {
        // Zhang is not signed in yet, so the message can only reach the tab after the login below.
        server.im().addFriends("10002", "10003");
        peer("10003", LI_TOKEN).send("10002", UserProtocalsType.MT03_OF_CHATTING_MESSAGE,
                body(0, "10003", "李四", "10002", "明天开会"));
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        // The connection is awaited as well as the row because the later clicks need a live chat
        // session.
        waitUntil(() -> row(list, "李四") != null && ClientCoreSDK.getInstance().isConnectedToServer());

        View row = row(list, "李四");
        assertEquals("明天开会", ((TextView) row.findViewById(R.id.main_alarms_list_item_msgView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.main_alarms_list_item_flagNumView).getVisibility());
        // One message gives an unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.main_alarms_list_item_flagNumView)).getText().toString());
        assertNotNull(row(list, "系统通知"));

        int p = position(list, "李四");
        // The roster loads in the background after login; the click is only made once 10003 is in
        // it.
        waitUntil(() -> app.getIMClientManager().getFriendsListProvider().isUserInRoster("10003"));
        list.performItemClick(row, p, p);
        Intent chat = null;
        // Drains every recorded activity start and keeps the last one carrying friendUIDForInit,
        // skipping starts made while opening the tab.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.hasExtra("friendUIDForInit")) {
                chat = i;
            }
        }
        assertEquals("10003", chat.getStringExtra("friendUIDForInit"));

        // Positions are read again for each click because the row order can change as rows arrive.
        p = position(list, "系统通知");
        list.performItemClick(row(list, "系统通知"), p, p);
        assertNotNull(started(main, NoticeActivity.class));
    }

    /** A stranger's temporary-chat row opens the temporary chat; the search button opens the history. */
    @Test
    public void strangerRowOpensTemporaryChatAndSearchOpens() throws Exception {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        // Unlike the first test, the connection is awaited before li sends anything.
        waitUntil(ClientCoreSDK.getInstance()::isConnectedToServer);
        // A temporary-chat message is addressed to "0" as type MT42; the real recipient, 10002, is
        // only named in the body's "t" field.
        peer("10003", LI_TOKEN).send("0", UserProtocalsType.MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER,
                body(0, "10003", "李四", "10002", "你好"));
        waitUntil(() -> row(list, "李四") != null);
        int p = position(list, "李四");
        list.performItemClick(row(list, "李四"), p, p);
        Intent chat = started(main, TempChattingActivity.class);
        assertEquals("10003", chat.getStringExtra("tempChatUIDForInit"));
        assertEquals("李四", chat.getStringExtra("tempChatFriendName"));

        click(main.findViewById(R.id.searchItem));
        assertNotNull(started(main, ChatSearchActivity.class));
    }

    /** Pin a conversation, mark it read, and the system notice row cannot be deleted. */
    @Test
    public void pinReadAndDeleteRows() throws Exception {
        peer("10003", LI_TOKEN).send("10002", UserProtocalsType.MT03_OF_CHATTING_MESSAGE,
                body(0, "10003", "李四", "10002", "在吗"));
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(() -> row(list, "李四") != null && row(list, "系统通知") != null);

        // Pinning moves the row to position 0 even if it was not first.
        longPressAndPick(list, "李四", "置顶聊天");
        assertEquals(0, position(list, "李四"));
        assertEquals(View.VISIBLE, row(list, "李四").findViewById(R.id.main_alarms_list_item_alwayTopIconView).getVisibility());

        longPressAndPick(list, "李四", "设为已读");
        assertEquals(View.GONE, row(list, "李四").findViewById(R.id.main_alarms_list_item_flagNumView).getVisibility());

        // The system notice row refuses deletion with a toast, and it must still be in the list
        // afterwards.
        longPressAndPick(list, "系统通知", main.getString(R.string.general_delete));
        assertEquals(main.getString(R.string.main_alarms_list_view_cant_delete_systemdefine), ShadowToast.getTextOfLatestToast());
        assertTrue(position(list, "系统通知") >= 0);
    }

    /** A row deleted after a new conversation came in above it is still the long-pressed one. */
    @Test
    public void deleteRemovesThePressedRowAfterTheListMoved() throws Exception {
        peer("10003", LI_TOKEN).send("10002", UserProtocalsType.MT03_OF_CHATTING_MESSAGE,
                body(0, "10003", "李四", "10002", "在吗"));
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        ListView list = main.findViewById(R.id.main_alarms_list_listView);
        waitUntil(() -> row(list, "李四") != null && ClientCoreSDK.getInstance().isConnectedToServer());

        // This opens the delete confirmation; while it is still open, the admin's temporary
        // message adds a new row and shifts the positions.
        longPressAndPick(list, "李四", main.getString(R.string.general_delete));
        peer("10001", ADMIN_TOKEN).send("0", UserProtocalsType.MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER,
                body(0, "10001", "管理员", "10002", "你好"));
        waitUntil(() -> row(list, "管理员") != null);
        // Confirming only after the list has changed shows that the deletion follows the pressed
        // conversation, not its former position.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(-1, position(list, "李四"));
        assertNotNull(row(list, "管理员"));
    }

    /** When the IM server goes away the lost-connection bar shows and leads to the settings. */
    @Test
    public void lostConnectionBarShows() {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        View bar = main.findViewById(R.id.main_alarms_list_netFaildRL);
        // Waiting for the bar to be hidden while connected means its later VISIBLE state can only
        // come from the server stopping.
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer() && bar.getVisibility() == View.GONE);

        server.im().stop();
        waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        boolean settings = false;
        // Every recorded start is drained, and any one with the system settings action counts.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            settings |= Settings.ACTION_SETTINGS.equals(i.getAction());
        }
        assertTrue(settings);
    }

    /** The system notices, with the sender or the system label. */
    @Test
    public void systemNoticesShow() {
        signIn(ZHANG_TOKEN);
        // The notice screen is built directly, without going through the messages tab.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = notices.findViewById(R.id.rv_status_list);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // A RecyclerView creates its child views only after measure and layout; the 1080 by 1920
        // layout gives it room for both notices.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each entry is built as label/sender, e.g. "寒假放假安排已发布，请留意通知公告/教务处".
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.companyLabel)).getText() + "/"
                    + ((TextView) rv.getChildAt(i).findViewById(R.id.textView24)).getText());
        }
        // The welcome notice has no sender, so the systemnotice string is shown in its place.
        assertTrue(shown.toString(), shown.contains("欢迎使用示范学校客户端/" + notices.getString(R.string.systemnotice)));
        assertTrue(shown.toString(), shown.contains("寒假放假安排已发布，请留意通知公告/教务处"));
    }

    /** The contacts button of the messages tab opens the address book. */
    @Test
    public void contactsOpenFromMessagesTab() {
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        click(main.findViewById(R.id.assistant));
        assertNotNull(started(main, AddressBookActivity.class));
    }
}
