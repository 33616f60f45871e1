package com.welmenix.sursoft;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.http.EasyConfig;
import com.renvovan.rainbowchat.service.GeniusService;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetAppAccessTokenApi;
import com.welmenix.sursoft.http.request.GetUserInfo;
import com.welmenix.sursoft.http.response.AppAccessToken;
import com.welmenix.sursoft.http.response.LoginBean;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.utils.DataCenter;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import sursoft.server.StandInServer;

/**
 * Base of the app's tests: a fresh stand-in server (backend and IM) for each test, the app pointed
 * at it with the sursoft.server setting, and the app's static state as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /** Seed users (password 123456): see stubs/server/resources/sursoft/server/seed.json. */
    protected static final String ADMIN_TOKEN = "admin-token-0001";
    protected static final String ZHANG_TOKEN = "zhang-token-0002";
    protected static final String LI_TOKEN = "li-token-0003";

    private static Map<Field, Object> freshDataCenter;

    protected StandInServer server;
    protected MyApplication app;

    @Before
    public void startServer() throws Exception {
        if (freshDataCenter == null) {
            freshDataCenter = new HashMap<>();
            for (Field f : DataCenter.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    freshDataCenter.put(f, f.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> e : freshDataCenter.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        // ButterKnife re-enables clicks through a post to the main looper of the test that clicked
        // last, which later tests never run
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        EasyConfig.getInstance().getHeaders().clear();
        EasyConfig.getInstance().getParams().clear();
        server = StandInServer.start(0);
        System.setProperty(MyApplication.SERVER_PROPERTY, server.baseUrl());
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.changeRootServer(app);
        // bindService answers with the keep-alive service's own binder, as the platform would
        GeniusService genius = Robolectric.buildService(GeniusService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GeniusService.class),
                genius.onBind(new Intent(app, GeniusService.class)));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(MyApplication.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for the condition");
    }

    /**
     * Starts the app as the launcher does, with the given stored login token ("" = none), and
     * returns the intent SplashActivity then starts (MainActivity, or LoginActivity when the
     * server rejects the token).
     */
    protected Intent startApp(String token) {
        app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("readAgreement", true).commit();
        Activity splash;
        try {
            splash = Robolectric.buildActivity(Class.forName("com.welmenix.sursoft.module.root.SplashActivity")
                    .asSubclass(Activity.class)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Signs in as a seed user the way SplashActivity does (the public token, then the user's info
     * with the stored token), with the app's own requests, without starting any screen.
     */
    protected void signIn(String token) {
        app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean("readAgreement", true).commit();
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);
            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        AtomicReference<Object> answer = new AtomicReference<>();
        app.changeRootServer(app);
        EasyHttp.post(owner).api(new GetAppAccessTokenApi()).request(new OnHttpListener<HttpData<AppAccessToken>>() {
            @Override
            public void onSucceed(HttpData<AppAccessToken> data) {
                EasyConfig.getInstance().addParam("appAccessToken", data.getData().getAppAccessToken());
                DataCenter.setAppAccessToken(data.getData().getAppAccessToken());
                answer.set(data);
            }

            @Override
            public void onFail(Exception e) {
                answer.set(e);
            }
        });
        waitUntil(() -> answer.get() != null);
        if (token.isEmpty()) {
            return;
        }
        answer.set(null);
        EasyConfig.getInstance().addHeader("token", token);
        app.changeUserServer(app);
        EasyHttp.post(owner).api(new GetUserInfo()).request(new OnHttpListener<HttpData<LoginBean>>() {
            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                DataCenter.initData(data.getData());
                answer.set(data);
            }

            @Override
            public void onFail(Exception e) {
                answer.set(e);
            }
        });
        waitUntil(() -> answer.get() != null);
        if (answer.get() instanceof Exception) {
            throw new AssertionError((Exception) answer.get());
        }
    }
}
