/*
 * Opens the admin's home page from a friend-info intent built by IntentFactory, and checks
 * following, adding, chatting and deleting. In the first test the ZHANG_TOKEN user follows the
 * admin but is not his friend, so the page offers unfollowing and adding. The second test first
 * registers both users as friends on the chat server and in the local roster, so the page offers
 * chat and friend deletion instead. The first test also checks that a vote listed on the admin's
 * page can't be deleted by this user.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's home page: follow, add friend or chat, delete friend.
 */
public class OtherHomeTest extends MineTest {

    /** 管理员 as the chat part describes him to 张三 (who follows him). */
    private static RosterElementEntity admin() {
        // Builds the roster entry the page is opened with. ex15 carries up10001, the pid later
        // looked for in the follow list and in the add-friend intent.
        RosterElementEntity admin = new RosterElementEntity();
        admin.setUser_uid("10001");
        admin.setNickname("管理员");
        admin.setUser_sex("1");
        admin.setWhatsUp("");
        admin.setEx14("true");
        admin.setEx15("up10001");
        return admin;
    }

    /**
     * Each call builds a fresh page from the same admin() entry.
     */
    private OtherHomeActivity open() {
        return Robolectric.buildActivity(OtherHomeActivity.class,
                IntentFactory.createFriendInfoIntent(app, admin())).setup().get();
    }

    @Test
    public void followIsToggledAndAStrangerCanBeAddedWhileMyVotesStayMine() throws Exception {
        signIn(ZHANG_TOKEN);
        OtherHomeActivity a = open();
        assertEquals("管理员", ((TextView) a.findViewById(R.id.tvHomeName)).getText().toString());
        TextView follow = a.findViewById(R.id.tvStatus);
        assertEquals("已关注", follow.getText().toString());

        // The label switches to the unfollowed text at once. The backend side is checked
        // separately by the wait below.
        click(follow);
        assertEquals("关注", follow.getText().toString());
        waitUntil(() -> {
            // post declares checked exceptions, so the lambda catches them and rethrows them as an
            // AssertionError that fails the test.
            try {
                // The unfollow is stored once the follow list returned by the backend no longer
                // contains up10001.
                return !post(ZHANG_TOKEN, "api/follow/userFollowList", "x=").contains("up10001");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals("加好友", ((TextView) a.findViewById(R.id.addButton)).getText().toString());
        click(a.findViewById(R.id.addButton));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // The add-friend screen receives the whole roster entry under __friendInfo__, and its ex15
        // must still be up10001.
        assertEquals("up10001", ((RosterElementEntity) add.getSerializableExtra("__friendInfo__")).getEx15());

        // The vote on the admin's page is refused for deletion with a toast, which is read right
        // after the confirm click.
        RecyclerView votes = tabList(a, 1, R.id.newsView);
        waitUntil(() -> votes.getAdapter().getItemCount() == 1);
        click(row(votes, 0).findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        assertEquals("只能删除自己发的投票哟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendIsChattedWithAndDeleted() {
        signIn(ZHANG_TOKEN);
        // Makes users 10002 and 10001 friends on the chat server and sets the local user to 10002.
        // Adding the admin to the local roster is what makes the page show the chat button.
        server.im().addFriends("10002", "10001");
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid("10002");
        app.getIMClientManager().setLocalUserInfo(me);
        app.getIMClientManager().getFriendsListProvider().putFriend(admin());

        OtherHomeActivity a = open();
        assertEquals("立即聊天", ((TextView) a.findViewById(R.id.addButton)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivCode).getVisibility());
        click(a.findViewById(R.id.addButton));
        // The chat button must start a screen other than the add-friend screen.
        assertFalse(AddFriendActivity.class.getName().equals(shadowOf(a).getNextStartedActivity().getComponent().getClassName()));

        // For a friend, the code icon opens a menu whose first entry deletes the friend. The page
        // finishes once the deletion succeeds.
        click(a.findViewById(R.id.ivCode));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_list)).getChildAt(0));
        waitUntil(a::isFinishing);
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        // The deletion also removes the admin from the local roster.
        assertFalse(app.getIMClientManager().getFriendsListProvider().isUserInRoster("10001"));
    }
}
