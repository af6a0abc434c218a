/*
 * Supplies the ViewModelProviderFactory for MaterialNetworkViewModel by taking one view model from
 * viewModelProvider and passing it to DomGeneralFragmentModule.provideViewModelFactory. The view
 * model is resolved on each get call, not at construction, so the provider chain runs only when a
 * factory is requested.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomGeneralFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<MaterialNetworkViewModel>> {
  private final DomGeneralFragmentModule module;

  private final Provider<MaterialNetworkViewModel> viewModelProvider;

  public DomGeneralFragmentModule_ProvideViewModelFactoryFactory(
      DomGeneralFragmentModule module, Provider<MaterialNetworkViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<MaterialNetworkViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DomGeneralFragmentModule_ProvideViewModelFactoryFactory create(
      DomGeneralFragmentModule module, Provider<MaterialNetworkViewModel> viewModelProvider) {
    return new DomGeneralFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  /**
   * Skips the provider and wraps the given view model directly, with the same null check as get.
   */
  public static ViewModelProviderFactory<MaterialNetworkViewModel> proxyProvideViewModelFactory(
      DomGeneralFragmentModule instance, MaterialNetworkViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
