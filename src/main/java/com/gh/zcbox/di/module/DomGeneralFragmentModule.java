/*
 * Builds a view model and its provider factory for a fragment. provideViewModel creates a new
 * MaterialNetworkViewModel from four dependencies, and provideViewModelFactory wraps whichever
 * view model it is given in a ViewModelProviderFactory.
 */
package com.gh.zcbox.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;

import retrofit2.Retrofit;

public class DomGeneralFragmentModule {

    /**
     * Each call constructs a new instance, and nothing is cached here.
     */
    public MaterialNetworkViewModel provideViewModel(Application application, MutableLiveData gameDetail, AppExecutors executors, Retrofit retrofit) {
        return new MaterialNetworkViewModel(application, gameDetail, executors, retrofit);
    }

    public ViewModelProviderFactory<MaterialNetworkViewModel> provideViewModelFactory(MaterialNetworkViewModel viewModel) {
        return new ViewModelProviderFactory<>(viewModel);
    }

}
