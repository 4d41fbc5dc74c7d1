package com.garvetec.user.networking;

import androidx.annotation.NonNull;

import com.garvetec.user.utils.ApiManagerNew;
import com.garvetec.user.utils.MyApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session's headers (SessionManager.getHeader) to every Retrofit call and points it at
 * the api.base host when that setting is given (see ApiManagerNew.rebase).
 */
public class AuthInterceptorJava implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder().url(ApiManagerNew.rebase(chain.request().url().toString()));
        try {
            for (Map.Entry<String, String> e : MyApplication.getSessionManager().getHeader().entrySet())
                request.header(e.getKey(), e.getValue());
        } catch (Exception ignored) {
        }
        return chain.proceed(request.build());
    }
}
