/*
 * Drives the post-feed screens under Robolectric against the test server, checking both what the
 * lists show and what reaches the server. Each test signs in and builds DongtaiActivity or
 * TopicDetailActivity. It waits for a page's list to reach the expected row count, then lays out a
 * row and taps the row or one of its parts. Started activities are read back from the shadow
 * activity, and server state is checked by calling the API with a user's token. The helpers find a
 * pager page's list, an entry of the menu dialog, an Intent extra by its content, and one post as
 * the server lists it.
 */
package com.welmenix.sursoft.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.dongtai.DongtaiActivity;
import com.welmenix.sursoft.module.dongtai.frag.DongtaiFragment;
import com.welmenix.sursoft.module.dongtai.frag.MyCareDongtaiFragment;
import com.welmenix.sursoft.module.dongtai.topicdetail.TopicDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The post feed (动态), the followed posts (关注) and a topic's posts: open, play, like, report, block.
 * Seed: 张三 follows 管理员; b1001 (管理员, two images, topic t1001), b1002 (张三, text only),
 * b1003 (李四, one image, topic t1002).
 */
public class DongtaiFeedTest extends DongtaiBase {

    @Test
    public void feedListsTheSchoolsPostsAndTheFollowedOnesAndOpensAPostOrItsVideo() throws Exception {
        signIn(ZHANG_TOKEN);
        // The clip URL is kept so the play Intent can later be searched for it.
        String video = server.baseUrl() + "files/clip.mp4";
        // Adding a video post before the screen opens makes the feed four rows instead of the
        // seeded three. The new post sits at position 0, the row that starts the player below.
        assertEquals(200, ask(ZHANG_TOKEN, "api/blog/add", "content", "运动会", "isVideo", "1",
                "videoUrl", video, "images", server.baseUrl() + "files/placeholder.png").get("code").getAsInt());

        DongtaiActivity activity = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl_home_tab);
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        assertEquals("关注", tabs.getTabAt(1).getText().toString());

        RecyclerView feed = list(activity, DongtaiFragment.class);
        waitUntil(() -> feed.getAdapter().getItemCount() == 4);
        // With the new post on top, position 1 is b1001; its tvAddress text shows the topic name,
        // not a place.
        assertEquals("今天的校园真美！", ((TextView) laidOutRow(feed, 1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("校园生活", ((TextView) laidOutRow(feed, 1).findViewById(R.id.tvAddress)).getText().toString());
        // Tapping a video post opens the player rather than the detail page.
        laidOutRow(feed, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity", play.getComponent().getClassName());
        // The player Intent only has to carry the clip URL in some String extra, whatever its key.
        extraContaining(play, video);

        // The pager creates the 关注 page only after its tab is selected, so its adapter may still
        // be null, which the wait below allows for.
        tabs.getTabAt(1).select();
        RecyclerView care = list(activity, MyCareDongtaiFragment.class);
        // One row, because 张三 follows only 管理员, whose seeded post is b1001.
        waitUntil(() -> care.getAdapter() != null && care.getAdapter().getItemCount() == 1);
        laidOutRow(care, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welmenix.sursoft.module.browser.SBTitleActivity", detail.getComponent().getClassName());
        String url = extraContaining(detail, "dongtaiDetail");
        // The detail URL must name the post, the signed-in user's token and the department.
        assertTrue(url, url.contains("pid=b1001") && url.contains("token=" + ZHANG_TOKEN) && url.contains("deptId=1"));
    }

    @Test
    public void aGuestWhoOpensAPostIsSentToLogin() {
        signIn("");
        DongtaiActivity activity = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        RecyclerView feed = list(activity, DongtaiFragment.class);
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);
        laidOutRow(feed, 0).performClick();
        assertEquals("com.welmenix.sursoft.module.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likingAPostIsStoredOnTheServer() throws Exception {
        signIn(ZHANG_TOKEN);
        DongtaiActivity activity = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        RecyclerView feed = list(activity, DongtaiFragment.class);
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);

        View b1003 = laidOutRow(feed, 2);
        // Position 2 is b1003, which starts with no likes.
        assertEquals("0", ((TextView) b1003.findViewById(R.id.tvGoodNum)).getText().toString());
        b1003.findViewById(R.id.clGood).performClick();
        // This is read right after the click and before any wait, so the row must show the new
        // count as soon as the tap is handled.
        assertEquals("1", ((TextView) laidOutRow(feed, 2).findViewById(R.id.tvGoodNum)).getText().toString());
        // The like is stored only once the server's listing for 张三 reports ifLike true.
        waitUntil(() -> blog(ZHANG_TOKEN, "b1003").get("ifLike").getAsBoolean());
        assertEquals("1", blog(ZHANG_TOKEN, "b1003").get("likeNum").getAsString());
    }

    @Test
    public void reportingAPostAndBlockingItsAuthor() throws Exception {
        signIn(ZHANG_TOKEN);
        DongtaiActivity activity = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        RecyclerView feed = list(activity, DongtaiFragment.class);
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);

        // report b1003 (李四) for "内容质量差"
        laidOutRow(feed, 2).findViewById(R.id.ivDel).performClick();
        // The menu's second entry names the author to block, which confirms the menu belongs to
        // this row.
        assertEquals("拉黑作者：李四", menuItem(1).getText().toString());
        // Entry 0 opens the list of reasons, and entry 3 of that second menu is the reason checked
        // below.
        menuItem(0).performClick();
        menuItem(3).performClick();
        waitUntil(() -> "举报成功, 等待后台审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The complaint list is read as the admin, and its first row is taken as the report just
        // made.
        JsonObject complaint = ask(ADMIN_TOKEN, "api/complaint/newsList", "deptId", "1", "pageNum", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("b1003", complaint.get("newId").getAsString());
        assertEquals("内容质量差", complaint.get("complaintsReason").getAsString());

        // a like after the report goes to the posts' server, not the report's
        laidOutRow(feed, 2).findViewById(R.id.clGood).performClick();
        waitUntil(() -> blog(ZHANG_TOKEN, "b1003").get("ifLike").getAsBoolean());
        // After the report, the shared EasyConfig server must still point at the host ending in
        // "/8026/".
        assertTrue(EasyConfig.getInstance().getServer().getHost().endsWith("/8026/"));

        // block 李四: the feed reloads without his post
        laidOutRow(feed, 2).findViewById(R.id.ivDel).performClick();
        menuItem(1).performClick();
        // The wait covers both the toast and the reload. The row count drops only after the feed
        // is fetched again without the blocked author's post.
        waitUntil(() -> "拉黑成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && feed.getAdapter().getItemCount() == 2);
        // The blacklist's first entry is expected to be the user pid up10003.
        assertEquals("up10003", ask(ZHANG_TOKEN, "api/black/userBlackList", "deptId", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("userPid").getAsString());
    }

    @Test
    public void aTopicShowsItsHeaderAndOnlyItsPosts() {
        signIn(ZHANG_TOKEN);
        DongtaiActivity feedScreen = Robolectric.buildActivity(DongtaiActivity.class).setup().get();
        RecyclerView feed = list(feedScreen, DongtaiFragment.class);
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);
        // Tapping b1003's topic label opens topic t1002 rather than the post.
        laidOutRow(feed, 2).findViewById(R.id.tvAddress).performClick();
        Intent open = shadowOf(feedScreen).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("t1002", open.getStringExtra("blogTopicId"));

        // The captured Intent is reused, so the topic screen gets the same blogTopicId extra.
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.newsView);
        // the header plus the topic's one post
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View header = laidOutRow(list, 0);
        assertEquals("#毕业季", ((TextView) header.findViewById(R.id.tvName)).getText().toString());
        assertEquals("说说你的毕业故事", ((TextView) header.findViewById(R.id.tvDetail)).getText().toString());
        assertEquals("1 条动态 0 次浏览", ((TextView) header.findViewById(R.id.tvAlert)).getText().toString());
        assertEquals("毕业照拍好啦", ((TextView) laidOutRow(list, 1).findViewById(R.id.tvTitle)).getText().toString());

        // Rows after the header open the post's detail page, as they do in the feed.
        laidOutRow(list, 1).performClick();
        String url = extraContaining(shadowOf(activity).getNextStartedActivity(), "dongtaiDetail");
        assertTrue(url, url.contains("pid=b1003"));
    }

    // ------------------------------------------------------------------------------------ helpers

    /** The list of the feed page of that type, once the pager has made it. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        // A one-element array lets the lambda record the match, since a lambda cannot assign a
        // local variable.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment without a view has not been built by the pager yet; if several match,
                // the last one in the manager's list wins.
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // Both feed pages keep their list under the same newsView id.
        return found[0].getView().findViewById(R.id.newsView);
    }

    /** An entry of the menu dialog on screen. */
    private static TextView menuItem(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is no longer showing, instead of reading an old menu.
        assertTrue(dialog.isShowing());
        // Entries are picked by position among the container's children, so the indexes in the
        // tests follow the menu's order.
        return (TextView) ((ViewGroup) dialog.findViewById(R.id.ll_menu_two_list)).getChildAt(index);
    }

    /** The first String extra that contains the text. */
    private static String extraContaining(Intent intent, String text) {
        Bundle extras = intent.getExtras();
        assertNotNull(extras);
        // Keys are scanned in the Bundle's own order, so when several extras match, any one of
        // them may be returned.
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            if (v instanceof String && ((String) v).contains(text)) {
                return (String) v;
            }
        }
        throw new AssertionError("no extra with " + text + " in " + extras);
    }

    /** A post as the server lists it to that user. */
    private JsonObject blog(String token, String pid) {
        try {
            // Only the first 50 posts of department 1 are searched, listed as this user sees them,
            // which is where ifLike comes from.
            JsonArray rows = ask(token, "api/blog/list", "deptId", "1", "pageNum", "1", "pageSize", "50")
                    .getAsJsonObject("data").getAsJsonArray("rows");
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getAsJsonObject().get("pid").getAsString().equals(pid)) {
                    return rows.get(i).getAsJsonObject();
                }
            }
        } catch (Exception e) {
            // Failures of the request are rethrown as AssertionError, so callers, including
            // lambdas passed to waitUntil, need not handle checked exceptions.
            throw new AssertionError(e);
        }
        throw new AssertionError("no post " + pid);
    }
}
