/*
 * Produces the ViewModelProviderFactory for MaterialLocalViewModel by resolving a view model from
 * viewModelProvider and passing it to MaterialLocalFragmentModule.provideViewModelFactory.
 * Resolution is put off until each get. The static proxy offers the same wrapping for a view model
 * the caller already has.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.local.MaterialLocalViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MaterialLocalFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<MaterialLocalViewModel>> {
  private final MaterialLocalFragmentModule module;

  /**
   * Held rather than resolved, so the view model is looked up only when a factory is requested.
   */
  private final Provider<MaterialLocalViewModel> viewModelProvider;

  public MaterialLocalFragmentModule_ProvideViewModelFactoryFactory(
      MaterialLocalFragmentModule module, Provider<MaterialLocalViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<MaterialLocalViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MaterialLocalFragmentModule_ProvideViewModelFactoryFactory create(
      MaterialLocalFragmentModule module, Provider<MaterialLocalViewModel> viewModelProvider) {
    return new MaterialLocalFragmentModule_ProvideViewModelFactoryFactory(
        module, viewModelProvider);
  }

  public static ViewModelProviderFactory<MaterialLocalViewModel> proxyProvideViewModelFactory(
      MaterialLocalFragmentModule instance, MaterialLocalViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
