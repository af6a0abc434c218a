/*
 * Wraps the FeedbackViewModel from viewModelProvider in a ViewModelProviderFactory by way of
 * FeedbackFragmentModule.provideViewModelFactory. Looking up the view model is put off until each
 * get call. The static proxy does the same wrapping for a view model the caller already has.
 */
package com.gh.zcbox.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.feedback.FeedbackViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackFragmentModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProviderFactory<FeedbackViewModel>> {
  private final FeedbackFragmentModule module;

  private final Provider<FeedbackViewModel> viewModelProvider;

  public FeedbackFragmentModule_ProvideViewModelFactoryFactory(
      FeedbackFragmentModule module, Provider<FeedbackViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelProviderFactory<FeedbackViewModel> get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeedbackFragmentModule_ProvideViewModelFactoryFactory create(
      FeedbackFragmentModule module, Provider<FeedbackViewModel> viewModelProvider) {
    return new FeedbackFragmentModule_ProvideViewModelFactoryFactory(module, viewModelProvider);
  }

  /**
   * Applies the same null check as get without touching any provider.
   */
  public static ViewModelProviderFactory<FeedbackViewModel> proxyProvideViewModelFactory(
      FeedbackFragmentModule instance, FeedbackViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
