/*
 * Builds a DomWarshipViewModel from an application, live data, executors and Retrofit. It also
 * wraps any DomWarshipViewModel handed to it in a ViewModelProviderFactory.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.dom.warship.DomWarshipViewModel;

import retrofit2.Retrofit;

public class DomWarshipFragmentModule {

    /**
     * Constructs a new instance on every call.
     */
    public DomWarshipViewModel provideViewModel(Application application, MutableLiveData gameDetail, AppExecutors executors, Retrofit retrofit) {
        return new DomWarshipViewModel(application, gameDetail, executors, retrofit);
    }

    public ViewModelProviderFactory<DomWarshipViewModel> provideViewModelFactory(DomWarshipViewModel viewModel) {
        return new ViewModelProviderFactory<>(viewModel);
    }

}
