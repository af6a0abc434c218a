/*
 * Supplies AppExecutors by calling AppModule.provideAppExecutors on every get(), with no caching
 * in this class. A null result throws NullPointerException with the given message. create is a
 * static shorthand for the constructor.
 */
package com.gh.zcbox.di;

import com.gh.zcbox.common.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final AppModule module;

  public AppModule_ProvideAppExecutorsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors();
  }

  public AppExecutors provideAppExecutors() {
    return Preconditions.checkNotNull(
        module.provideAppExecutors(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppExecutorsFactory create(AppModule module) {
    return new AppModule_ProvideAppExecutorsFactory(module);
  }
}
