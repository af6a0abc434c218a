/*
 * Provides an OkHttpClient with a five-second connect timeout; every other setting keeps OkHttp's
 * defaults, and each call builds a new client.
 */
package com.gh.zcbox.di;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DebuggableModule {

    public OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        return builder.build();
    }

}
