/*
 * Each public call picks one of three body builders (form, multipart, query string) and one of two
 * header sets, then hands the request to send. send reserves a slot at the tail of replies before
 * enqueueing; OkHttp's callbacks classify the reply and pass it to finish, which fills the slot on
 * the main thread and runs every filled slot at the head. The client and handler are static and
 * shared by all instances; each instance has its own fetcher and queue.
 */
package com.garvetec.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garvetec.user.activities.SplashActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests on OkHttp's threads and reports back on the main thread, in this order:
 * onAPIRunningState(0) when sent; when the reply is in, onAPIRunningState(1) then (2) (both mean
 * "finished": some screens close their loader on 1, others on 2); then onFetchComplete(json text)
 * unless the reply's "result" is "0" or the call failed, which go to onFetchResultZero(message).
 * Replies reach the fetcher in the order its requests were sent, so an older reply never lands after a newer one.
 */
public class ApiManagerNew {

    private static final String TAG = "ApiManagerNew";
    /**
     * One client for every instance, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * All fetcher callbacks, and every fill and drain of a slot, go through this main-thread
     * handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final APIFETCHER apiFetcher;
    private final Context context;
    /** One slot per request sent and not yet handed on, oldest first; a slot holds the reply's callbacks once it is in. */
    private final ArrayDeque<Runnable[]> replies = new ArrayDeque<>();

    public ApiManagerNew(APIFETCHER apiFetcher, Context context) {
        this.apiFetcher = apiFetcher;
        this.context = context;
    }

    /**
     * The tag given to a request comes back unchanged in each of its callbacks, so one fetcher can
     * tell its calls apart.
     */
    public interface APIFETCHER {
        void onAPIRunningState(int state, String tag);

        void onFetchComplete(Object response, String tag);

        void onFetchResultZero(String message, String tag);
    }

    /** With the system property api.base set (e.g. http://127.0.0.1:8089), its scheme, host and port replace the URL's. */
    public static String rebase(String url) {
        // Read on each call, so setting the property later affects only requests built afterwards.
        String base = System.getProperty("api.base");
        // A missing or empty property, or either URL failing to parse, leaves the URL as it was.
        HttpUrl u = HttpUrl.parse(url), b = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (u == null || b == null) return url;
        // Path and query are kept; b.port() is the scheme's default port when the base names none.
        return u.newBuilder().scheme(b.scheme()).host(b.host()).port(b.port()).build().toString();
    }

    public void _post(String tag, String url, HashMap<String, String> params, SessionManager sessionManager) {
        send(tag, new Request.Builder().url(rebase(url)).post(form(params)), userHeaders(sessionManager));
    }

    public void _postMatrix(String tag, String url, HashMap<String, String> params, SessionManager sessionManager) {
        _post(tag, url, params, sessionManager);
    }

    public void _postForTracking(String tag, String url, HashMap<String, String> params, SessionManager sessionManager) {
        _post(tag, url, params, sessionManager);
    }

    public void _post_with_secreteonly(String tag, String url, HashMap<String, String> params, SessionManager sessionManager) {
        // Ignores the session manager and sends only the fixed key headers.
        send(tag, new Request.Builder().url(rebase(url)).post(form(params)), secretHeaders());
    }

    public void _post_image(String tag, String url, HashMap<String, String> params, HashMap<String, File> files, SessionManager sessionManager) {
        send(tag, new Request.Builder().url(rebase(url)).post(multipart(params, files)), userHeaders(sessionManager));
    }

    public void _post_image_with_secreteonly(String tag, String url, HashMap<String, String> params, HashMap<String, File> files) {
        send(tag, new Request.Builder().url(rebase(url)).post(multipart(params, files)), secretHeaders());
    }

    /** The fields go in the query string; the POST carries an empty body. */
    public void _post_with_query(String tag, String url, HashMap<String, String> params, SessionManager sessionManager) {
        // HttpUrl.get throws IllegalArgumentException for a URL it can't parse, so a bad URL fails
        // here, before state 0 is posted.
        HttpUrl.Builder u = HttpUrl.get(rebase(url)).newBuilder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        // OkHttp refuses a POST without a body, hence the zero-byte one.
        send(tag, new Request.Builder().url(u.build()).post(RequestBody.create(new byte[0])), userHeaders(sessionManager));
    }

    public void _getgoogleAPI(String tag, String url) {
        send(tag, new Request.Builder().url(rebase(url)).get(), new HashMap<>());
    }

    /** Ends the session on this device and starts the app over from the splash screen. */
    public void logoutUnAuthorizedDriver(SessionManager sessionManager) {
        sessionManager.logoutUser();
        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TASK drops the existing
        // back stack.
        context.startActivity(new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (context instanceof Activity) ((Activity) context).finish();
    }

    private HashMap<String, String> userHeaders(SessionManager sessionManager) {
        try {
            // Without a session manager one is made from context; if reading its headers throws,
            // the request still goes out with the key headers.
            return (sessionManager != null ? sessionManager : new SessionManager(context)).getHeader();
        } catch (Exception e) {
            return secretHeaders();
        }
    }

    private HashMap<String, String> secretHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("publicKey", "YOUR_PUBLIC_KEY");
        headers.put("secretKey", "YOUR_SECRET_KEY");
        return headers;
    }

    private static RequestBody form(HashMap<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        // A null map gives an empty form; a null value goes out as the text null through the
        // concatenation.
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) body.add(e.getKey(), "" + e.getValue());
        return body.build();
    }

    private static RequestBody multipart(HashMap<String, String> params, HashMap<String, File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), "" + e.getValue());
        // Entries whose file is null or not a regular file are skipped; each kept file goes under
        // its own file name as image/jpeg.
        if (files != null) for (Map.Entry<String, File> e : files.entrySet())
            if (e.getValue() != null && e.getValue().isFile())
                body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(e.getValue(), MediaType.parse("image/jpeg")));
        return body.build();
    }

    private void send(String tag, Request.Builder request, HashMap<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
        Request r = request.build();
        ApporioLog.logI(TAG, tag + " -> " + r.method() + " " + r.url());
        mainHandler.post(() -> apiFetcher.onAPIRunningState(0, tag));
        // The slot joins the queue before the call is enqueued, so queue order is send order even
        // when replies arrive out of order.
        Runnable[] slot = new Runnable[1];
        synchronized (replies) {
            replies.add(slot);
        }
        client.newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApporioLog.logE(TAG, tag + " failed: " + e);
                // A network failure takes the same path as result 0: with no body,
                // onFetchResultZero gets the exception text.
                finish(slot, tag, null, "" + (e.getMessage() != null ? e.getMessage() : e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                ApporioLog.logI(TAG, tag + " <- " + response.code() + " " + body);
                // The HTTP status is the fallback message; a JSON body's message replaces it, and
                // a body that isn't JSON keeps both defaults.
                String message = "HTTP " + response.code();
                String result = null;
                try {
                    JSONObject json = new JSONObject(body);
                    message = json.optString("message", message);
                    // Read through get().toString(), so the number 0 and the string 0 both give 0,
                    // and boolean false gives false.
                    result = json.has("result") ? json.get("result").toString() : null;
                } catch (Exception ignored) {
                }
                // A missing result counts as success. Example: status 200 with result 1 passes the
                // body on; status 500, or 200 with result 0, goes to onFetchResultZero.
                boolean ok = response.isSuccessful() && !"0".equals(result) && !"false".equals(result);
                finish(slot, tag, ok ? body : null, message);
            }
        });
    }

    private void finish(Runnable[] slot, String tag, String body, String message) {
        mainHandler.post(() -> {
            slot[0] = () -> {
                apiFetcher.onAPIRunningState(1, tag);
                apiFetcher.onAPIRunningState(2, tag);
                if (body != null) apiFetcher.onFetchComplete(body, tag);
                else apiFetcher.onFetchResultZero(message, tag);
            };
            // hands on every reply that is in and has no older one still on its way
            while (true) {
                Runnable next;
                synchronized (replies) {
                    // Stops at an empty queue or a head still waiting. Example: A then B sent, B's
                    // reply first: B's slot fills but A heads the queue, so nothing runs; when A
                    // arrives, A runs and then B.
                    if (replies.isEmpty() || replies.peek()[0] == null) return;
                    next = replies.poll()[0];
                }
                // Run outside the lock, so another thread calling send never waits on a callback.
                next.run();
            }
        });
    }
}
