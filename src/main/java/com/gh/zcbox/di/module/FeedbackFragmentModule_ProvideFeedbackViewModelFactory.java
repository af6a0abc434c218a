/*
 * Resolves the application, live data, executors and Retrofit from four providers and passes them
 * to FeedbackFragmentModule.provideViewModel, yielding a FeedbackViewModel through Dagger's
 * Factory interface. The provider fields are set once in the constructor and read on every get.
 * proxyProvideViewModel makes the same module call with arguments supplied directly. Both routes
 * reject a null view model.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.view.feedback.FeedbackViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedbackFragmentModule_ProvideFeedbackViewModelFactory
    implements Factory<FeedbackViewModel> {
  private final FeedbackFragmentModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Its value is passed to the module as the gameDetail parameter.
   */
  private final Provider<MutableLiveData> dataProvider;

  private final Provider<AppExecutors> executorsProvider;

  private final Provider<Retrofit> retrofitProvider;

  public FeedbackFragmentModule_ProvideFeedbackViewModelFactory(
      FeedbackFragmentModule module,
      Provider<Application> applicationProvider,
      Provider<MutableLiveData> dataProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dataProvider = dataProvider;
    this.executorsProvider = executorsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackViewModel get() {
    return Preconditions.checkNotNull(
        module.provideViewModel(
            applicationProvider.get(),
            dataProvider.get(),
            executorsProvider.get(),
            retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor: the arguments are stored, not resolved.
   */
  public static FeedbackFragmentModule_ProvideFeedbackViewModelFactory create(
      FeedbackFragmentModule module,
      Provider<Application> applicationProvider,
      Provider<MutableLiveData> dataProvider,
      Provider<AppExecutors> executorsProvider,
      Provider<Retrofit> retrofitProvider) {
    return new FeedbackFragmentModule_ProvideFeedbackViewModelFactory(
        module, applicationProvider, dataProvider, executorsProvider, retrofitProvider);
  }

  public static FeedbackViewModel proxyProvideViewModel(
      FeedbackFragmentModule instance,
      Application application,
      MutableLiveData data,
      AppExecutors executors,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(application, data, executors, retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
