/*
 * Supplies AppDatabase by calling AppModule.provideAppDatabase on every get(), with no caching in
 * this class. A null result throws NullPointerException with the given message. create is a static
 * shorthand for the constructor.
 */
package com.gh.zcbox.di;

import com.gh.zcbox.common.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  public AppModule_ProvideAppDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase();
  }

  public AppDatabase provideAppDatabase() {
    return Preconditions.checkNotNull(
        module.provideAppDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideAppDatabaseFactory create(AppModule module) {
    return new AppModule_ProvideAppDatabaseFactory(module);
  }
}
