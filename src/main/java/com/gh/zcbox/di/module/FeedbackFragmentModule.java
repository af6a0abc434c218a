/*
 * Creates a FeedbackViewModel from an application, a raw MutableLiveData, executors and Retrofit.
 * It also wraps a given FeedbackViewModel in a ViewModelProviderFactory.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.feedback.FeedbackViewModel;

import retrofit2.Retrofit;

public class FeedbackFragmentModule {

    /**
     * Makes a new FeedbackViewModel on each call, so any sharing is up to the caller.
     */
    public FeedbackViewModel provideViewModel(Application application, MutableLiveData gameDetail, AppExecutors executors, Retrofit retrofit) {
        return new FeedbackViewModel(application, gameDetail, executors, retrofit);
    }

    public ViewModelProviderFactory<FeedbackViewModel> provideViewModelFactory(FeedbackViewModel viewModel) {
        return new ViewModelProviderFactory<>(viewModel);
    }

}
