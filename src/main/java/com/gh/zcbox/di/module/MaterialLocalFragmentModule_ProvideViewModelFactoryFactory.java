package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.local.MaterialLocalViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes a view model from viewModelProvider and wraps it in a new
 * ViewModelProviderFactory.
 */
public final class MaterialLocalFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<MaterialLocalViewModel>> {
  private MaterialLocalFragmentModule module;

  private Provider<MaterialLocalViewModel> viewModelProvider;

  @Override
  public ViewModelProviderFactory<MaterialLocalViewModel> get() {
    // If the module returns null, this throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.createViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps a caller-supplied view model and never consults viewModelProvider.
   */
  public static ViewModelProviderFactory<MaterialLocalViewModel> proxyProvideViewModelFactory(
      MaterialLocalFragmentModule instance, MaterialLocalViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.createViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
