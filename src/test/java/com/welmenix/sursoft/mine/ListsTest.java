/*
 * Covers the people the user follows, their fans and their blacklist, plus their activities and
 * organisations, each shown in a list with id rv_status_list. All tests sign in with ZHANG_TOKEN.
 * The blacklist test first writes its entry to the backend through MineTest.post, so the screen
 * has something to load. Lists fill asynchronously, so each test waits for the expected count
 * before it touches a row.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.mine.act.MyActActivity;
import com.welmenix.sursoft.module.mine.black.BlackActivity;
import com.welmenix.sursoft.module.mine.care.MyCareListActivity;
import com.welmenix.sursoft.module.mine.fans.FansListActivity;
import com.welmenix.sursoft.module.mine.org.MyOrgActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Whom I follow, my fans, my blacklist; my activities; my organisations.
 */
public class ListsTest extends MineTest {

    @Test
    public void followsCanBeDroppedAndFansAreListed() {
        signIn(ZHANG_TOKEN);
        MyCareListActivity care = Robolectric.buildActivity(MyCareListActivity.class).setup().get();
        RecyclerView cares = care.findViewById(R.id.rv_status_list);
        waitUntil(() -> cares.getAdapter().getItemCount() == 1);
        assertEquals("管理员", text(row(cares, 0), R.id.tvName));
        // The row's action button drops the follow. The list then empties, and the empty view must
        // become visible.
        click(row(cares, 0).findViewById(R.id.actionButton));
        waitUntil(() -> cares.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, care.findViewById(R.id.emptyView).getVisibility());

        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.rv_status_list);
        waitUntil(() -> fanList.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(fanList, 0), R.id.tvName));
        // Fan rows use the same layout, but the action button is hidden on them.
        assertEquals(View.GONE, row(fanList, 0).findViewById(R.id.actionButton).getVisibility());
    }

    @Test
    public void blacklistedUserCanBeTakenOff() throws Exception {
        signIn(ZHANG_TOKEN);
        // Puts user up10003 on this user's blacklist for the current school id, so the screen
        // starts with one entry.
        post(ZHANG_TOKEN, "api/black/updateUserBlack", "BlackUserPid=up10003&deptId=" + DataCenter.getSchoolId());
        BlackActivity a = Robolectric.buildActivity(BlackActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(list, 0), R.id.tvName));
        // Here the action button takes the user off the blacklist, leaving the list empty.
        click(row(list, 0).findViewById(R.id.actionButton));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void myActivitiesAreListedSearchedOpenedAndOnlyTheirOwnersDeleteThem() {
        signIn(ZHANG_TOKEN);
        MyActActivity a = Robolectric.buildActivity(MyActActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新年校友联欢会", text(row(list, 0), R.id.contentLabel));

        // The search fragment is a platform android.app.Fragment, so it is found through
        // getFragmentManager rather than the androidx manager.
        Fragment search = a.getFragmentManager().findFragmentById(R.id.search_fragment);
        // Typing a term shows the search fragment. Idling the main looper runs any posted work
        // before its visibility is read.
        type(a, R.id.input, "联欢");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(search.isHidden());
        // Input that is only a space hides the search fragment again.
        type(a, R.id.input, " ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(search.isHidden());

        click(row(list, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SBActActivity.class.getName(), open.getComponent().getClassName());

        // Only the activity's initiator or organiser may delete it: 张三 only enrolled.
        click(row(list, 0).findViewById(R.id.ivCancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        waitUntil(() -> "无权删除该活动".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused delete leaves the row in place, so the count stays at 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void myOrganisationsAreListedAndOpened() {
        signIn(ZHANG_TOKEN);
        MyOrgActivity a = Robolectric.buildActivity(MyOrgActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        // Unlike the other lists here, this wait also allows for the adapter still being null just
        // after setup.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("计算机协会", text(row(list, 0), R.id.tvTitle));
        click(row(list, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the organisation's id as the "id" extra.
        assertEquals("o1001", open.getStringExtra("id"));
    }
}
