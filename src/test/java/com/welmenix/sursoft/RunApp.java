package com.welmenix.sursoft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvovan.rainbowchat.service.GeniusService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sursoft.server.StandInServer;

/**
 * Starts the app under Robolectric, its host here: launches SplashActivity as the launcher does,
 * lets it reach the screen it opens (MainActivity, or LoginActivity when the server rejects the
 * stored token), and prints what that screen shows.
 *
 * <pre>java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
 *     com.welmenix.sursoft.RunApp [stored login token, e.g. zhang-token-0002]</pre>
 *
 * Without -Dsursoft.server=http://host:port/ it starts the stand-in servers (backend and IM) in this
 * process on free ports; with it, the app talks to the servers started by hand there (give the IM
 * port with -Dsursoft.im.port when it is not the default 7901).
 */
public final class RunApp {

    private static final String TOKEN_PROPERTY = "sursoft.runapp.token";

    private RunApp() {
    }

    public static void main(String[] args) {
        StandInServer server = null;
        if (System.getProperty("sursoft.server") == null) {
            server = StandInServer.start(0);
            System.setProperty("sursoft.server", server.baseUrl());
            System.out.println("stand-in servers started: " + server.baseUrl()
                    + " (IM port " + System.getProperty("sursoft.im.port") + ")");
        }
        System.setProperty(TOKEN_PROPERTY, args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Script.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The start itself, inside Robolectric's sandbox (a nested class: no test runner picks it up). */
    @RunWith(RobolectricTestRunner.class)
    public static class Script {

        @Test
        public void start() {
            Application app = RuntimeEnvironment.getApplication();
            String token = System.getProperty(TOKEN_PROPERTY, "");
            app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("token", token).commit();
            serveGeniusService(app);
            System.out.println("server: " + System.getProperty("sursoft.server")
                    + (token.isEmpty() ? ", no stored login token" : ", stored login token " + token));

            Activity splash = Robolectric.buildActivity(
                    com.welmenix.sursoft.module.root.SplashActivity.class).setup().get();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 20000; next == null; ) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("SplashActivity opened no screen within 20 s (is the server running?)");
                }
                settle(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            Class<? extends Activity> screen;
            try {
                screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // let the screen's requests (and the chat login) answer
            settle(3000);
            print(activity);
        }

        /** Runs the main looper for that long (requests answer on other threads). */
        private static void settle(long millis) {
            long end = System.currentTimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } while (System.currentTimeMillis() < end);
        }

        /** Robolectric creates no service for bindService: give it GeniusService's binder. */
        private static void serveGeniusService(Application app) {
            Intent intent = new Intent(app, GeniusService.class);
            GeniusService service = Robolectric.buildService(GeniusService.class, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, GeniusService.class), service.onBind(intent));
        }

        private static void print(Activity activity) {
            System.out.println();
            System.out.println("screen: " + activity.getClass().getName());
            View tabs = activity.findViewById(R.id.ll);
            if (tabs instanceof LinearLayout) {
                ViewPager pager = activity.findViewById(R.id.viewPager);
                List<String> shown = new ArrayList<>();
                String selected = "none";
                for (int i = 0; i < ((LinearLayout) tabs).getChildCount(); i++) {
                    View tab = ((LinearLayout) tabs).getChildAt(i);
                    if (tab.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    String name = tabName(tab);
                    shown.add(name);
                    if (tab.isSelected()) {
                        selected = name;
                    }
                }
                System.out.println("tabs: " + String.join(" | ", shown));
                System.out.println("selected tab: " + selected + " (page " + pager.getCurrentItem() + ")");
                System.out.println("update dot: "
                        + (activity.findViewById(R.id.ivPoint).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
            }
            System.out.println("visible texts:");
            printTexts(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog on top:");
                    printTexts(dialog.getWindow().getDecorView());
                }
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        /** A tab's label, or its view id when it has none (the workspace tab). */
        private static String tabName(View tab) {
            String id = tab.getResources().getResourceEntryName(tab.getId());
            if (tab instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) tab).getChildCount(); i++) {
                    View child = ((ViewGroup) tab).getChildAt(i);
                    if (child instanceof TextView) {
                        return ((TextView) child).getText() + " (" + id + ")";
                    }
                }
            }
            return id;
        }

        /** Every non-empty text of a view on screen (pages of a pager that are off screen are not). */
        private static void printTexts(View view) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView) {
                String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
                if (!text.isEmpty()) {
                    System.out.println("  " + (text.length() > 80 ? text.substring(0, 80) + "…" : text));
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
