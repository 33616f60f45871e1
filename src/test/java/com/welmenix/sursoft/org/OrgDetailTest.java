/*
 * Robolectric tests drive an organisation's home page, opened through detail(id), against the test
 * server. What the page offers depends on who is signed in. A member sees "进入群聊", and for
 * ADMIN_TOKEN on o1002 it opens the group chat by class name with the group's id and name. A
 * non-member sees "申请加入", which sends a join request; the server refuses a second request. The
 * right-hand menu's first item leaves the organisation, but the creator is refused. The creator
 * can also change the background picture, and the tests cover the right needed to create an
 * activity and the deletion of an activity, each checked against the server's stored rows.
 */
package com.welmenix.sursoft.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.motion.make.MakeActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * An organisation's home page, applying to join, group chat, leave, change the background,
 * create an activity for it, delete one of its activities.
 */
public class OrgDetailTest extends OrgBase {

    @Test
    public void homePageOfAMember() {
        signIn(ZHANG_TOKEN);
        OrgDetailActivity a = detail("o1001");
        assertEquals("计算机协会", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        // o1001 shows two members, one activity and one news item; both lists fill asynchronously,
        // so each is waited for.
        assertEquals("成员 2", ((TextView) a.findViewById(R.id.tvMember)).getText().toString());
        assertEquals("进入群聊", ((TextView) a.findViewById(R.id.tvChat)).getText().toString());
        RecyclerView acts = a.findViewById(R.id.rv_act_list);
        waitUntil(() -> acts.getAdapter().getItemCount() == 1);
        RecyclerView news = a.findViewById(R.id.rv_news_list);
        waitUntil(() -> news.getAdapter().getItemCount() == 1);

        // Clicking the logo shows a dialog that holds the header image view.
        click(a.findViewById(R.id.ivLogo));
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertTrue(big.findViewById(R.id.iv_header_image) != null);
    }

    @Test
    public void applyToJoin() {
        signIn(ZHANG_TOKEN);
        OrgDetailActivity a = detail("o1002");
        // The same tvChat view reads "申请加入" for a non-member and opens the join dialog instead of
        // the chat.
        assertEquals("申请加入", ((TextView) a.findViewById(R.id.tvChat)).getText().toString());
        click(a.findViewById(R.id.tvChat));
        Dialog join = ShadowDialog.getLatestDialog();
        type(join, R.id.et_join_org_remark, "想认识校友");
        click(join.findViewById(R.id.tv_join_org_confirm));
        waitUntil(() -> "请求发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The remark typed in the dialog is stored under the field "remake", along with the
        // organisation and user pids.
        JsonObject request = server.backend().rows("joinRequests").get(0).getAsJsonObject();
        assertEquals("o1002", request.get("organizeDeptPid").getAsString());
        assertEquals("up10002", request.get("userPid").getAsString());
        assertEquals("想认识校友", request.get("remake").getAsString());

        // a second application is refused by the server, and its message is shown
        click(a.findViewById(R.id.tvChat));
        // The second request is sent without a remark, and the server's refusal message is waited
        // for as a toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_org_confirm));
        waitUntil(() -> "已提交申请，请等待审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void memberOpensTheGroupChat() {
        signIn(ADMIN_TOKEN);
        OrgDetailActivity a = detail("o1002");
        // For this member the click opens the chat screen directly, by a class name given as a
        // string, with the group id and name as extras.
        click(a.findViewById(R.id.tvChat));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity", chat.getComponent().getClassName());
        assertEquals("g1002", chat.getStringExtra("gidForInit"));
        assertEquals("北京校友会", chat.getStringExtra("gnameForInit"));
    }

    @Test
    public void leaveTheOrganisationButNotAsItsCreator() {
        signIn(ZHANG_TOKEN);
        OrgDetailActivity a = detail("o1001");
        // onRightClick is called directly with a null view to open the menu, whose first child is
        // the leave item.
        a.onRightClick(null);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_list);
        click(items.getChildAt(0));
        waitUntil(() -> "退出成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server relation "o1001>up10002" is removed, and the page switches back to the apply
        // button.
        assertFalse(server.backend().related("orgMember", "o1001>up10002"));
        waitUntil(() -> "申请加入".equals(((TextView) a.findViewById(R.id.tvChat)).getText().toString()));

        // Signing in as the creator within the same test opens a new page for the same
        // organisation.
        signIn(ADMIN_TOKEN);
        OrgDetailActivity own = detail("o1001");
        own.onRightClick(null);
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_menu_list)).getChildAt(0));
        // The refusal is asserted without any wait, so it shows at once on the click, and the
        // server keeps "o1001>up10001".
        assertEquals("管理员不能退出自己创建的组织", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend().related("orgMember", "o1001>up10001"));
    }

    @Test
    public void creatorChangesTheBackground() throws Exception {
        signIn(ADMIN_TOKEN);
        OrgDetailActivity a = detail("o1001");
        // The old pictureUrl is read first, so the wait can detect the server's change rather than
        // rely on a fixed value.
        String before = backendRow("orgs", "id", "o1001").get("pictureUrl").getAsString();
        click(a.findViewById(R.id.bg));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Clicking the background starts the picker for a result with request code 17.
        assertEquals(17, pick.requestCode);
        Intent selector = pick.intent;
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked()));
        waitUntil(() -> !backendRow("orgs", "id", "o1001").get("pictureUrl").getAsString().equals(before));
        assertTrue(backendRow("orgs", "id", "o1001").get("pictureUrl").getAsString().startsWith("http"));
    }

    @Test
    public void createAnActivityNeedsTheRight() {
        signIn(ADMIN_TOKEN);
        OrgDetailActivity a = detail("o1002");
        // o1002 has no activities, so the empty view and its tvActAlert link show.
        waitUntil(() -> a.findViewById(R.id.emptyView_act).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.tvActAlert));
        assertEquals("您没有创建活动权限，请联系管理员", ShadowToast.getTextOfLatestToast());

        // Setting the static DataCenter.ifAddActivity to 1 grants the right for the second click,
        // which then opens MakeActivity with a non-empty "typeList" extra.
        DataCenter.ifAddActivity = 1;
        click(a.findViewById(R.id.tvActAlert));
        Intent make = shadowOf(a).getNextStartedActivity();
        assertEquals(MakeActivity.class.getName(), make.getComponent().getClassName());
        assertFalse(((ArrayList<?>) make.getSerializableExtra("typeList")).isEmpty());
    }

    @Test
    public void deleteAnActivity() {
        signIn(ADMIN_TOKEN);
        OrgDetailActivity a = detail("o1001");
        RecyclerView acts = a.findViewById(R.id.rv_act_list);
        waitUntil(() -> acts.getAdapter().getItemCount() == 1);
        click(row(acts, 0).findViewById(R.id.ivCancel));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm message quotes the activity's name.
        assertEquals("是否删除'新年校友联欢会'活动", ((TextView) ask.findViewById(R.id.tv_message_message)).getText().toString());
        click(ask.findViewById(R.id.tv_message_confirm));
        // Once the only activity is deleted the empty view shows, and no server row keeps pid
        // a1001.
        waitUntil(() -> a.findViewById(R.id.emptyView_act).getVisibility() == View.VISIBLE);
        for (com.google.gson.JsonElement e : server.backend().rows("activities")) {
            assertFalse(e.getAsJsonObject().get("pid").getAsString().equals("a1001"));
        }
    }
}
