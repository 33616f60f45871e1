package com.welmenix.sursoft;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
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
    private final List<Peer> peers = new ArrayList<>();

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
        enableClicks();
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
    public void stopServer() throws IOException {
        for (Peer p : peers) {
            p.close();
        }
        server.stop();
        System.clearProperty(MyApplication.SERVER_PROPERTY);
    }

    /** Points the app at a port nobody listens on, so its requests fail until serverBack(). */
    protected static void serverAway() throws IOException {
        try (ServerSocket nobody = new ServerSocket(0)) {
            System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + nobody.getLocalPort() + "/");
        }
    }

    /** Points the app at the stand-in server again. */
    protected void serverBack() {
        System.setProperty(MyApplication.SERVER_PROPERTY, server.baseUrl());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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

    /**
     * ButterKnife re-enables clicks through a post to the main looper of the test that clicked
     * first, which later tests never run: sets its static flag on again.
     */
    private static void enableClicks() {
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap on a (ButterKnife-bound) view, then the main looper runs. */
    protected static void click(View view) {
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for 100 ms of clock time. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list's row at that position, once laid out (a changed list is laid out again on the next frame). */
    protected static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text view under the view (or the view itself) showing exactly that text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the entry of the dialog now showing. */
    protected static void choose(String entry) {
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        assertNotNull("no entry " + entry, view);
        view.performClick();
        settle();
    }

    /** Types the text into the activity's text view with that id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the text view with that id under the parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the text into the dialog's text view with that id. */
    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Waits until the latest toast shows that text. */
    protected static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the screen started with that class (others before it, e.g. permission requests, skipped), or null. */
    protected static Intent started(Activity screen, Class<?> c) {
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The class name of the next activity the screen started, or null. */
    protected static String nextScreen(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the QR code an image view shows, once its picture has loaded (real pixels need @GraphicsMode(NATIVE)). */
    protected static String qrText(ImageView view) throws Exception {
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** The first row of the backend's table whose key has that value, or null. */
    protected JsonObject backendRow(String table, String key, String value) {
        JsonArray rows = server.backend().rows(table);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Asks the stand-in server directly (a GET with the public token), returning the envelope. */
    protected static JsonObject ask(String token, String path, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty(MyApplication.SERVER_PROPERTY));
        url.append(path).append("?appAccessToken=").append(URLEncoder.encode(DataCenter.getAppAccessToken(), "UTF-8"));
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            c.disconnect();
        }
    }

    /** A second user logged in to the IM server as a plain socket client (closed after the test). */
    protected Peer peer(String uid, String token) throws IOException {
        Peer p = new Peer(uid, token);
        peers.add(p);
        return p;
    }

    /** A second user beside the app: a plain socket client of the IM server that ACKs what it gets. */
    protected static final class Peer implements Closeable {
        final String uid;
        private final Socket socket;
        private final BufferedWriter out;
        private final List<JsonObject> received = new ArrayList<>();

        Peer(String uid, String token) throws IOException {
            this.uid = uid;
            socket = new Socket("127.0.0.1", Integer.getInteger("sursoft.im.port"));
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread t = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        JsonObject p = JsonParser.parseString(line).getAsJsonObject();
                        if (p.get("type").getAsInt() == 2 && p.get("QoS").getAsBoolean()) {
                            write(packet(3, "0", p.get("fp").getAsString(), 0));
                        }
                        synchronized (received) {
                            received.add(p);
                        }
                    }
                } catch (IOException ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
            write(packet(0, null, token, 0));
            await(50, -1);
        }

        private JsonObject packet(int type, String to, String dataContent, int typeu) {
            JsonObject p = new JsonObject();
            p.addProperty("type", type);
            p.addProperty("from", uid);
            p.addProperty("to", to);
            p.addProperty("dataContent", dataContent);
            p.addProperty("fp", UUID.randomUUID().toString());
            p.addProperty("QoS", type == 2);
            p.addProperty("typeu", typeu);
            return p;
        }

        private void write(JsonObject p) throws IOException {
            synchronized (out) {
                out.write(p.toString());
                out.write('\n');
                out.flush();
            }
        }

        /** Sends a data packet of that typeu to the user. */
        public void send(String to, int typeu, String body) throws IOException {
            write(packet(2, to, body, typeu));
        }

        /** The data packets of that typeu received so far. */
        public List<JsonObject> all(int typeu) {
            List<JsonObject> l = new ArrayList<>();
            synchronized (received) {
                for (JsonObject p : received) {
                    if (p.get("type").getAsInt() == 2 && p.get("typeu").getAsInt() == typeu) {
                        l.add(p);
                    }
                }
            }
            return l;
        }

        /** The n-th (from 1) data packet of that typeu, waiting for it while the main looper runs. */
        public JsonObject awaitData(int typeu, int n) {
            waitUntil(() -> all(typeu).size() >= n);
            return all(typeu).get(n - 1);
        }

        /** The first packet of that type (and typeu, unless -1) received, waiting for it. */
        public JsonObject await(int type, int typeu) {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                synchronized (received) {
                    for (JsonObject p : received) {
                        if (p.get("type").getAsInt() == type && (typeu == -1 || p.get("typeu").getAsInt() == typeu)) {
                            return p;
                        }
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            throw new AssertionError("no packet type " + type + "/" + typeu + " for " + uid);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
