/*
 * Drives an organisation's sub-screens end to end against the test server: each test signs in with
 * a token, opens the organisation's home page through fromHomePage and builds the screen from the
 * intent that tap starts. Results are checked two ways, on the screen through dialogs, toasts and
 * list counts, and in the server's stored rows through backendRow. Creator-only actions are each
 * run once with the admin token and, where a test covers it, once with a member token that must be
 * refused. Network answers arrive later, so every check that depends on them waits with waitUntil.
 */
package com.welmenix.sursoft.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.browser.SBNoticeActivity;
import com.welmenix.sursoft.module.home.prew.ImgPrewActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;
import com.welmenix.sursoft.module.org.actlist.MyActListActivity;
import com.welmenix.sursoft.module.org.address.SelectAddressActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.org.introduce.OrgIntroduceActivity;
import com.welmenix.sursoft.module.org.member.OrgMemberListActivity;
import com.welmenix.sursoft.module.org.news.OrgNewsActivity;
import com.welmenix.sursoft.module.org.news.SendNewsActivity;
import com.welmenix.sursoft.module.org.photos.OrgPhotosActivity;
import com.welmenix.sursoft.module.org.photos.OrgPhotosDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens an organisation's home page opens: introduction, members, activities,
 * news, albums and photos; and the place picker of a post.
 */
public class OrgPagesTest extends OrgBase {

    /** Opens the organisation's home page and taps one of its entries; returns the intent it starts. */
    private Intent fromHomePage(String orgId, int entry) {
        OrgDetailActivity home = detail(orgId);
        click(home.findViewById(entry));
        // getNextStartedActivity removes the oldest queued start, so the caller gets the intent
        // from this tap and can build the target screen from it, extras included.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void creatorEditsTheIntroduction() {
        signIn(ADMIN_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llIntroduce);
        // setup() takes the activity through create, start and resume, so the introduction has
        // loaded before the field is read.
        OrgIntroduceActivity a = Robolectric.buildActivity(OrgIntroduceActivity.class, intent).setup().get();
        EditText text = a.findViewById(R.id.tvDetail);
        assertTrue(text.getText().toString().startsWith("计算机协会是面向全校同学的技术交流社团"));
        text.setText("计算机协会：讲座、比赛与项目实践。");
        // The title bar's back action with changed text must ask to save rather than leave;
        // passing null works because only the click itself matters here.
        a.onLeftClick(null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("组织介绍内容已被修改，是否保存？", ((TextView) ask.findViewById(R.id.tv_message_message)).getText().toString());
        click(ask.findViewById(R.id.tv_message_confirm));
        // Confirming starts the save request, and the screen only finishes once it answers, so the
        // result code and stored row are read after that.
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("计算机协会：讲座、比赛与项目实践。", backendRow("orgs", "id", "o1001").get("introduction").getAsString());
    }

    @Test
    public void membersAndTheirProfiles() {
        signIn(ZHANG_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.tvMember);
        OrgMemberListActivity a = Robolectric.buildActivity(OrgMemberListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        // Members load asynchronously; two rows, the creator and one member, are what the seeded
        // organisation holds here.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共 2 名成员", ((TextView) a.findViewById(R.id.tvMember)).getText().toString());
        View creator = row(list, 0);
        assertEquals("管理员", ((TextView) creator.findViewById(R.id.tvName)).getText().toString());
        // Only the creator's row shows the owner mark, which is why row 0 is taken as the creator.
        assertEquals(View.VISIBLE, creator.findViewById(R.id.ivOwner).getVisibility());

        click(creator);
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
        // next line still returns it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(OtherHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(row(list, 1));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The second row leads to MyHomeActivity rather than OtherHomeActivity, so the list tells
        // the signed-in user's own row apart from other members.
        assertEquals(MyHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activitiesOfTheOrganisation() {
        signIn(ZHANG_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llActivity);
        // The activity list filters by the organisation id passed under this extra key.
        assertEquals("o1001", intent.getStringExtra("__orgId__"));
        MyActListActivity a = Robolectric.buildActivity(MyActListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        // No wait is needed here: tapping a row starts the activity-page screen synchronously.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SBActActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void readNews() {
        signIn(ZHANG_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llNews);
        OrgNewsActivity a = Robolectric.buildActivity(OrgNewsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.newsView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("协会招新啦", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());
        click(row(list, 0));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SBNoticeActivity.class.getName(), page.getComponent().getClassName());

        // only the creator may delete: a member's long press offers nothing
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 0).performLongClick();
        // Comparing references tells whether any new dialog appeared; it also holds when no dialog
        // has ever been shown and both are null.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void postNewsForReview() {
        signIn(ADMIN_TOKEN);
        // The news-alert entry of o1002 opens the compose screen directly rather than a list.
        Intent intent = fromHomePage("o1002", R.id.tvNewsAlert);
        assertEquals(SendNewsActivity.class.getName(), intent.getComponent().getClassName());
        SendNewsActivity a = Robolectric.buildActivity(SendNewsActivity.class, intent).setup().get();
        // Submitting checks the title first and then the content; each empty submit only toasts
        // and keeps the screen open.
        click(a.getTitleBar().getRightView());
        assertEquals("请填写资讯标题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etTitle, "返校日通知");
        click(a.getTitleBar().getRightView());
        assertEquals("请填写资讯内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etContent, "本月20日校友返校，欢迎报名。");
        click(a.getTitleBar().getRightView());
        waitUntil(a::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject posted = backendRow("notices", "title", "返校日通知");
        // The stored row links the post to the organisation through organizeDeptPid and keeps the
        // content exactly as typed.
        assertEquals("o1002", posted.get("organizeDeptPid").getAsString());
        assertEquals("本月20日校友返校，欢迎报名。", posted.get("content").getAsString());
        assertEquals(0, posted.get("status").getAsInt());
    }

    @Test
    public void creatorDeletesNews() {
        signIn(ADMIN_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llNews);
        OrgNewsActivity a = Robolectric.buildActivity(OrgNewsActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.newsView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除 '协会招新啦' 这条资讯", ((TextView) ask.findViewById(R.id.tv_message_message)).getText().toString());
        click(ask.findViewById(R.id.tv_message_confirm));
        // Deleting the only news item leaves the list empty, so the empty view becomes visible,
        // which also signals that the delete round trip is done.
        waitUntil(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // on1001 is the seeded news row that was listed and then deleted.
        assertNull(backendRow("notices", "id", "on1001"));
    }

    @Test
    public void albumsCreateAndDelete() throws Exception {
        signIn(ADMIN_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llPhoto);
        OrgPhotosActivity a = Robolectric.buildActivity(OrgPhotosActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.newsView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The title bar's right action opens the dialog for creating an album.
        a.onRightClick(null);
        Dialog create = ShadowDialog.getLatestDialog();
        click(create.findViewById(R.id.iv_upload_photo_cover));
        Intent selector = shadowOf(a).getNextStartedActivity();
        // Delivers the picked files under select_result as if the image selector had returned
        // them, which triggers the cover upload.
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked()));
        type(create, R.id.et_upload_photo_name, "新年晚会");
        // the cover's upload answers on the main looper: give it time before confirming
        long until = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > until);
        click(create.findViewById(R.id.tv_upload_photo_confirm));
        // The new album is added to the one seeded album, giving two rows; it appears first, which
        // is why row 0 is long-pressed below.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        JsonObject album = backendRow("albums", "name", "新年晚会");
        // The stored cover is a URL returned by the upload, not the local path that was picked.
        assertTrue(album.get("url").getAsString().startsWith("http"));

        row(list, 0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要删除 '新年晚会' 相册", ((TextView) ask.findViewById(R.id.tv_message_message)).getText().toString());
        click(ask.findViewById(R.id.tv_message_confirm));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertNull(backendRow("albums", "name", "新年晚会"));
    }

    @Test
    public void onlyTheCreatorManagesAlbums() {
        signIn(ZHANG_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llPhoto);
        OrgPhotosActivity a = Robolectric.buildActivity(OrgPhotosActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.newsView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performLongClick();
        // A member's long press only shows this toast; the album row must still exist on the
        // server.
        assertEquals("组织的创建者才可以管理相册", ShadowToast.getTextOfLatestToast());
        assertFalse(server.backend().rows("albums").isEmpty());
    }

    @Test
    public void photosEnlargeAddAndDelete() throws Exception {
        signIn(ADMIN_TOKEN);
        Intent intent = fromHomePage("o1001", R.id.llPhoto);
        OrgPhotosActivity albums = Robolectric.buildActivity(OrgPhotosActivity.class, intent).setup().get();
        RecyclerView albumList = albums.findViewById(R.id.newsView);
        waitUntil(() -> albumList.getAdapter().getItemCount() == 1);
        click(row(albumList, 0));
        Intent open = shadowOf(albums).getNextStartedActivity();

        OrgPhotosDetailActivity a = Robolectric.buildActivity(OrgPhotosDetailActivity.class, open).setup().get();
        RecyclerView photos = a.findViewById(R.id.photoView);
        // The opened album holds two photos; adding the picked file must raise both the list and
        // the pictures table to three.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        a.onRightClick(null);
        Intent selector = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked()));
        waitUntil(() -> photos.getAdapter().getItemCount() == 3);
        assertEquals(3, server.backend().rows("pictures").size());

        row(photos, 0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        // p1001 was the first photo row and is gone from the server after confirming.
        assertNull(backendRow("pictures", "pid", "p1001"));

        // enlarging last: the shared-element start leaves this screen in its exit transition
        click(row(photos, 1));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(ImgPrewActivity.class.getName(), big.getComponent().getClassName());
        // After the delete two photos remain, so the preview receives both URLs and position 1 for
        // the tapped second row.
        assertEquals(2, big.getStringArrayExtra("imgs").length);
        assertEquals(1, big.getIntExtra("position", -1));

    }

    @Test
    public void pickNoPlace() {
        signIn(ZHANG_TOKEN);
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        // Choosing not to show a place finishes at once with that text as the address.
        click(a.findViewById(R.id.settingBar));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("不显示位置", shadowOf(a).getResultIntent().getStringExtra("address"));
    }
}
