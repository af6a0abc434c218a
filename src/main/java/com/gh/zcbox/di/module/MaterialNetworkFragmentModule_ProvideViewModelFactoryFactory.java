/*
 * Supplies the ViewModelProviderFactory for MaterialNetworkViewModel by pulling a view model from
 * viewModelProvider and handing it to MaterialNetworkFragmentModule.provideViewModelFactory. The
 * lookup happens inside each get call. The static proxy does the same wrapping for a view model
 * the caller has already resolved.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<MaterialNetworkViewModel>> {
  private final MaterialNetworkFragmentModule module;

  private final Provider<MaterialNetworkViewModel> viewModelProvider;

  public MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory(
      MaterialNetworkFragmentModule module, Provider<MaterialNetworkViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<MaterialNetworkViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory create(
      MaterialNetworkFragmentModule module, Provider<MaterialNetworkViewModel> viewModelProvider) {
    return new MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory(
        module, viewModelProvider);
  }

  /**
   * A null instance and a null result from provideViewModelFactory both end in a
   * NullPointerException.
   */
  public static ViewModelProviderFactory<MaterialNetworkViewModel> proxyProvideViewModelFactory(
      MaterialNetworkFragmentModule instance, MaterialNetworkViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
