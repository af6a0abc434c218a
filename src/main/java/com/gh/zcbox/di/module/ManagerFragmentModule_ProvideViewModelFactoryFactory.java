/*
 * Wraps the ManagerViewModel obtained from viewModelProvider in a ViewModelProviderFactory through
 * ManagerFragmentModule.provideViewModelFactory. The view model is pulled only when get runs, once
 * per call. The static proxy wraps a view model that is already resolved instead.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<ManagerViewModel>> {
  private final ManagerFragmentModule module;

  private final Provider<ManagerViewModel> viewModelProvider;

  public ManagerFragmentModule_ProvideViewModelFactoryFactory(
      ManagerFragmentModule module, Provider<ManagerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<ManagerViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its arguments without resolving anything.
   */
  public static ManagerFragmentModule_ProvideViewModelFactoryFactory create(
      ManagerFragmentModule module, Provider<ManagerViewModel> viewModelProvider) {
    return new ManagerFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  public static ViewModelProviderFactory<ManagerViewModel> proxyProvideViewModelFactory(
      ManagerFragmentModule instance, ManagerViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
