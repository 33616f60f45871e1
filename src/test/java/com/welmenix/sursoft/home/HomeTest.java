/*
 * Drives the news home tab, a single news column, the column chooser and the publish form against
 * the test server from ServerTest, and each test first signs in with a token, which is empty for a
 * guest. The helpers either build the full MainActivity or host one NewsFragment in a bare
 * AppCompatActivity. They then poll with waitUntil until the server-fed lists fill, because
 * loading does not finish within the click or setup call. Assertions read both the UI (rows,
 * toasts, dialogs, started intents) and the backend's stored rows, so a test checks what the user
 * sees and what the server kept.
 */
package com.welmenix.sursoft.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.home.NewsFragment;
import com.welmenix.sursoft.module.home.act.PublishActivity;
import com.welmenix.sursoft.module.home.column.ColumnActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.root.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every row of these short lists is laid out. */
@Config(qualifiers = "+w411dp-h1600dp")
public class HomeTest extends ServerTest {

    /**
     * Builds the main screen and lets settle() run its queued work before the started-activity
     * queue is drained. Without that drain, a later getNextStartedActivity in a test would return
     * a start-up intent instead of the one it checks.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // its start-up requests (permissions) are not part of these jobs
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns. The
     * controller rather than the activity is returned so that a test can recreate the host.
     */
    private static ActivityController<AppCompatActivity> host(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * hostOut is a one-element out-parameter. It gives the caller the hosting activity, whose
     * started intents it must read, alongside the list.
     */
    private RecyclerView newsOf(String channel, Activity[] hostOut) {
        NewsFragment fragment = NewsFragment.newInstance(channel);
        hostOut[0] = host(fragment).get();
        return loaded(fragment);
    }

    /**
     * Returns only once more than the header item exists, so the first news row sits at adapter
     * index 1, which is why the tests use row(list, 1).
     */
    private static RecyclerView loaded(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.newsView);
        // the banner header plus the channel's news
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The home tab has a page per chosen column; a column lists its news and opens one in the browser. */
    @Test
    public void readColumnAndOpenArticle() {
        signIn(ZHANG_TOKEN);
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_home_pager);
        // Three pages are expected for this user; page index 1 carries the title that the publish
        // test maps to channel c2, the channel opened directly below.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("校园新闻", pager.getAdapter().getPageTitle(1).toString());

        Activity[] host = new Activity[1];
        RecyclerView list = newsOf("c2", host);
        View row = row(list, 1);
        assertNotNull(withText(row, "我校举办第十届科技文化节"));
        row.performClick();
        // The intent is queued on host[0], the fragment's own host, not on main, because the
        // clicked row lives in that activity.
        Intent intent = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), intent.getComponent().getClassName());
        // The URL must carry news id n1001 and the signed-in token as query parameters; the
        // trailing & also requires another parameter to follow the token.
        assertTrue(intent.getStringExtra("url").contains("fullnews?pid=n1001&token=" + ZHANG_TOKEN + "&"));
    }

    /** A column page the system recreates loads its channel again. */
    @Test
    public void recreatedColumnLoadsItsChannel() {
        signIn(ZHANG_TOKEN);
        NewsFragment fragment = NewsFragment.newInstance("c2");
        ActivityController<AppCompatActivity> host = host(fragment);
        loaded(fragment);
        // recreate() rebuilds the host, and the fragment manager restores a new NewsFragment
        // instance, so the fragment is looked up again instead of reusing the old reference.
        host.recreate();
        RecyclerView list = loaded(host.get().getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertNotNull(withText(row(list, 1), "我校举办第十届科技文化节"));
        // Exactly two items means the header plus c2's single news row, so the recreated page
        // loaded its channel once and did not add a second copy.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Without a user: an article asks for login first, and its menu does nothing. */
    @Test
    public void guestIsSentToLogin() {
        // An empty token stands for no signed-in user.
        signIn("");
        Activity[] host = new Activity[1];
        RecyclerView list = newsOf("c2", host);
        row(list, 1).findViewById(R.id.ivDel).performClick();
        // No dialog at all shows that the guest's click on the menu icon was ignored.
        assertNull(ShadowDialog.getLatestDialog());
        row(list, 1).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(host[0]));
    }

    /** Report an article (the server keeps the reason), then block its author (his news go). */
    @Test
    public void reportArticleThenBlockAuthor() {
        signIn(ZHANG_TOKEN);
        Activity[] host = new Activity[1];
        RecyclerView list = newsOf("c2", host);
        // ivDel opens the row's menu dialog; choose picks entries by their visible text, first the
        // report entry and then a reason.
        row(list, 1).findViewById(R.id.ivDel).performClick();
        choose("举报这篇文章");
        choose("标题夸张");
        waitToast("举报成功, 等待后台审核");
        // kept is OR-ed over every complaint row. The check therefore passes if any one row
        // matches news n1001, the chosen reason and up10002, the user behind ZHANG_TOKEN, and
        // other rows may exist.
        boolean kept = false;
        for (JsonElement e : server.backend().rows("complaints")) {
            JsonObject c = e.getAsJsonObject();
            kept |= c.get("newId").getAsString().equals("n1001") && c.get("complaintsReason").getAsString().equals("标题夸张")
                    && c.get("crtUser").getAsString().equals("up10002");
        }
        assertTrue(kept);

        // Row 1 is still there, so reporting does not remove the article from the list.
        row(list, 1).findViewById(R.id.ivDel).performClick();
        choose("拉黑作者：管理员");
        waitToast("拉黑成功");
        View empty = host[0].findViewById(R.id.emptyView);
        // Blocking the author of the only news row empties the list. The relation is stored as
        // blocker>blocked, with up10002 blocking up10001, the admin who publishes in
        // publishArticle.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(server.backend().related("black", "up10002>up10001"));
    }

    /**
     * Opens the column chooser and waits until the user's own list holds three columns, the same
     * count the home pager shows for this user.
     */
    private ColumnActivity columns() {
        ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class).setup().get();
        RecyclerView mine = column.findViewById(R.id.rv_my_list);
        waitUntil(() -> mine.getAdapter().getItemCount() == 3);
        return column;
    }

    /**
     * Joins each row's tvContent text with a comma after every item, so the output looks like
     * "a,b,c," and an empty list gives an empty string.
     */
    private static String titles(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            s.append(((TextView) row(list, i).findViewById(R.id.tvContent)).getText()).append(',');
        }
        return s.toString();
    }

    /** Add a column, drop one, save; the columns come back in the new order, and the home tab shows them. */
    @Test
    public void chooseAndSaveColumns() {
        signIn(ZHANG_TOKEN);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = home.get().findViewById(R.id.vp_home_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ColumnActivity column = columns();
        RecyclerView mine = column.findViewById(R.id.rv_my_list);
        RecyclerView other = column.findViewById(R.id.rv_other_list);
        // The first offered column is added and the first chosen one removed, which leaves three.
        // The expected order puts the former second column first.
        row(other, 0).performClick();
        row(mine, 0).performClick();
        assertEquals("校园新闻,通知公告,学术讲座,", titles(mine));
        ((com.hjq.bar.TitleBar) column.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        // The title bar's right view saves the choice, and the activity finishes only after that,
        // so the test waits for it.
        waitUntil(column::isFinishing);
        // Pausing and resuming the main screen is the trigger expected to refresh the pager. Its
        // first page must then be the former second column with that column's news, and a news
        // item from the removed column must be gone.
        home.pause().resume();
        waitUntil(() -> "校园新闻".contentEquals(pager.getAdapter().getPageTitle(0)) && withText(pager, "关于期末考试安排的通知") != null);
        assertNull(withText(pager, "图书馆寒假开放时间调整"));

        // A freshly opened chooser shows the saved order, not the order from before.
        assertEquals("校园新闻,通知公告,学术讲座,", titles(columns().findViewById(R.id.rv_my_list)));
    }

    /** Rule: two columns must stay. */
    @Test
    public void keepsTwoColumns() {
        signIn(ZHANG_TOKEN);
        ColumnActivity column = columns();
        RecyclerView mine = column.findViewById(R.id.rv_my_list);
        // The first removal takes three columns down to two; the second is refused with a toast,
        // so the count stays at two.
        row(mine, 0).performClick();
        row(mine, 0).performClick();
        assertEquals("至少要保留2个频道", ShadowToast.getTextOfLatestToast());
        assertEquals(2, mine.getAdapter().getItemCount());
    }

    /** A user with the right publishes an article into a channel; it waits for review on the server. */
    @Test
    public void publishArticle() {
        // ADMIN_TOKEN has the publishing right that ZHANG_TOKEN lacks in the next test.
        signIn(ADMIN_TOKEN);
        MainActivity main = main();
        main.findViewById(R.id.ivSend).performClick();
        // PublishActivity is not started within the click itself, so the test polls for it before
        // taking the intent.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        settle();
        type(publish, R.id.et_publish_title, "运动会报名开始");
        type(publish, R.id.et_publish_content, "欢迎同学们踊跃报名。");
        // The channel click is repeated inside the poll until a dialog is showing, since the
        // channel list may not be ready at the first click.
        waitUntil(() -> {
            publish.findViewById(R.id.tv_publish_channel).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        choose("校园新闻");
        ((com.hjq.bar.TitleBar) publish.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        waitToast("发布成功，等待审核");
        assertTrue(publish.isFinishing());
        // Index 0 of the news rows is taken as the new article. Status 0 means it is waiting for
        // review, and crtUser is the admin's id, up10001.
        JsonObject added = server.backend().rows("news").get(0).getAsJsonObject();
        assertEquals("运动会报名开始", added.get("title").getAsString());
        assertEquals("c2", added.get("channelId").getAsString());
        assertEquals(0, added.get("status").getAsInt());
        assertEquals("up10001", added.get("crtUser").getAsString());
    }

    /** Rules: no right to publish gives a message; the form asks for title, channel and text in that order. */
    @Test
    public void publishNeedsRightAndFields() {
        signIn(ZHANG_TOKEN);
        MainActivity main = main();
        main.findViewById(R.id.ivSend).performClick();
        waitToast("您没有发布文章的权限！");
        // No started intent shows that PublishActivity was not opened for a user without the
        // right.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Built without an intent, because the field checks run before any channel is needed.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        com.hjq.bar.TitleBar bar = publish.findViewById(R.id.commonTitleBar);
        bar.getRightView().performClick();
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_publish_title, "标题");
        bar.getRightView().performClick();
        assertEquals("请选择频道", ShadowToast.getTextOfLatestToast());
    }
}
