/*
 * Exercises the three tabs of the signed-in user's own home page: articles on tab 0, votes on tab
 * 1 and posts on tab 2, each reached through tabList. The articles test signs in with ADMIN_TOKEN,
 * whose account has three articles. The vote and post tests use ZHANG_TOKEN, whose account has one
 * of each. The vote test casts, opens, creates and deletes on the same row in turn, so its steps
 * must stay in that order.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.workspace.vote.SendVoteActivity;
import com.welmenix.sursoft.module.workspace.vote.detail.VoteDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tabs of my home page: my articles, my votes, my posts.
 */
public class HomeTabsTest extends MineTest {

    @Test
    public void myArticlesAreListedAndOpened() {
        signIn(ADMIN_TOKEN);
        MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        RecyclerView news = tabList(a, 0, R.id.newsView);
        // Only row 0 is opened, and the URL is matched on the pid prefix, so whichever of the
        // three articles sorts first passes.
        waitUntil(() -> news.getAdapter().getItemCount() == 3);
        click(row(news, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("#/pages/news/fullnews?pid=n"));
    }

    @Test
    public void myVotesCanBeVotedOpenedCreatedAndDeleted() {
        signIn(ZHANG_TOKEN);
        MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        RecyclerView votes = tabList(a, 1, R.id.newsView);
        waitUntil(() -> votes.getAdapter().getItemCount() == 1);
        assertEquals("食堂新菜品", text(row(votes, 0), R.id.tvTitle));

        // Tapping the first child of the row's options container casts the vote straight from the
        // list.
        click(((ViewGroup) row(votes, 0).findViewById(R.id.llOptions)).getChildAt(0));
        waitUntil(() -> "投票成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        click(row(votes, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen is handed the whole vote bean under this extra key, not just an id.
        assertTrue(open.hasExtra("__MyVotingBean__"));

        // The vote tab's fragment is fetched from the pager adapter at index 1, because the button
        // for new votes sits in that fragment's own title bar.
        Fragment voteTab = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_home_pager)).getAdapter()).getItem(1);
        // The right view of the tab's title bar starts the screen for sending a new vote.
        click(((TitleBar) voteTab.getView().findViewById(R.id.commonTitleBar)).getRightView());
        assertEquals(SendVoteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Deletion comes last, because afterwards the list is empty and row 0 no longer exists.
        click(row(votes, 0).findViewById(R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        waitUntil(() -> votes.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPostsAreOpenedAndDeleted() {
        signIn(ZHANG_TOKEN);
        MyHomeActivity a = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        // On the home page, posts use a list with id newsView, not the dongtaiView used on the
        // likes and comments screens.
        RecyclerView posts = tabList(a, 2, R.id.newsView);
        waitUntil(() -> posts.getAdapter().getItemCount() == 1);
        click(row(posts, 0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertTrue(open.getStringExtra("url").contains("dongtaiDetail"));
        assertTrue(open.getStringExtra("url").contains("pid=b1002"));

        // A delete needs the icon and then the confirm button of the dialog it opens. Success
        // shows only as the row count falling to 0.
        click(row(posts, 0).findViewById(R.id.ivDel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm));
        waitUntil(() -> posts.getAdapter().getItemCount() == 0);
    }
}
