/*
 * Builds ManagerViewModel objects for Dagger from four providers (application, live data,
 * executors and a MaterialDao) and passes them to ManagerFragmentModule.provideViewModel. create
 * stores the providers and get resolves them on demand. proxyProvideViewModel accepts resolved
 * values for callers that bypass the providers. Both reject a null view model with a
 * NullPointerException.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFragmentModule_ProvideGameDetailViewModelFactory
    implements Factory<ManagerViewModel> {
  private final ManagerFragmentModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Raw-typed provider whose value becomes the gameDetail argument.
   */
  private final Provider<MutableLiveData> dataProvider;

  private final Provider<AppExecutors> executorsProvider;

  /**
   * Supplies the MaterialDao passed as the fourth module argument.
   */
  private final Provider<MaterialDao> daoProvider;

  public ManagerFragmentModule_ProvideGameDetailViewModelFactory(
      ManagerFragmentModule module,
      Provider<Application> applicationProvider,
      Provider<MutableLiveData> dataProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<MaterialDao> daoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataProvider = dataProvider;
    this.executorsProvider = executorsProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public ManagerViewModel get() {
    return Preconditions.checkNotNull(
        module.provideViewModel(
            applicationProvider.get(),
            dataProvider.get(),
            executorsProvider.get(),
            daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerFragmentModule_ProvideGameDetailViewModelFactory create(
      ManagerFragmentModule module,
      Provider<Application> applicationProvider,
      Provider<MutableLiveData> dataProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<MaterialDao> daoProvider) {
    return new ManagerFragmentModule_ProvideGameDetailViewModelFactory(
        module, applicationProvider, dataProvider, executorsProvider, daoProvider);
  }

  /**
   * Mirrors get but takes the dependencies as plain arguments, so nothing is looked up.
   */
  public static ManagerViewModel proxyProvideViewModel(
      ManagerFragmentModule instance,
      Application application,
      MutableLiveData gameDetail,
      AppExecutors executors,
      MaterialDao dao) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(application, gameDetail, executors, dao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
