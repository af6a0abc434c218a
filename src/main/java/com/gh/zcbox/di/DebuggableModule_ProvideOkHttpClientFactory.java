/*
 * Supplies an OkHttpClient by delegating get() to provideOkHttpClient, which calls
 * DebuggableModule each time and keeps nothing, so every call yields a client the module builds
 * afresh.
 */
package com.gh.zcbox.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DebuggableModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DebuggableModule module;

  public DebuggableModule_ProvideOkHttpClientFactory(DebuggableModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  /**
   * A null from DebuggableModule.provideOkHttpClient throws NullPointerException with this message.
   */
  public OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor.
   */
  public static DebuggableModule_ProvideOkHttpClientFactory create(DebuggableModule module) {
    return new DebuggableModule_ProvideOkHttpClientFactory(module);
  }
}
