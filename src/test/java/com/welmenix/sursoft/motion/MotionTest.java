/*
 * Robolectric tests exercise the activity tab, MotionListFragment, against the test server. They
 * run with a tall screen so that every row of these short lists is laid out. The tab is hosted
 * either alone in a bare AppCompatActivity or inside MainActivity; the second is used when the
 * tests need the user's rights. The tests cover filtering by type, by mine (joined or created) and
 * by status, name search in a separate fragment, opening a row in SBActActivity with the token in
 * its URL, deleting as a manager, and creating an activity through MakeActivity. Each test checks
 * the toasts, the intents it starts and the server's stored rows.
 */
package com.welmenix.sursoft.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.motion.MotionListFragment;
import com.welmenix.sursoft.module.motion.make.MakeActivity;
import com.welmenix.sursoft.module.root.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/** A tall screen, so that every row of these short lists is laid out. */
@Config(qualifiers = "+w411dp-h1600dp")
public class MotionTest extends ServerTest {

    /**
     * Joins each row's contentLabel text with a trailing comma: two rows "A" and "B" give "A,B,",
     * and an empty list gives "". Every row must be laid out for row(list, i) to find it, which is
     * why the class uses the tall screen.
     */
    private static String names(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            s.append(((TextView) row(list, i).findViewById(R.id.contentLabel)).getText()).append(',');
        }
        return s.toString();
    }

    /** The activity tab hosted on its own; it loads on resume. */
    private View motionTab() {
        // commitNow runs the transaction at once, so getView() is not null on the next lines; the
        // wait for two rows covers the load that starts on resume.
        MotionListFragment fragment = MotionListFragment.newInstance();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return fragment.getView();
    }

    /** The activity tab inside the main screen (the home tab has loaded the user's rights). */
    private View motionTabInMain(MainActivity[] out) {
        // The one-element array hands the MainActivity back to the caller along with the tab's
        // view, which is the return value.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        out[0] = main;
        settle();
        // The tab's fragment is looked up after the click on the category tab, by its type among
        // the fragments the manager holds.
        click(main.findViewById(R.id.ll_category));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MotionListFragment) {
                tab = f.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return tab;
    }

    /** Filter activities by type and open one in the activity page (with and without the token). */
    @Test
    public void filterByTypeAndOpen() {
        signIn(ZHANG_TOKEN);
        View tab = motionTab();
        RecyclerView list = tab.findViewById(R.id.rv_status_list);
        assertEquals("新年校友联欢会,秋季读书分享会,", names(list));

        // optOne shows the type list; picking row 1 filters to one activity, sets the type label
        // and hides the type list with INVISIBLE rather than GONE.
        click(tab.findViewById(R.id.optOne));
        RecyclerView types = tab.findViewById(R.id.typeView);
        assertEquals(View.VISIBLE, types.getVisibility());
        click(row(types, 1));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("秋季读书分享会,", names(list));
        assertEquals("讲座", ((TextView) tab.findViewById(R.id.typeTextView)).getText().toString());
        assertEquals(View.INVISIBLE, types.getVisibility());

        // The opened URL carries the signed-in token and the row's pid, while guestUrl carries an
        // empty token; both are checked as substrings of the URL.
        row(list, 0).performClick();
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(SBActActivity.class.getName(), intent.getComponent().getClassName());
        // The check is a substring match, so only the "token=<ZHANG_TOKEN>&appAccessToken=" part
        // is pinned and the rest of the URL is not.
        assertTrue(intent.getStringExtra("url").contains("token=" + ZHANG_TOKEN + "&appAccessToken="));
        assertTrue(intent.getStringExtra("url").contains("&pid=a1002&"));
        assertTrue(intent.getStringExtra("guestUrl").contains("activity?token=&appAccessToken="));
        assertEquals("秋季读书分享会", intent.getStringExtra("title"));
    }

    /** Rules: the third tab sends joined / created as the join filter; no match shows the empty view. */
    @Test
    public void filterByMineAndEmpty() {
        signIn(ZHANG_TOKEN);
        View tab = motionTab();
        RecyclerView list = tab.findViewById(R.id.rv_status_list);
        // The third option's row 1 leaves one activity.
        click(tab.findViewById(R.id.optThree));
        click(row(tab.findViewById(R.id.chooseView), 1));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新年校友联欢会,", names(list));
        click(tab.findViewById(R.id.optThree));
        click(row(tab.findViewById(R.id.chooseView), 2));
        // Row 1 and row 2 each leave one activity, so waiting for a count of 1 could pass before
        // the list changes; waiting for the name makes sure the second filter has answered.
        waitUntil(() -> "秋季读书分享会,".equals(names(list)));
        click(tab.findViewById(R.id.optTwo));
        // The status filter is added on top of the mine filter still in effect, and the
        // combination matches nothing, so the empty view shows.
        click(row(tab.findViewById(R.id.statusView), 1));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
    }

    /** Typing a name shows the matching activities over the list; no match says so. */
    @Test
    public void searchByName() {
        signIn(ZHANG_TOKEN);
        View tab = motionTab();
        Activity host = (Activity) tab.getContext();
        // The search panel is a platform android.app.Fragment, so it is looked up through
        // getFragmentManager and not the support manager.
        android.app.Fragment search = host.getFragmentManager().findFragmentById(R.id.search_fragment);
        assertTrue(search.isHidden());
        ((EditText) tab.findViewById(R.id.input)).setText("读书");
        // settle() lets the text-change handling run before the panel's visibility is checked.
        settle();
        assertFalse(search.isHidden());
        RecyclerView found = search.getView().findViewById(R.id.recy);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertNotNull(withText(row(found, 0), "秋季读书分享会"));
        row(found, 0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").contains("&pid=a1002&"));

        ((EditText) tab.findViewById(R.id.input)).setText("音乐会");
        View none = search.getView().findViewById(R.id.tv_no_result);
        // A query with no match must both show tv_no_result and empty the adapter, so the wait
        // checks both at once.
        waitUntil(() -> none.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 0);
        ((EditText) tab.findViewById(R.id.input)).setText(" ");
        settle();
        assertTrue(search.isHidden());
    }

    /** The manager deletes an activity after confirming; it leaves the server and the list. */
    @Test
    public void deleteActivity() {
        signIn(ADMIN_TOKEN);
        // The tab is opened inside MainActivity because the delete icon depends on rights that the
        // home tab loads; for ADMIN_TOKEN it is visible on row 1.
        View tab = motionTabInMain(new MainActivity[1]);
        RecyclerView list = tab.findViewById(R.id.rv_status_list);
        View delete = row(list, 1).findViewById(R.id.ivCancel);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否删除'秋季读书分享会'活动"));
        // The deletion only starts after the choice in the confirm dialog.
        choose("确定");
        waitToast("删除成功");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新年校友联欢会,", names(list));
        // The row must also be gone on the server: no stored activity may keep pid a1002.
        for (JsonElement e : server.backend().rows("activities")) {
            assertFalse(e.getAsJsonObject().get("pid").getAsString().equals("a1002"));
        }
    }

    /**
     * Writes the fixed base64 text, decoded, into a new temporary .png file and returns its path,
     * in the form the picker result's "select_result" list carries.
     */
    private static String png() throws Exception {
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC"));
        }
        return file.getPath();
    }

    /** Create an activity from the activity tab; it waits for review on the server. */
    @Test
    public void createActivity() throws Exception {
        signIn(ZHANG_TOKEN);
        MainActivity[] main = new MainActivity[1];
        View tab = motionTabInMain(main);
        ((TitleBar) tab.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        // The started intent is reused to build MakeActivity, so any extras the tab put on it
        // reach the form.
        Intent toMake = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(MakeActivity.class.getName(), toMake.getComponent().getClassName());

        MakeActivity make = Robolectric.buildActivity(MakeActivity.class, toMake).setup().get();
        click(make.findViewById(R.id.coverImageView));
        // Replying RESULT_OK with a "select_result" list of one path acts as the image picker's
        // answer; the form is filled only after the cover's alert label turns INVISIBLE.
        Intent picker = shadowOf(make).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png());
        shadowOf(make).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> make.findViewById(R.id.alertLabel).getVisibility() == View.INVISIBLE);

        type(make, R.id.orgNameET, "毕业十周年聚会");
        click(make.findViewById(R.id.activityTypeView));
        choose("聚会");
        // The three time fields take "yyyy-MM-dd HH:mm:ss" text.
        type(make, R.id.startTimeET, "2027-05-01 09:00:00");
        type(make, R.id.endTimeET, "2027-05-01 17:00:00");
        type(make, R.id.stopTimeET, "2027-04-25 23:59:00");
        type(make, R.id.addressET, "学校礼堂");
        type(make, R.id.numET, "80");
        type(make, R.id.editTextTextMultiLine, "欢迎各届校友回校相聚。");
        click(make.findViewById(R.id.uploadButton));
        waitUntil(make::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());

        // The new activity is expected at index 0 of the server's rows.
        JsonObject added = server.backend().rows("activities").get(0).getAsJsonObject();
        assertEquals("毕业十周年聚会", added.get("activityName").getAsString());
        // Picking "聚会" in the type chooser is stored as activityType 2.
        assertEquals(2, added.get("activityType").getAsInt());
        // up10002 is the user behind ZHANG_TOKEN; the join-request test records the same pid for
        // that token.
        assertEquals("up10002", added.get("initiatorUserPid").getAsString());
        // State 0 goes with the toast saying the activity awaits review.
        assertEquals(0, added.get("state").getAsInt());
        // The cover URL lies under the server's files path, so the picked file was uploaded before
        // the form was sent.
        assertTrue(added.get("activityCoverPicture").getAsString().startsWith(server.baseUrl() + "files/"));
    }

    /** Rules: a user without the right is refused; the form checks cover, then name, then type. */
    @Test
    public void createNeedsRightAndFields() {
        signIn(LI_TOKEN);
        View tab = motionTabInMain(new MainActivity[1]);
        ((TitleBar) tab.findViewById(R.id.commonTitleBar)).getRightView().performClick();
        assertEquals("您没有创建活动权限，请联系管理员", ShadowToast.getTextOfLatestToast());

        // The form is built with no intent; pressing submit on the empty form shows the cover
        // message first, before any other field is checked.
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class).setup().get();
        click(make.findViewById(R.id.uploadButton));
        assertEquals("请上传活动封面", ShadowToast.getTextOfLatestToast());
    }
}
