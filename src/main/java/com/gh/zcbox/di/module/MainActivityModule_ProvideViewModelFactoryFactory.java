/*
 * Provides the ViewModelProviderFactory for MainViewModel, resolving the view model lazily through
 * a held provider and wrapping it via MainActivityModule.provideViewModelFactory. The static proxy
 * does that wrapping for a view model the caller supplies. Both paths throw NullPointerException
 * when the module returns null.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.main.MainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes a MainViewModel from viewModelProvider and passes it to provideViewModelFactory.
 */
public final class MainActivityModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<MainViewModel>> {
  private final MainActivityModule module;

  /**
   * Queried on each get call, and whether it returns a new or a shared MainViewModel is decided by
   * the provider, not here.
   */
  private final Provider<MainViewModel> viewModelProvider;

  public MainActivityModule_ProvideViewModelFactoryFactory(
      MainActivityModule module, Provider<MainViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<MainViewModel> get() {
    return Preconditions.checkNotNull(module.provideViewModelFactory(viewModelProvider.get()),
                                       "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvideViewModelFactoryFactory create(
      MainActivityModule module, Provider<MainViewModel> viewModelProvider) {
    return new MainActivityModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  /**
   * No provider lookup happens here, so the caller must pass a resolved view model.
   */
  public static ViewModelProviderFactory<MainViewModel> proxyProvideViewModelFactory(
      MainActivityModule instance, MainViewModel viewModel) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(viewModel),
                                       "Cannot return null from a non-@Nullable @Provides method");
  }
}
