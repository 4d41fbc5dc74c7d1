package com.garvetec.user;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garvetec.user.networking.InitRetrofitJava;
import com.garvetec.user.utils.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.StandInServer;

/** Base of the app's tests: the stand-in backend runs in-process and the app points at it through api.base. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static StandInServer server;

    @Before
    public void setUpBackendAndSession() throws Exception {
        // AndroidViewModelFactory keeps the first Application in a static; each test has its own.
        java.lang.reflect.Field f = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        synchronized (AppTest.class) {
            if (server == null) server = StandInServer.start(0);
        }
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        Context c = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"LoginPrefrences", "LanguagePrefrences", "CurrentTrip"})
            c.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Waits until none of the app's requests is on its way: a reply that came in after the test would reach a screen
     * of this test in the next one. Replies that are in but not handed on go with this test's looper.
     */
    @After
    public void letNoReplyOutliveTheTest() throws Exception {
        okhttp3.Dispatcher[] dispatchers = {dispatcher(com.garvetec.user.utils.ApiManagerNew.class, "client"),
                dispatcher(com.androidnetworking.common.ANRequest.class, "CLIENT"), InitRetrofitJava.okHttpClient.dispatcher()};
        long end = System.currentTimeMillis() + 10_000;
        for (okhttp3.Dispatcher d : dispatchers)
            while (d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
    }

    private static okhttp3.Dispatcher dispatcher(Class<?> owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
    }

    /** Runs the main looper (its clock moving on with the wall clock) until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private static int users;

    /** Signs a new user up through the server's API and stores the session as sign-up does; returns the user record. */
    protected static JsonObject loggedInSession() {
        int n = ++users;
        String phone = String.format("+2010%08d", n + (int) (System.nanoTime() % 1000) * 1000);
        JsonObject signup = post("user/signup", null, "first_name", "Test", "last_name", "User" + n, "password", "secret1",
                "phone", phone, "email", "user" + phone.substring(1) + "@mail.example", "country_id", "1", "account_type", "1");
        String token = signup.getAsJsonObject("data").get("access_token").getAsString();
        JsonObject u = post("user/UserDetail", token).getAsJsonObject("data");
        SessionManager sm = new SessionManager(RuntimeEnvironment.getApplication());
        sm.setAppConfig(post("user/configuration", null, "device", "1", "apk_version", "1.29.41").toString());
        sm.setAccessToken(token);
        sm.createLoginSession(s(u, "id"), s(u, "first_name"), s(u, "last_name"), s(u, "email"), s(u, "password"), s(u, "UserPhone"),
                s(u, "phone_code"), s(u, "UserProfileImage"), s(u, "user_gender"), s(u, "smoker_type"), s(u, "allow_other_smoker"),
                s(u, "UserSignupType"), "", s(u, "account_type"));
        sm.makUserLoggedIn();
        sm.setcountryid(Integer.parseInt(s(u, "country_id")));
        return u;
    }

    private static String s(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : ""; }

    /** POSTs form fields to the stand-in server (with a bearer token when given) and returns the JSON reply. */
    protected static JsonObject post(String path, String token, String... fields) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + "/main-v2.1/public/api/" + path).openConnection();
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2)
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
