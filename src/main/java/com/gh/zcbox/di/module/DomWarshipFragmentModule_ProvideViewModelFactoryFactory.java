package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.dom.warship.DomWarshipViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() takes a view model from viewModelProvider and wraps it in a new
 * ViewModelProviderFactory.
 */
public final class DomWarshipFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<DomWarshipViewModel>> {
  private DomWarshipFragmentModule module;

  private Provider<DomWarshipViewModel> viewModelProvider;

  @Override
  public ViewModelProviderFactory<DomWarshipViewModel> get() {
    // If the module returns null, this throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.createViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps a caller-supplied view model and never consults viewModelProvider.
   */
  public static ViewModelProviderFactory<DomWarshipViewModel> proxyProvideViewModelFactory(
      DomWarshipFragmentModule instance, DomWarshipViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.createViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
