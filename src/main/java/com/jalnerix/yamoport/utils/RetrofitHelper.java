/*
 * Creates one Retrofit lazily on Config.BASE_URL with OkHttp3Helper's client, so every service
 * call gets the session headers and timeouts. Replies are parsed with Gson, and service methods
 * can return RxJava observables.
 */
package com.jalnerix.yamoport.utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit on Config.BASE_URL, using OkHttp3Helper's client.
 */
public class RetrofitHelper {
    private static Retrofit retrofit;

    public static synchronized Retrofit getSingleRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASE_URL)
                    .client(OkHttp3Helper.getSingleInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
