/*
 * Covers organisation posts: creating one in the app, commenting and replying, and how the post
 * feed rows react to likes, taps on pictures and the avatar, and reuse of a row holder. Posts and
 * comments are mostly seeded through the server's own routes with ask, which takes an explicit
 * token, so the author can differ from the user signed into the app. pictures builds the
 * comma-separated image list the blog route accepts, and post wraps that route and reads back the
 * new post's pid. Screens are then built from the intents the feed starts, and each check that
 * depends on loading waits with waitUntil.
 */
package com.welmenix.sursoft.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.dongtai.send.SendDTActivity;
import com.welmenix.sursoft.module.home.prew.ImgPrewActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.org.dongtai.comment.DongTaiCommentActivity;
import com.welmenix.sursoft.module.org.dongtai.detail.DongTaiDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An organisation's post with its comments, reached from the organisation's page; the rows
 * of the post feed (like, enlarge, preview, video).
 */
public class OrgPostsTest extends OrgBase {

    /** n copies of the server's placeholder picture, comma separated. */
    private String pictures(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Only the first entry gets no leading comma; for n = 3 this gives three identical
            // URLs separated by two commas, and n = 0 gives an empty string.
            s.append(i == 0 ? "" : ",").append(server.baseUrl()).append("files/placeholder.png");
        }
        return s.toString();
    }

    /** Posts through the server's own route as that user, returning the new post's pid. */
    private String post(String token, String dept, String content, String images, String... more) throws Exception {
        // The first six slots hold the three fixed key/value pairs and any extra pairs follow; the
        // video post below passes eight extra strings, making fourteen.
        String[] kv = new String[6 + more.length];
        System.arraycopy(new String[]{"deptId", dept, "content", content, "images", images}, 0, kv, 0, 6);
        System.arraycopy(more, 0, kv, 6, more.length);
        assertEquals(200, ask(token, "api/blog/add", kv).get("code").getAsInt());
        // Takes the first stored blog row as the post just added, which is how its pid is
        // returned.
        return server.backend().rows("blogs").get(0).getAsJsonObject().get("pid").getAsString();
    }

    @Test
    public void readAnOrganisationsPostAndCommentOnIt() throws Exception {
        // a member's post, made in the app under the school's id, is one of the organisation's posts
        signIn(ADMIN_TOKEN);
        // Built without an intent, the compose screen posts under the school's id, as the comment
        // above states.
        SendDTActivity send = Robolectric.buildActivity(SendDTActivity.class).setup().get();
        type(send, R.id.evContent, "协会招新啦");
        click(((TitleBar) send.findViewById(R.id.commonTitleBar)).getRightView());
        waitUntil(send::isFinishing);
        String pid = server.backend().rows("blogs").get(0).getAsJsonObject().get("pid").getAsString();
        // Switches the app's user before opening screens; the two comments below name their own
        // tokens, so the admin comments and the member replies.
        signIn(ZHANG_TOKEN);
        assertEquals(200, ask(ADMIN_TOKEN, "api/discuss/blog/add", "blogId", pid, "content", "欢迎报名").get("code").getAsInt());
        // Two comment rows exist before this test adds any (four after both adds, as checked
        // below), so index 2 is read as the admin's new comment.
        String first = server.backend().rows("blogComments").get(2).getAsJsonObject().get("pid").getAsString();
        // parentId makes this a reply to the admin's comment rather than a top-level comment.
        assertEquals(200, ask(ZHANG_TOKEN, "api/discuss/blog/add", "blogId", pid, "parentId", first, "content", "好的").get("code").getAsInt());

        OrgDetailActivity org = detail("o1001");
        RecyclerView posts = org.findViewById(R.id.rv_dongtai_list);
        // The feed waits for three posts, and the new post must come first.
        waitUntil(() -> posts.getAdapter().getItemCount() == 3);
        assertEquals("协会招新啦", text(row(posts, 0), R.id.tvTitle));
        click(row(posts, 0));
        Intent open = shadowOf(org).getNextStartedActivity();
        assertEquals(DongTaiDetailActivity.class.getName(), open.getComponent().getClassName());

        DongTaiDetailActivity a = Robolectric.buildActivity(DongTaiDetailActivity.class, open).setup().get();
        // The text helper takes a root view, so the window's decor view is passed to reach the
        // post header.
        assertEquals("管理员", text(a.getWindow().getDecorView(), R.id.tvName));
        assertEquals("协会招新啦", text(a.getWindow().getDecorView(), R.id.tvContent));
        TextView reads = a.findViewById(R.id.tvReadNums);
        // Opening the post counts one read, which arrives after the screen is built.
        waitUntil(() -> "1 阅读".equals(reads.getText().toString()));
        RecyclerView comments = a.findViewById(R.id.newsView);
        // Only the admin's top-level comment is listed; the reply is counted on that row's reply
        // total.
        waitUntil(() -> comments.getAdapter().getItemCount() == 1);
        View byAuthor = row(comments, 0);
        assertEquals("欢迎报名", text(byAuthor, R.id.tvContent));
        assertEquals(View.VISIBLE, byAuthor.findViewById(R.id.tvRole).getVisibility());
        assertEquals("共1条回复", text(byAuthor, R.id.tvNums));

        EditText input = a.findViewById(R.id.input);
        input.setText("  ");
        click(a.findViewById(R.id.tvSend));
        assertEquals("请编写评论", ShadowToast.getTextOfLatestToast());
        // A blank, spaces-only comment is refused on the device, so the comment table still holds
        // four rows.
        assertEquals(4, server.backend().rows("blogComments").size());

        input.setText(" 我也想参加 ");
        click(a.findViewById(R.id.tvSend));
        // String.valueOf keeps the check from failing while no toast has been shown yet; both the
        // toast and the new row must be present before going on.
        waitUntil(() -> "评论成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && comments.getAdapter().getItemCount() == 2);
        assertEquals("", input.getText().toString());
        // The surrounding spaces are trimmed before posting, and the input is cleared after
        // success.
        assertEquals("我也想参加", text(row(comments, 1), R.id.tvContent));
        JsonObject saved = server.backend().rows("blogComments").get(4).getAsJsonObject();
        assertEquals(pid, saved.get("blogId").getAsString());
        // The stored comment belongs to this post and to the signed-in user rather than the post's
        // author.
        assertEquals("up10002", saved.get("crtUser").getAsString());
        // The role label is kept invisible, not gone, for a comment by someone other than the
        // author.
        assertEquals(View.INVISIBLE, row(comments, 1).findViewById(R.id.tvRole).getVisibility());

        click(row(comments, 0));
        Intent thread = shadowOf(a).getNextStartedActivity();
        assertEquals(DongTaiCommentActivity.class.getName(), thread.getComponent().getClassName());
        // The reply thread repeats the parent comment with its author, role label and reply count
        // at the top.
        DongTaiCommentActivity c = Robolectric.buildActivity(DongTaiCommentActivity.class, thread).setup().get();
        View screen = c.getWindow().getDecorView();
        assertEquals("欢迎报名", text(screen, R.id.tvContent));
        assertEquals("管理员", text(screen, R.id.tvName));
        assertEquals("共1条回复", text(screen, R.id.tvNums));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvRole).getVisibility());
    }

    @Test
    public void postRowsLikeEnlargeAndPreview() throws Exception {
        signIn(ZHANG_TOKEN);
        post(ADMIN_TOKEN, "1", "两张照片", pictures(2));
        OrgDetailActivity org = detail("o1001");
        RecyclerView posts = org.findViewById(R.id.rv_dongtai_list);
        waitUntil(() -> posts.getAdapter().getItemCount() == 3);

        View r = row(posts, 0);
        assertEquals("0", text(r, R.id.tvGoodNum));
        click(r.findViewById(R.id.clGood));
        // Each like tap updates the counter; the row is looked up again after every tap because
        // the rebound row may be a different view.
        assertEquals("1", text(row(posts, 0), R.id.tvGoodNum));
        click(row(posts, 0).findViewById(R.id.clGood));
        assertEquals("0", text(row(posts, 0), R.id.tvGoodNum));

        click(row(posts, 0).findViewById(R.id.ivHeader));
        Dialog big = ShadowDialog.getLatestDialog();
        // Tapping the avatar opens a dialog holding the enlarged header image.
        assertTrue(big.isShowing());
        assertNotNull(big.findViewById(R.id.iv_header_image));
        big.dismiss();

        // the third slot of a two-picture row is empty and opens nothing
        click(row(posts, 0).findViewById(R.id.ivhead3));
        assertNull(shadowOf(org).getNextStartedActivity());
        click(row(posts, 0).findViewById(R.id.ivhead2));
        // Tapping the second slot opens the preview with both pictures and position 1.
        Intent preview = shadowOf(org).getNextStartedActivity();
        assertEquals(ImgPrewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayExtra("imgs").length);
        assertEquals(1, preview.getIntExtra("position", -1));
    }

    @Test
    public void aRecycledRowDropsTheSlotsTheNextPostDoesNotFill() throws Exception {
        signIn(ZHANG_TOKEN);
        post(ADMIN_TOKEN, "1", "七张", pictures(7));
        post(ADMIN_TOKEN, "1", "八张", pictures(8));
        // Posts are made in this order so the nine-picture post is newest and appears first.
        post(ADMIN_TOKEN, "1", "九张", pictures(9));
        OrgDetailActivity org = detail("o1001");
        RecyclerView posts = org.findViewById(R.id.rv_dongtai_list);
        waitUntil(() -> posts.getAdapter().getItemCount() == 3);
        assertEquals("九张", text(row(posts, 0), R.id.tvTitle));
        RecyclerView.ViewHolder holder = posts.findViewHolderForAdapterPosition(0);
        ImageView eighth = holder.itemView.findViewById(R.id.ivhead8);
        ImageView ninth = holder.itemView.findViewById(R.id.ivhead9);
        // Images load asynchronously; slots 8 and 9 must hold pictures before the holder is
        // reused, or the later null checks would prove nothing.
        waitUntil(() -> eighth.getDrawable() != null && ninth.getDrawable() != null);

        // the nine-picture row's holder is reused for the eight-, then the seven-picture post
        RecyclerView.Adapter adapter = posts.getAdapter();
        // Binding the same holder to another position stands in for RecyclerView reusing it while
        // scrolling.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("八张", text(holder.itemView, R.id.tvTitle));
        // The eight-picture post has no ninth image, so slot 9 is cleared at bind time, while slot
        // 8 is loaded again asynchronously.
        assertNull(ninth.getDrawable());
        waitUntil(() -> eighth.getDrawable() != null);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("七张", text(holder.itemView, R.id.tvTitle));
        assertNull(eighth.getDrawable());
        // With seven pictures both the eighth and ninth slots are left empty.
        assertNull(ninth.getDrawable());
    }

    @Test
    public void aVideoRowOpensThePlayerFromItsCover() throws Exception {
        signIn(ZHANG_TOKEN);
        String video = server.baseUrl() + "files/clip.mp4";
        // The extra pairs mark the post as a video with its URL and size, following the three
        // fixed pairs in post.
        post(ZHANG_TOKEN, "1", "我的视频", pictures(1), "isVideo", "1", "videoUrl", video,
                "videoWidth", "640", "videoHeight", "360");
        // The post is the signed-in user's own, so it is found on that user's home page, on the
        // tab at index 2.
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        pager.setCurrentItem(2);
        Fragment[] tab = new Fragment[1];
        // The one-slot array carries the fragment out of the lambda; the loop waits until that tab
        // has built its view.
        waitUntil(() -> (tab[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView() != null);
        RecyclerView posts = tab[0].getView().findViewById(R.id.newsView);
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("我的视频", text(row(posts, 0), R.id.tvTitle));
        click(row(posts, 0).findViewById(R.id.ivheadOne));
        Intent play = shadowOf(home).getNextStartedActivity();
        // The player is checked by class name string because its class is not referenced elsewhere
        // in this file.
        assertEquals("com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity", play.getComponent().getClassName());
        boolean carriesUrl = false;
        // The extra key for the video URL is not fixed here, so every extra value is compared with
        // it.
        for (String key : play.getExtras().keySet()) {
            carriesUrl |= video.equals(String.valueOf(play.getExtras().get(key)));
        }
        assertTrue(play.getExtras().toString(), carriesUrl);
    }
}
