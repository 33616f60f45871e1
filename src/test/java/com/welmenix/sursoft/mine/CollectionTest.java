/*
 * Drives the screens for saved articles, liked items, commented items and the grid of further
 * functions as the ZHANG_TOKEN user, and checks the rows they load and the screens their clicks
 * start. Every test signs in before building its activity, because the lists are requested from
 * the backend as the activity sets up. Results are read from the next started intent, the latest
 * dialog or the latest toast. The order of click and check therefore matters, since a later click
 * replaces what an earlier check would see.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.mine.collect.CollectActivity;
import com.welmenix.sursoft.module.mine.more.MoreFuncActivity;
import com.welmenix.sursoft.module.mine.more.comment.CommentActivity;
import com.welmenix.sursoft.module.mine.more.good.NewGoodListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My collection, my likes, my comments, the "more functions" grid.
 */
public class CollectionTest extends MineTest {

    @Test
    public void collectedArticleOpensAndCanBeReported() {
        signIn(ZHANG_TOKEN);
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.newsView);
        // The list fills asynchronously from the backend, so reading row 0 before the count
        // reaches 1 would fail.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我校举办第十届科技文化节", text(row(list, 0), R.id.tvTitle));

        click(row(list, 0));
        // getNextStartedActivity hands each queued intent out once, so the intent from this click
        // is read before the next click queues another.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("fullnews?pid=n1001"));

        // The delete icon on a saved article leads to a confirm dialog and then a second dialog of
        // reasons. The test picks the reason at child index 1 and expects a report toast rather
        // than a removed row.
        click(row(list, 0).findViewById(R.id.ivDel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        // Fetched only after the confirm click, because that click opens the reasons dialog, which
        // then becomes the latest one.
        Dialog reasons = ShadowDialog.getLatestDialog();
        click(((ViewGroup) reasons.findViewById(R.id.ll_menu_two_list)).getChildAt(1));
        // String.valueOf turns a still-null toast text into "null", so the wait keeps polling
        // instead of throwing before any toast appears.
        waitUntil(() -> "举报成功, 等待后台审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void likesShowNewsActivitiesAndPostsAndAPostCanBeUnliked() {
        signIn(ZHANG_TOKEN);
        NewGoodListActivity a = Robolectric.buildActivity(NewGoodListActivity.class).setup().get();
        // tabList switches the pager to the tab and waits for its view. On this screen tab 0 holds
        // news, tab 1 activities and tab 2 posts.
        RecyclerView news = tabList(a, 0, R.id.newsView);
        waitUntil(() -> news.getAdapter().getItemCount() == 1);
        assertEquals("图书馆寒假开放时间调整", text(row(news, 0), R.id.tvTitle));

        RecyclerView acts = tabList(a, 1, R.id.newsView);
        waitUntil(() -> acts.getAdapter().getItemCount() == 1);
        // Activity rows keep their title in titleLabel, not in tvTitle as news and post rows do.
        assertEquals("新年校友联欢会", text(row(acts, 0), R.id.titleLabel));
        click(row(acts, 0));
        assertEquals(SBActActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        RecyclerView posts = tabList(a, 2, R.id.dongtaiView);
        waitUntil(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("今天的校园真美！", text(row(posts, 0), R.id.tvTitle));
        // The post starts with 2 likes. Tapping the like area takes this user's like off, and the
        // count reads 1 straight away, without a wait.
        assertEquals("2", text(row(posts, 0), R.id.tvGoodNum));
        click(row(posts, 0).findViewById(R.id.clGood));
        assertEquals("1", text(row(posts, 0), R.id.tvGoodNum));

        // A fresh activity reloads the liked posts from the backend, so an empty posts tab shows
        // that the unlike was stored and not only shown.
        NewGoodListActivity again = Robolectric.buildActivity(NewGoodListActivity.class).setup().get();
        RecyclerView postsAgain = tabList(again, 2, R.id.dongtaiView);
        waitUntil(() -> postsAgain.getAdapter().getItemCount() == 0
                && again.findViewById(R.id.emptyView) != null);
    }

    @Test
    public void commentsShowCommentedNewsAndPosts() {
        signIn(ZHANG_TOKEN);
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView news = tabList(a, 0, R.id.newsView);
        waitUntil(() -> news.getAdapter().getItemCount() == 1);
        assertEquals("图书馆寒假开放时间调整", text(row(news, 0), R.id.tvTitle));

        // On the comments screen, posts are on tab 1, while on the likes screen they are on tab 2.
        RecyclerView posts = tabList(a, 1, R.id.dongtaiView);
        waitUntil(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals("今天的校园真美！", text(row(posts, 0), R.id.tvTitle));
        click(row(posts, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        // Post details open by URL, and both the detail route and this post's pid must appear in
        // it.
        assertTrue(open.getStringExtra("url").contains("dongtaiDetail"));
        assertTrue(open.getStringExtra("url").contains("pid=b1001"));
    }

    @Test
    public void moreGridOpensEachFunction() {
        signIn(ZHANG_TOKEN);
        MoreFuncActivity a = Robolectric.buildActivity(MoreFuncActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rv_main);
        // The count is read right after setup, with no wait, so the four entries exist as soon as
        // the screen is built.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(row(grid, 0));
        assertEquals(CollectActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(row(grid, 1));
        assertEquals(NewGoodListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(row(grid, 2));
        assertEquals(CommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Both location permissions are granted before the fourth entry is clicked, so this test
        // follows only the path where the card screen starts with them in place.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        click(row(grid, 3));
        Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("我的名片", card.getStringExtra("title"));
    }
}
