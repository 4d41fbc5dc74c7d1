// Stand-in for Fast Android Networking's request (com.androidnetworking, not served by any registry here):
// runs the request on OkHttp and hands the answer back on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    /**
     * Unlike the library, whose client can be swapped through AndroidNetworking.initialize, every
     * request here runs on this one fixed OkHttpClient; answers still reach the listener on the
     * main thread.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;

    ANRequest(Request request) { this.request = request; }

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) { this.url = url; }

        public ANRequest build() { return new ANRequest(new Request.Builder().url(url).get().build()); }
    }

    public void getAsString(StringRequestListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try (Response r = response) { body = r.body() == null ? "" : r.body().string(); }
                int code = response.code();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (response.isSuccessful()) listener.onResponse(body);
                    else listener.onError(new ANError(code, body));
                });
            }
        });
    }
}
