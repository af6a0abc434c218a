/*
 * Supplies MainViewModel instances to Dagger by reading an Application, AppExecutors and
 * ApiService from stored providers and passing them to MainActivityModule.provideViewModel. Unlike
 * the fragment factories, it takes no MutableLiveData, and its extra dependency is an ApiService
 * rather than Retrofit or a DAO. proxyProvideViewModel calls the same module method with values
 * the caller has already resolved. Both routes reject null.
 */
package com.gh.zcbox.di.module;

import android.app.Application;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.retrofit.ApiService;
import com.gh.zcbox.view.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideDomWarshipFragmentViewModelFactory
    implements Factory<MainViewModel> {
  private final MainActivityModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppExecutors> executorsProvider;

  /**
   * Source of the ApiService given as the third module argument.
   */
  private final Provider<ApiService> serviceProvider;

  public MainActivityModule_ProvideDomWarshipFragmentViewModelFactory(
      MainActivityModule module,
      Provider<Application> applicationProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<ApiService> serviceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.executorsProvider = executorsProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MainViewModel get() {
    // The arguments are fetched in order: application, executors, then service. If
    // provideViewModel returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideViewModel(
            applicationProvider.get(), executorsProvider.get(), serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers; nothing is resolved until get runs.
   */
  public static MainActivityModule_ProvideDomWarshipFragmentViewModelFactory create(
      MainActivityModule module,
      Provider<Application> applicationProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<ApiService> serviceProvider) {
    return new MainActivityModule_ProvideDomWarshipFragmentViewModelFactory(
        module, applicationProvider, executorsProvider, serviceProvider);
  }

  /**
   * Skips the providers entirely, so the caller chooses every argument, yet a null result still
   * throws.
   */
  public static MainViewModel proxyProvideViewModel(
      MainActivityModule instance, Application application, AppExecutors executors, ApiService service) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(application, executors, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
