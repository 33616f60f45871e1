/*
 * Checks the vote list, voting, likes, deleting, the create-vote screen with its options dialog,
 * and the vote detail with comments, against the test server. Each test signs in and most open the
 * list through openList, which waits until the "食堂新菜品" vote shows. Tests then find views by their
 * visible text and read results from toasts, view text, and the backend's votes rows and voteLike
 * relations. Two votes exist in the backend at the start, which the counts in deleteVote and
 * createVoteChecks rely on.
 */
package com.welmenix.sursoft.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.module.workspace.vote.SendVoteActivity;
import com.welmenix.sursoft.module.workspace.vote.detail.VoteDetailActivity;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.Predicate;

/** The school's votes, voting, likes, deleting, creating a vote and its detail. */
public class VoteTest extends WorkspaceBase {

    // ------------------------------------------------------------------ helpers

    /** Waits until the screen shows a text view matching the condition, and returns it. */
    private static TextView shown(Activity activity, Predicate<String> text) {
        View root = activity.getWindow().getDecorView();
        // Each poll lays out the window at 4000 pixels high so every row is bound before the
        // predicate is tried.
        waitUntil(() -> {
            layout(root, 4000);
            return find(root, text) != null;
        });
        return find(root, text);
    }

    /** The list row that shows the vote with that title. */
    private static View row(RecyclerView rows, String title) {
        // Looks only at the children attached now, so the row must already be laid out; openList's
        // wait ensures this for the two listed votes.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), t -> t.equals(title)) != null) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test at once when no attached row shows the title.
        throw new AssertionError("no row " + title);
    }

    private VoteListActivity openList() {
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class).setup().get();
        shown(list, t -> t.equals("食堂新菜品"));
        return list;
    }

    private JsonObject vote(String title) {
        // A linear scan of the backend's votes rows by title; null means the vote was deleted or
        // never created.
        for (int i = 0; i < server.backend().rows("votes").size(); i++) {
            JsonObject v = server.backend().rows("votes").get(i).getAsJsonObject();
            if (v.get("title").getAsString().equals(title)) {
                return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ jobs

    /** The list shows the school's votes with their options and counts. */
    @Test
    public void browseVotes() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        shown(list, t -> t.equals("新年联欢会节目投票"));
        // "✓" marks the option the signed-in user chose, followed by its vote count.
        shown(list, t -> t.equals("✓ 歌曲  1票"));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.emptyView).getVisibility());
    }

    /** Tapping an option casts the vote; the reloaded list shows the new count. */
    @Test
    public void castVote() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        // Tapping an option's text casts the vote, and after the reload the count goes from 0 to 1
        // with the check mark.
        shown(list, t -> t.equals("川菜  0票")).performClick();
        shown(list, t -> t.equals("✓ 川菜  1票"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    /** Error path: a second vote on the same vote is refused with the server's message. */
    @Test
    public void secondVoteIsRefused() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        // "舞蹈" belongs to a vote this user already voted in, so the server's refusal appears as a
        // toast.
        shown(list, t -> t.equals("舞蹈  0票")).performClick();
        waitToast("您已经投过票了");
    }

    /** The like is sent to the server and shown at once; a second tap takes it back. */
    @Test
    public void likeVote() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.newsView);
        // The label changes at once to "已赞 1", and the server records a relation keyed user pid
        // ">" vote pid, such as up10002>v1002.
        find(row(rows, "食堂新菜品"), t -> t.equals("点赞 0")).performClick();
        shown(list, t -> t.equals("已赞 1"));
        waitUntil(() -> server.backend().related("voteLike", "up10002>v1002"));

        // v1001 is already liked at the start, so tapping its "已赞 1" takes the like back.
        assertTrue(server.backend().related("voteLike", "up10002>v1001"));
        find(row(rows, "新年联欢会节目投票"), t -> t.equals("已赞 1")).performClick();
        waitUntil(() -> !server.backend().related("voteLike", "up10002>v1001"));
    }

    /** Deleting my own vote after confirming; someone else's vote cannot be deleted. */
    @Test
    public void deleteVote() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.newsView);

        find(row(rows, "新年联欢会节目投票"), t -> t.equals("删除")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog quotes the vote's title in its message.
        assertEquals("是否要删除 '新年联欢会节目投票' 该投票活动呢",
                ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        // The refusal toast is there right after confirming, with no wait, and the backend still
        // holds the vote.
        assertEquals("只能删除自己发的投票哟", ShadowToast.getTextOfLatestToast());
        assertNotNull(vote("新年联欢会节目投票"));

        find(row(rows, "食堂新菜品"), t -> t.equals("删除")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        waitToast("删除成功");
        assertEquals(null, vote("食堂新菜品"));
        // After deletion the list reloads down to the one remaining vote.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** A vote with text, two pictures, a title, three options and a one-week duration. */
    @Test
    public void createVote() throws Exception {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        // Calls the title bar's right-click callback directly to open the create screen.
        list.onRightClick(null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SendVoteActivity.class.getName(), next.getComponent().getClassName());

        SendVoteActivity send = Robolectric.buildActivity(SendVoteActivity.class, next).setup().get();
        // The options dialog is already showing once SendVoteActivity is set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        type(dialog, R.id.evName, "周末去哪儿");
        type(dialog, R.id.evOptOne, "爬山");
        type(dialog, R.id.evOptTwo, "看电影");
        // addOpt reveals the third option field, which later shows on the screen as clThree.
        dialog.findViewById(R.id.addOpt).performClick();
        type(dialog, R.id.evOptThree, "宅家");
        // tvWeekTime chooses the one-week duration, which the server stores as timeType 1.
        dialog.findViewById(R.id.tvWeekTime).performClick();
        dialog.findViewById(R.id.bnFinish).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("周末去哪儿", ((TextView) send.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.clThree).getVisibility());

        // two pictures from the picker: compressed, uploaded, shown as thumbnails
        send.findViewById(R.id.ivPhoto).performClick();
        Intent picker = shadowOf(send).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("a.png"));
        paths.add(png("b.png"));
        // Returns two file paths to the screen as the picker result under "select_result".
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        RecyclerView pictures = send.findViewById(R.id.rv_main);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);

        // The surrounding spaces are trimmed from the content saved on the server.
        type(send, R.id.evContent, "  大家投一票  ");
        ((com.hjq.bar.TitleBar) send.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        waitUntil(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        JsonObject created = vote("周末去哪儿");
        assertNotNull(created);
        assertEquals("大家投一票", created.get("content").getAsString());
        assertEquals(1, created.get("timeType").getAsInt());
        // coverPicture holds comma-joined entries, one for each uploaded picture.
        assertEquals(2, created.get("coverPicture").getAsString().split(",").length);
        JsonArray options = created.getAsJsonArray("votingActivityInvolvedList");
        assertEquals(3, options.size());
        assertEquals("宅家", options.get(2).getAsJsonObject().get("content").getAsString());
    }

    /** Checks: a short title or a blank option keeps the dialog open, but cancel closes it; send repeats the checks. */
    @Test
    public void createVoteChecks() {
        signIn(ZHANG_TOKEN);
        SendVoteActivity send = Robolectric.buildActivity(SendVoteActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A one-character title fails the two-character minimum, and a single option then fails
        // the options check.
        type(dialog, R.id.evName, "周");
        dialog.findViewById(R.id.bnFinish).performClick();
        assertEquals("投票标题2个字以上", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.evName, "周末");
        type(dialog, R.id.evOptOne, "爬山");
        dialog.findViewById(R.id.bnFinish).performClick();
        assertEquals("请设置投票选项", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());

        // A single-space title passes the dialog's field, but send repeats the title check and
        // then the options check.
        type(dialog, R.id.evName, " ");
        ((com.hjq.bar.TitleBar) send.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        assertEquals("请设置2个字以上投票标题", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.evName, "周末");
        ((com.hjq.bar.TitleBar) send.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        assertEquals("请设置投票选项", ShadowToast.getTextOfLatestToast());
        // No vote was added, so the backend still holds its two votes.
        assertEquals(2, server.backend().rows("votes").size());
    }

    /** The detail shows the options' counts; choosing one and voting updates them. */
    @Test
    public void voteDetail() {
        signIn(ZHANG_TOKEN);
        VoteListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.newsView);
        row(rows, "食堂新菜品").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), next.getComponent().getClassName());
        // The list passes the vote as a serializable bean under "__MyVotingBean__".
        assertEquals("食堂新菜品", ((MyVotingBean) next.getSerializableExtra("__MyVotingBean__")).getTitle());

        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, next).setup().get();
        assertEquals("食堂新菜品", ((TextView) detail.findViewById(R.id.tvVoteTitle)).getText().toString());
        // This vote has two options, so the third option row is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.clThree).getVisibility());
        TextView status = detail.findViewById(R.id.tvVoteStatus);
        status.performClick();
        // Voting before choosing an option only shows a toast.
        waitToast("请选择投票选项");

        detail.findViewById(R.id.clTwo).performClick();
        // Idling runs the posted selection work before voting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        status.performClick();
        waitToast("投票成功");
        assertEquals("1票", ((TextView) detail.findViewById(R.id.tvTwoStatus)).getText().toString());
        assertEquals("已投票", status.getText().toString());
        // RESULT_OK is set so the list that opened the detail can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // a comment goes to the server and shows in the list
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tvSend).performClick();
        // An empty comment is refused with a toast.
        waitToast("请输入评论内容");
        type(detail, R.id.input, "支持粤菜");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tvSend).performClick();
        TextView count = detail.findViewById(R.id.tvReadNums);
        waitUntil(() -> count.getText().toString().equals("1条评论"));
        // After a successful send the input is cleared and the count shows one comment.
        assertEquals("", ((EditText) detail.findViewById(R.id.input)).getText().toString());
        shown(detail, t -> t.equals("支持粤菜"));
    }

    /** A page of comments that failed to load comes with the next load-more. */
    @Test
    public void failedLoadMoreIsNotSkipped() throws Exception {
        signIn(ZHANG_TOKEN);
        // Eleven comments are posted straight to the server, so the first page shows 10 and one is
        // left for load-more.
        for (int i = 0; i < 11; i++) {
            ask(ZHANG_TOKEN, "api/discuss/vote/add", "activityPid", "v1002", "content", "评论" + i);
        }
        VoteListActivity list = openList();
        row(list.findViewById(R.id.newsView), "食堂新菜品").performClick();
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView comments = detail.findViewById(R.id.newsView);
        waitUntil(() -> comments.getAdapter().getItemCount() == 10);
        serverAway();
        // With the server away, this load-more fails and shows a toast; the next call must ask for
        // the same page again to reach 11.
        detail.onLoadMore(null);
        // idleFor lets delayed main-thread work from the load run before polling.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        serverBack();
        detail.onLoadMore(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitUntil(() -> comments.getAdapter().getItemCount() == 11);
    }

    private String png(String name) throws Exception {
        // Writes a 4 by 4 PNG into the cache directory and returns its path for the picker result.
        File file = new File(app.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
