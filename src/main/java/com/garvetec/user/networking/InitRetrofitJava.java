/*
 * Builds one shared Retrofit service when the class loads. A Moshi parser with the Kotlin
 * reflection adapter decodes responses, and an OkHttp client runs the auth interceptor and then a
 * body-level logger. Callers use retrofitService. The static fields must stay in this order,
 * because each initializer reads fields declared above it and would otherwise see null.
 */
package com.garvetec.user.networking;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class InitRetrofitJava {
    private static final Moshi moshi = new Moshi.Builder()
            .add(new KotlinJsonAdapterFactory())
            .build();
    /**
     * Interceptors run in the order they are added, so the logger sees each request after the auth
     * interceptor has handled it.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new AuthInterceptorJava())
            .addInterceptor(getLoginInterceptor())
            .build();
    private static final Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://backend.example/main-v2.1/public/")
            .client(okHttpClient)
            .build();
    /**
     * Retrofit generates the implementation of EndPointsJava from its annotations.
     */
    public static final EndPointsJava retrofitService = retrofit.create(EndPointsJava.class);

    public static HttpLoggingInterceptor getLoginInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The Authorization value is masked in log output, even though full request and response
        // bodies are logged.
        interceptor.redactHeader("Authorization");
        return interceptor;
    }
}
