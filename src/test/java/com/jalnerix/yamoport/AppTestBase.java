package com.jalnerix.yamoport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.stubs.ImServer;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.Foreground;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the server stand-ins (stubs/server) on this machine. All these tests share
 * one Robolectric sandbox, so the stand-ins start once and keep their members between tests: a test
 * that changes a member's data signs up a member of its own ({@link #newMember()}).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // the setting that points the app and the stand-ins at this machine (test ports)
        if (System.getProperty("yamoport.server") == null) {
            System.setProperty("yamoport.server", "http://127.0.0.1:18086/");
        }
        if (System.getProperty("yamoport.im") == null) {
            System.setProperty("yamoport.im", "ws://127.0.0.1:18087/");
        }
        System.setProperty("yamoport.server.log", "false");
    }

    /** The invented catalogue's buyer (stubs/server/catalog.json). */
    protected static final String BUYER = "buyer@example.com";
    protected static final String BUYER_PWD = "buyer123";
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    protected AppTestBase() {
        // each test has a new application: the app's singletons start over with it (before the
        // test's own fields read them)
        ReflectionHelpers.setStaticField(SpfUtils.class, "spfUtils", null);
        ReflectionHelpers.setField(Foreground.get(), "started", 0);
    }

    @Before
    public void startStandIns() {
        RestServer.start();
        ImServer.start();
    }

    /** Runs the main looper until the condition holds: replies arrive from Schedulers.io(). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /** Lets pending replies land, for checks that something did not happen. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, by class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Opens the country-code dialog (QuHaoDialog, from assets/phone.json) by its row and picks United Kingdom (+44). */
    protected static void pickUnitedKingdom(View quhaoRow) {
        quhaoRow.performClick();
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.rv_quhao);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 4000);
        countries.findViewHolderForAdapterPosition(6).itemView.performClick();
    }

    /** A phone account that no test used yet, as "+86-1xxxxxxxxxx". */
    protected static String freshPhone() {
        return "+86-139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Signs up a fresh member (by phone, password "abc123") and returns its account. */
    protected static String newMember() {
        return newMember("86", freshPhone().substring(4));
    }

    /** Signs up a member with this phone under this country code (password "abc123"); returns "+cc-phone". */
    protected static String newMember(String countryCode, String phone) {
        String account = "+" + countryCode + "-" + phone;
        call("member/valid_phone/send_short_message?fromSite=xwt&phone=" + phone + "&countryCode=" + countryCode,
                new FormBody.Builder().build());
        JsonObject reg = call("app/member/emailMobileRegistration", new FormBody.Builder()
                .add("username", phone).add("uid", RestServer.lastCode(account)).add("password", "abc123")
                .add("rvo", "GENERAL").add("countryCode", countryCode).add("type", "0").build());
        assertEquals(reg.toString(), Config.resultCode, reg.get("code").getAsInt());
        return account;
    }

    /** Logs in as the app does and keeps the session where the app keeps it. */
    protected static void signIn(String account, String pwd) {
        JsonObject r = call("member/app/login", new FormBody.Builder().add("loginName", account).add("pwd", pwd)
                .add("deviceInfo", "test").add("type", "1").build());
        assertEquals(r.toString(), Config.resultCode, r.get("ret").getAsInt());
        JsonObject result = r.getAsJsonObject("result");
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        spf.setToken(result.get("token").getAsString());
        spf.setImel(result.get("key").getAsString());
        spf.setUserId(result.getAsJsonObject("data").get("id").getAsInt());
        spf.setLogin(true);
    }

    /** A request to the REST stand-in with the signed-in session, as OkHttp3Helper sends it. */
    protected static JsonObject call(String path, RequestBody form) {
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        Request.Builder b = new Request.Builder().url(RestServer.baseUrl() + path);
        if (!spf.getToken().isEmpty()) {
            b.header("token", spf.getToken()).header("key", spf.getImel());
        }
        if (form != null) {
            b.post(form);
        }
        try (okhttp3.Response resp = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(resp.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the saved session, as the app does when it shows its log-in prompt. */
    protected static void signOut() {
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        spf.setLogin(false);
        spf.setToken("");
        spf.setImel("");
        spf.setUserId(0);
    }

    /** Waits for the app's log-in prompt (BaseActivity/BaseFragment.showProgress), which ends the session. */
    protected static void waitForLoginPrompt() {
        waitFor("the log-in prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof CleanCatcheDialog && d.isShowing() && ((TextView) d.findViewById(R.id.tv_showTip)).getText()
                    .toString().equals(RuntimeEnvironment.getApplication().getString(R.string.loginUse));
        });
        assertFalse(SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication()).getLoginStatuas());
    }

    /** The view of a list's row at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " shown", h != null);
        return h.itemView;
    }

    /** Scrolls the content of a SmartRefreshLayout to its top (down) or end, then pulls it by touch: down refreshes, up loads more. */
    protected static void pull(ViewGroup layout, boolean down) {
        layout.getChildAt(0).scrollBy(0, down ? -100000 : 100000);
        float dy = (down ? 300 : -300) * layout.getResources().getDisplayMetrics().density;
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Runs the IM service the app asked to start (Robolectric only records a start) until it is connected. */
    protected static ServiceController<JWebSocketClientService> runImService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(JWebSocketClientService.class.getName(), start == null ? null : start.getComponent().getClassName());
        ServiceController<JWebSocketClientService> service =
                Robolectric.buildService(JWebSocketClientService.class, start).create().startCommand(0, 1);
        waitFor("the IM connection", () -> service.get().isConnect());
        return service;
    }

    /** Another member's own IM connection (that member's app), after a log-in over HTTP. */
    protected static ImPeer imPeer(String account, String pwd) {
        JsonObject r = call("member/app/login", new FormBody.Builder().add("loginName", account).add("pwd", pwd)
                .add("deviceInfo", "test").add("type", "1").build()).getAsJsonObject("result");
        ImPeer peer = new ImPeer(r.get("token").getAsString(), r.getAsJsonObject("data").get("id").getAsInt());
        try {
            assertTrue(peer.connectBlocking(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return peer;
    }

    protected static final class ImPeer extends WebSocketClient {
        public final int id;
        /** Every frame the server sent this member. */
        public final List<String> frames = new CopyOnWriteArrayList<>();

        private ImPeer(String token, int id) {
            super(URI.create(ImServer.url() + "?token=" + token));
            this.id = id;
        }

        /** Sends a chat message (cmd 4; type 0 text, 1 image url) to a member. */
        public void say(int to, String content, int type) {
            JsonObject c = new JsonObject();
            c.addProperty("content", content);
            c.addProperty("type", type);
            JsonObject f = new JsonObject();
            f.addProperty("cmd", 4);
            f.addProperty("msgtype", 0);
            f.addProperty("sender", id);
            f.addProperty("receiver", to);
            f.addProperty("content", c.toString());
            send(f.toString());
        }

        /** The last frame received that holds the text, or null. */
        public String got(String text) {
            String last = null;
            for (String f : frames) {
                last = f.contains(text) ? f : last;
            }
            return last;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** Runs the steps; returns what the app's request callbacks threw (RxJava hands it to its error handler). */
    protected static List<Throwable> thrown(Runnable steps) {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                thrown.add(e);
            }
        });
        try {
            steps.run();
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
        return thrown;
    }
}
