/*
 * Runs MainActivity against the test server: the privacy agreement and storage permission request
 * on first and later starts, tab switching and the double back press that leaves, and a call
 * request from another user. Intents the activity starts are drained into startedIntents by
 * started, so checks made at different moments see all of them. Permission requests are recognised
 * by the intent Android starts when an activity requests permissions, and assertStorageRequested
 * picks the last such request and checks both storage permissions in it.
 */
package com.welmenix.sursoft.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.root.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On MainActivity: the privacy agreement on first start, the five tabs and leaving the app,
 * and an incoming call request (the video request on the main screen is the chat part's CallTest).
 */
public class MainScreenTest extends ServerTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test and
     * collects that test's intents in the order they were started.
     */
    private final List<Intent> startedIntents = new ArrayList<>();

    @Test
    public void firstStartAsksToAcceptAgreementThenStoragePermission() {
        // a first start: nothing stored yet
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen moves on after a delay, so the test waits until it has started
        // MainActivity and builds that screen from its intent.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        Dialog dialog = agreementDialog();
        assertNotNull(dialog);
        TextView content = dialog.findViewById(R.id.tv_agreement_content);
        assertTrue(content.getText().toString().startsWith("用户协议与隐私政策"));
        // Before the agreement is accepted nothing has been started, the permission request
        // included.
        assertTrue(started(main).isEmpty());

        dialog.findViewById(R.id.tv_agreement_confirm).performClick();

        assertFalse(dialog.isShowing());
        // Accepting stores readAgreement in UserInfo, which is what later starts check to skip the
        // dialog.
        assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getBoolean("readAgreement", false));
        assertStorageRequested(main);
    }

    @Test
    public void laterStartsAskStoragePermissionWithoutAgreement() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp("")).setup().get();

        assertNull(agreementDialog());
        assertStorageRequested(main);
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp(ZHANG_TOKEN)).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The home tab is selected after start.
        assertTrue(main.findViewById(R.id.ll_home).isSelected());

        main.findViewById(R.id.ll_mine).performClick();
        // The mine tab maps to page 4 and service to page 2 below; selection moves to the tapped
        // tab.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());
        assertFalse(main.findViewById(R.id.ll_home).isSelected());
        // Lets the posted page change work finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ll_service).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_service).isSelected());
        shadowOf(Looper.getMainLooper()).idle();

        // a swipe goes through onPageSelected alone
        pager.setCurrentItem(3);
        // Page 3 belongs to the chat tab.
        assertTrue(main.findViewById(R.id.ll_chat).isSelected());
        assertFalse(main.findViewById(R.id.ll_service).isSelected());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 500 ms after the first press, the screen is still open: the first press only shows the
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The second press comes within the window the first one opened, so the screen finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void incomingVoiceCallOpensTheCallScreen() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startApp(ZHANG_TOKEN)).setup().get();

        // a call request is a user-to-user data packet of typeu 20
        peer("10003", LI_TOKEN).send("10002", 20, "{\"f\":\"10003\",\"t\":\"10002\",\"video\":false,\"p\":-1}");
        Intent[] call = new Intent[1];
        // The one-slot array carries the started intent out of the lambda; waiting is needed
        // because the packet arrives over the network.
        waitUntil(() -> (call[0] = started(main, VoiceChatFromActivity.class)) != null);

        assertEquals("10003", call[0].getStringExtra("friendUIDForInit"));
        // The call screen is opened as the called side for the sending user, 10003.
        assertTrue(call[0].getBooleanExtra("startupRealTimeVoiceBeCallingForInit", false));
    }

    /** The agreement dialog when it is showing, else null. */
    private static Dialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs that were shown earlier and dismissed since.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_agreement_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Every intent the activity started so far. */
    private List<Intent> started(Activity activity) {
        // getNextStartedActivity removes each intent it returns, so they are kept in the field to
        // be seen by later calls too.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            startedIntents.add(next);
        }
        return startedIntents;
    }

    /** The system's permission screen was asked to request both storage permissions. */
    private void assertStorageRequested(MainActivity main) {
        String[] asked = null;
        for (Intent intent : started(main)) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // If the activity requested permissions more than once, the last request's names
                // are the ones checked.
                asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            }
        }
        assertNotNull(asked);
        List<String> list = Arrays.asList(asked);
        assertTrue(list.contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        assertTrue(list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
