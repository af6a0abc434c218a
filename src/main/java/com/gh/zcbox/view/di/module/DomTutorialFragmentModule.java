/*
 * Supplies a Dagger graph with a DomTutorialViewModel built from the application, a
 * MutableLiveData, AppExecutors and a Retrofit instance, and with a ViewModelProviderFactory that
 * wraps that same kind of model.
 */
package com.gh.zcbox.view.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.dom.tutorial.DomTutorialViewModel;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class DomTutorialFragmentModule {

    /**
     * Without a scope annotation, a new view model is built on each request.
     */
    @Provides
    public DomTutorialViewModel provideDomTutorialViewModel(Application application, MutableLiveData liveData,
                                                            AppExecutors appExecutors, Retrofit retrofit) {
        return new DomTutorialViewModel(application, liveData, appExecutors, retrofit);
    }

    /**
     * The model parameter is filled from the provider above, so the factory always wraps a model
     * built there.
     */
    @Provides
    public ViewModelProviderFactory<DomTutorialViewModel> provideViewModelFactory(DomTutorialViewModel model) {
        return new ViewModelProviderFactory<>(model);
    }
}
