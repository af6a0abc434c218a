/*
 * Each call asks the client provider again and has AppModule build a new Retrofit; this class
 * keeps no instance between calls. A null Retrofit from the module throws NullPointerException
 * with the message below.
 */
package com.gh.zcbox.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit through AppModule.provideZcBoxRetrofit with the client from
 * okHttpClientProvider.
 */
public final class AppModule_ProvideZcBoxRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  /**
   * Read on every get() rather than at construction, so the client is fetched only when needed.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideZcBoxRetrofitFactory(
      AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideZcBoxRetrofit();
  }

  public Retrofit provideZcBoxRetrofit() {
    return Preconditions.checkNotNull(
        module.provideZcBoxRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor, taking the module and the client provider.
   */
  public static AppModule_ProvideZcBoxRetrofitFactory create(
      AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideZcBoxRetrofitFactory(module, okHttpClientProvider);
  }
}
