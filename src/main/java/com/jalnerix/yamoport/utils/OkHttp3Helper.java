/*
 * Builds the app's shared OkHttpClient lazily in getSingleInstance, with 30-second connect, read
 * and write timeouts and an interceptor that adds the session headers. The interceptor reads
 * SpfUtils on every request, so a token saved after log-in applies to the next request without
 * rebuilding the client.
 */
package com.jalnerix.yamoport.utils;

import com.jalnerix.yamoport.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app. Every request carries the session saved at log-in: the token
 * in the header "token" and the login key in the header "key" (left out while empty).
 */
public class OkHttp3Helper {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getSingleInstance() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // App.getInstance supplies the Context, so the interceptor needs none
                            // from the caller.
                            SpfUtils spfUtils = SpfUtils.getSpfUtils(App.getInstance());
                            Request.Builder builder = chain.request().newBuilder();
                            String token = spfUtils.getToken();
                            String key = spfUtils.getImel();
                            // getToken and getImel default to "" rather than null, so equals is
                            // not called on null.
                            if (!token.equals("")) {
                                // header replaces any existing value of that name rather than
                                // adding a second one.
                                builder.header("token", token);
                            }
                            if (!key.equals("")) {
                                builder.header("key", key);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }
}
