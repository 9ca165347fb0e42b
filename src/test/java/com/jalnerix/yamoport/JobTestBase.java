package com.jalnerix.yamoport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnerix.yamoport.stubs.ImServer;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job against the server stand-ins (stubs/server) on this machine. All job tests share
 * one Robolectric sandbox, so the stand-ins start once and keep their members between tests: a test
 * that changes a member's data signs up a member of its own ({@link #newMember()}).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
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

    /** A phone account that no test used yet, as "+86-1xxxxxxxxxx". */
    protected static String freshPhone() {
        return "+86-139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Signs up a fresh member (by phone, password "abc123") and returns its account. */
    protected static String newMember() {
        String account = freshPhone();
        String phone = account.substring(4);
        call("member/valid_phone/send_short_message?fromSite=xwt&phone=" + phone + "&countryCode=86",
                new FormBody.Builder().build());
        JsonObject reg = call("app/member/emailMobileRegistration", new FormBody.Builder()
                .add("username", phone).add("uid", RestServer.lastCode(account)).add("password", "abc123")
                .add("rvo", "GENERAL").add("countryCode", "86").add("type", "0").build());
        assertEquals(reg.toString(), 1, reg.get("code").getAsInt());
        return account;
    }

    /** Signs up a member with this phone under this country code (password "abc123"); returns "+cc-phone". */
    protected static String newMember(String countryCode, String phone) {
        String account = "+" + countryCode + "-" + phone;
        call("member/valid_phone/send_short_message?fromSite=xwt&phone=" + phone + "&countryCode=" + countryCode,
                new FormBody.Builder().build());
        JsonObject reg = call("app/member/emailMobileRegistration", new FormBody.Builder()
                .add("username", phone).add("uid", RestServer.lastCode(account)).add("password", "abc123")
                .add("rvo", "GENERAL").add("countryCode", countryCode).add("type", "0").build());
        assertEquals(reg.toString(), 1, reg.get("code").getAsInt());
        return account;
    }

    /** Logs in as the app does and keeps the session where the app keeps it. */
    protected static void signIn(String account, String pwd) {
        JsonObject r = call("member/app/login", new FormBody.Builder().add("loginName", account).add("pwd", pwd)
                .add("deviceInfo", "test").add("type", "1").build());
        assertEquals(r.toString(), 1, r.get("ret").getAsInt());
        JsonObject result = r.getAsJsonObject("result");
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        spf.setToken(result.get("token").getAsString());
        spf.setImel(result.get("key").getAsString());
        spf.setUserId(result.getAsJsonObject("data").get("id").getAsInt());
        spf.setLogin(true);
    }

    /** A request to the REST stand-in with the signed-in session, as OkHttp3Helper sends it. */
    protected static JsonObject call(String path, FormBody form) {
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
}
