/*
 * Supplies a MutableLiveData from AppModule and rejects a null result with NullPointerException.
 * get() goes through the module held by the instance.
 */
package com.gh.zcbox.di;

import android.arch.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMutableLiveDataFactory implements Factory<MutableLiveData> {
  private final AppModule module;

  public AppModule_ProvideMutableLiveDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData get() {
    return provideMutableLiveData();
  }

  public MutableLiveData provideMutableLiveData() {
    return Preconditions.checkNotNull(
        module.provideMutableLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path with the same null check, for callers that hold only an AppModule and no factory;
   * this class has no create method.
   */
  public static MutableLiveData proxyProvideMutableLiveData(AppModule module) {
    return Preconditions.checkNotNull(
        module.provideMutableLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
