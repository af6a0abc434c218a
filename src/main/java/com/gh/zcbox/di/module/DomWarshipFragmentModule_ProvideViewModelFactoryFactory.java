/*
 * Turns a DomWarshipViewModel obtained from viewModelProvider into a ViewModelProviderFactory
 * through DomWarshipFragmentModule.provideViewModelFactory. The provider is held rather than its
 * value, so the view model is looked up only when get is called, once per call.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.dom.warship.DomWarshipViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomWarshipFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<DomWarshipViewModel>> {
  private final DomWarshipFragmentModule module;

  private final Provider<DomWarshipViewModel> viewModelProvider;

  public DomWarshipFragmentModule_ProvideViewModelFactoryFactory(
      DomWarshipFragmentModule module, Provider<DomWarshipViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<DomWarshipViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomWarshipFragmentModule_ProvideViewModelFactoryFactory create(
      DomWarshipFragmentModule module, Provider<DomWarshipViewModel> viewModelProvider) {
    return new DomWarshipFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  /**
   * For callers that already hold the view model, so the provider is not involved.
   */
  public static ViewModelProviderFactory<DomWarshipViewModel> proxyProvideViewModelFactory(
      DomWarshipFragmentModule instance, DomWarshipViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
