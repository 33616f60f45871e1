/*
 * Robolectric tests drive the settings screens against the signed-in state. The settings hub shows
 * the user's phone and language, and opens the phone, language and font screens. Logging out
 * through its confirm dialog restarts at SplashActivity and clears the token from DataCenter, the
 * "UserInfo" preferences and the EasyConfig headers. Choosing English on the language screen
 * stores "en" and restarts the app. On the font screen, an unchanged slider just closes the
 * screen, while the largest size is saved after confirming and the app restarts.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.changemobile.ChangeMobileActivity;
import com.welmenix.sursoft.module.mine.language.LanguageActivity;
import com.welmenix.sursoft.module.mine.set.SettingActivity;
import com.welmenix.sursoft.module.mine.set.font.FontActivity;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.SPUtils;
import com.welmenix.sursoft.utils.SpUserUtils;
import com.welmenix.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings hub, the language, the font size.
 */
public class SettingsTest extends MineTest {

    /**
     * Clicks the confirm button of the dialog shown most recently, so it must come after the click
     * that opens the dialog; both the logout test and the font test depend on that order.
     */
    private static void confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
    }

    @Test
    public void settingsHubReachesItsScreensAndLogsOut() {
        signIn(ZHANG_TOKEN);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The right-hand texts come from the account that signIn set up just before the activity
        // was built.
        assertEquals("13800000002", ((SettingBar) a.findViewById(R.id.phoneView)).getRightText().toString());
        assertEquals("中文简体", ((SettingBar) a.findViewById(R.id.sbLanguage)).getRightText().toString());

        // Each row is clicked and checked before the next one, so the screen asserted after each
        // click belongs to that row.
        click(a.findViewById(R.id.phoneView));
        assertEquals(ChangeMobileActivity.class.getName(), nextScreen(a));
        click(a.findViewById(R.id.sbLanguage));
        assertEquals(LanguageActivity.class.getName(), nextScreen(a));
        click(a.findViewById(R.id.sbFont));
        assertEquals(FontActivity.class.getName(), nextScreen(a));

        // Logout only runs once its dialog is confirmed, and the restart is waited for before any
        // cleared value is checked.
        click(a.findViewById(R.id.uploadButton));
        confirmLatestDialog();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The token must be gone from three places: the in-memory DataCenter value, the "token"
        // entry in the "UserInfo" preferences, and the default HTTP headers of EasyConfig.
        assertEquals("", DataCenter.getToken());
        assertEquals("", app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", ""));
        assertFalse(EasyConfig.getInstance().getHeaders().containsKey("token"));
    }

    @Test
    public void choosingEnglishSavesItAndRestarts() {
        signIn(ZHANG_TOKEN);
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.languageView);
        // The list fills after setup, so the row at adapter position 2 may not exist at first; the
        // next assertion pins that row as the English one.
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        TextView english = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.nameLabel);
        assertEquals("English", english.getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The choice is stored under "language" before the restart is waited for, so this check
        // needs no wait.
        assertEquals("en", SpUserUtils.getString(app, "language"));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A SettingActivity built after the choice shows the English button text and the English
        // language label, so the saved value applies to screens created from then on.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Log out", text(settings.getWindow().getDecorView(), R.id.uploadButton));
        assertEquals("English", ((SettingBar) settings.findViewById(R.id.sbLanguage)).getRightText().toString());
    }

    @Test
    public void largestFontIsSavedOnConfirmAndUnchangedSizeJustCloses() {
        FontActivity a = Robolectric.buildActivity(FontActivity.class).setup().get();
        View slider = a.findViewById(R.id.fsv_font_size);
        // With the slider untouched, the title bar's right button finishes the screen without
        // showing a dialog.
        a.getTitleBar().getRightView().performClick();
        assertTrue(a.isFinishing());

        a = Robolectric.buildActivity(FontActivity.class).setup().get();
        slider = a.findViewById(R.id.fsv_font_size);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x equal to the slider's full width (y 10) lands on its last
        // step, which the save check below expects as 1.5.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth(), 10, 0));
        a.getTitleBar().getRightView().performClick();
        confirmLatestDialog();
        // The saved scale is read with a default of 0f, so a missing entry fails the check rather
        // than passing it; 1.5 is compared within 0.001.
        assertEquals(1.5f, (Float) SPUtils.get(a, "字体大小调整", 0f), 0.001f);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
