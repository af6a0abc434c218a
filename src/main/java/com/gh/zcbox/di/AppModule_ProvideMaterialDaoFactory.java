/*
 * Supplies MaterialDao by asking appDatabaseProvider for the database and passing it to
 * AppModule.provideMaterialDao. get() delegates to provideMaterialDao, which throws
 * NullPointerException with the message if the module returns null. Nothing is held between calls,
 * so whether the database is reused depends on the provider passed in.
 */
package com.gh.zcbox.di;

import com.gh.zcbox.common.database.AppDatabase;
import com.gh.zcbox.common.database.dao.MaterialDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMaterialDaoFactory implements Factory<MaterialDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideMaterialDaoFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MaterialDao get() {
    return provideMaterialDao();
  }

  public MaterialDao provideMaterialDao() {
    return Preconditions.checkNotNull(
        module.provideMaterialDao(appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMaterialDaoFactory create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideMaterialDaoFactory(module, appDatabaseProvider);
  }
}
