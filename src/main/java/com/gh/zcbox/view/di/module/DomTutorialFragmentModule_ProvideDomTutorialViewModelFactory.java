package com.gh.zcbox.view.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.view.dom.tutorial.DomTutorialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every get resolves all four providers again, so each call builds a new view model from whatever
 * those providers yield at that moment.
 */
public final class DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory implements Factory<DomTutorialViewModel> {
    private DomTutorialFragmentModule module;

    private Provider<Application> applicationProvider;

    private Provider<MutableLiveData> liveDataProvider;

    private Provider<AppExecutors> executorsProvider;

    private Provider<Retrofit> retrofitProvider;

    @Override
    public DomTutorialViewModel get() {
        DomTutorialViewModel instance;
        instance = this.module.provideDomTutorialViewModel(this.applicationProvider.get(), this.liveDataProvider.get(), this.executorsProvider.get(), this.retrofitProvider.get());
        // A null from the module throws here rather than reaching the injection site.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static path for callers that already hold the arguments; the same non-null rule applies.
     */
    public static DomTutorialViewModel provideDomTutorialViewModel(DomTutorialFragmentModule instance, Application application, MutableLiveData liveData, AppExecutors appExecutors, Retrofit retrofit) {
        DomTutorialViewModel viewModel = instance.provideDomTutorialViewModel(application, liveData, appExecutors, retrofit);
        return Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    }
}
