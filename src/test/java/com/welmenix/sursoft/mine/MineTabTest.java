/*
 * Opens the Mine tab inside MainActivity and checks what it shows to a signed-in user and to a
 * guest, and which screen each entry leads to. openMineTab stores the activity controller in main.
 * Tests read started screens through main.get(), and the nickname test pauses and resumes through
 * it. Every test signs in before opening the tab; the guest test signs in with an empty token. The
 * nickname test edits through PersonalActivity and then checks the tab after a pause and resume.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.dongtai.DongtaiActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.MineFragment;
import com.welmenix.sursoft.module.mine.aboutme.AboutmeActivity;
import com.welmenix.sursoft.module.mine.black.BlackActivity;
import com.welmenix.sursoft.module.mine.care.MyCareListActivity;
import com.welmenix.sursoft.module.mine.fans.FansListActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.mine.personal.PersonalActivity;
import com.welmenix.sursoft.module.mine.set.SettingActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab: my account summary, and the entries posts feed, scan, business card,
 * feedback, coins, follows / fans / blacklist, about, plus the settings and home page.
 */
public class MineTabTest extends MineTest {

    /**
     * Controller of the MainActivity built by openMineTab, replaced on each call. Tests use it to
     * read started screens and to drive the activity lifecycle.
     */
    private ActivityController<MainActivity> main;

    /**
     * Builds MainActivity and taps the Mine entry. It then finds the MineFragment among the
     * activity's fragments and waits until that fragment's view exists before returning it.
     * findFirst().get() throws if no MineFragment was added.
     */
    private View openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.ll_mine));
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        waitUntil(() -> mine.getView() != null);
        return mine.getView();
    }

    @Test
    public void summaryShowsMyAccountAndFollowsMyNewNickname() {
        signIn(ZHANG_TOKEN);
        View tab = openMineTab();
        assertEquals("张三", text(tab, R.id.userName));
        // The second header line is a fixed prefix followed by the account name taken from
        // DataCenter.
        assertEquals("超正号：" + com.welmenix.sursoft.utils.DataCenter.getUserName(), text(tab, R.id.textView11));
        // The follow, fan and organisation counts and the verified status load from the backend,
        // so all four are waited for together.
        waitUntil(() -> "1".equals(text(tab, R.id.tvCareNum)) && "1".equals(text(tab, R.id.tvFansNum))
                && "0".equals(text(tab, R.id.tvOrgNum)) && "已认证".equals(text(tab, R.id.authStatus)));

        // A local chat user with uid 10002 is set before PersonalActivity is built, as the profile
        // tests also do before editing.
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid("10002");
        app.getIMClientManager().setLocalUserInfo(me);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        click(personal.findViewById(R.id.name));
        Dialog d = ShadowDialog.getLatestDialog();
        type(d, R.id.et_input_content, "张小三");
        click(d.findViewById(R.id.tv_input_confirm));
        // The edit has gone through once DataCenter holds the new nickname.
        waitUntil(() -> "张小三".equals(com.welmenix.sursoft.utils.DataCenter.getNickname()));

        // The header is read only after the main activity is paused and resumed, and at that point
        // it must show the new nickname.
        main.pause().resume();
        assertEquals("张小三", text(tab, R.id.userName));
    }

    @Test
    public void guestSeesTouristHeaderAndIsSentToLoginExceptForAbout() {
        signIn("");
        View tab = openMineTab();
        assertEquals("Hi，游客", text(tab, R.id.userName));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.textView11).getVisibility());
        // Settings, follows, collection and the avatar image each send a guest to the login
        // screen. About is the one checked entry that opens without an account.
        for (int id : new int[]{R.id.settingButton, R.id.clCare, R.id.collectView, R.id.imageView3}) {
            click(tab.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextScreen(main.get()));
        }
        click(tab.findViewById(R.id.sb_setting_about));
        assertEquals(AboutmeActivity.class.getName(), nextScreen(main.get()));
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn(ZHANG_TOKEN);
        View tab = openMineTab();
        // ids and screens are parallel arrays: the entry at index i must open the screen at index
        // i, so both must keep the same order and length.
        int[] ids = {R.id.dongtaiCl, R.id.clCare, R.id.clFans, R.id.clBlackList, R.id.sb_setting_about,
                R.id.settingButton, R.id.imageView3};
        Class<?>[] screens = {DongtaiActivity.class, MyCareListActivity.class, FansListActivity.class,
                BlackActivity.class, AboutmeActivity.class, SettingActivity.class, MyHomeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(tab.findViewById(ids[i]));
            assertEquals(screens[i].getName(), nextScreen(main.get()));
        }

        click(tab.findViewById(R.id.scanButton));
        assertEquals(ZXingActivity.class.getName(), nextScreen(main.get()));

        // Feedback opens in the titled web screen, and its title and route are checked on the
        // intent.
        click(tab.findViewById(R.id.sb_setting_feedback));
        Intent feedback = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("问题反馈", feedback.getStringExtra("title"));
        assertTrue(feedback.getStringExtra("url").contains("#/pages/feedback/feedback?"));

        // The coin entry only shows a not-yet-available toast.
        click(tab.findViewById(R.id.xiandouView));
        assertEquals("加紧开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardOpensWithTheLocationPermissions() {
        signIn(ZHANG_TOKEN);
        View tab = openMineTab();
        // The permissions are granted before the click, so the card screen's intent is started and
        // can be read.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        click(tab.findViewById(R.id.cardView));
        Intent card = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("我的名片", card.getStringExtra("title"));
        // The card page URL carries the user's token as a query parameter.
        assertTrue(card.getStringExtra("url").contains("#/pages/workspace/card/edit/edit?token=" + ZHANG_TOKEN));
    }
}
