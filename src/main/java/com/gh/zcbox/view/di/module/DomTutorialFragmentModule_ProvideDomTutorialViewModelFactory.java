/*
 * Builds a DomTutorialViewModel on demand by pulling each of its four dependencies from a Provider
 * and passing them to DomTutorialFragmentModule.provideDomTutorialViewModel. Both the instance get
 * path and the static proxy path reject a null result with a NullPointerException that carries a
 * fixed message. The static create method builds the factory from the same arguments as the
 * constructor.
 */
package com.gh.zcbox.view.di.module;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.view.dom.tutorial.DomTutorialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory implements Factory<DomTutorialViewModel> {
    private final DomTutorialFragmentModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<MutableLiveData> liveDataProvider;

    private final Provider<AppExecutors> executorsProvider;

    private final Provider<Retrofit> retrofitProvider;

    public DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory(DomTutorialFragmentModule module, Provider<Application> applicationProvider, Provider<MutableLiveData> liveDataProvider, Provider<AppExecutors> executorsProvider, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.liveDataProvider = liveDataProvider;
        this.executorsProvider = executorsProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DomTutorialViewModel get() {
        // Each call asks every provider again and runs the module method again. Whether the
        // application, live data, executors or Retrofit are shared between models therefore
        // depends on those providers, not on this class.
        return Preconditions.checkNotNull(this.module.provideDomTutorialViewModel(this.applicationProvider.get(), this.liveDataProvider.get(), this.executorsProvider.get(), this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory create(DomTutorialFragmentModule module, Provider<Application> applicationProvider, Provider<MutableLiveData> liveDataProvider, Provider<AppExecutors> executorsProvider, Provider<Retrofit> retrofitProvider) {
        return new DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory(module, applicationProvider, liveDataProvider, executorsProvider, retrofitProvider);
    }

    /**
     * Bypasses the providers: the caller passes the four dependencies directly. A null returned by
     * the module method still fails here.
     */
    public static DomTutorialViewModel proxyProvideDomTutorialViewModel(DomTutorialFragmentModule instance, Application application, MutableLiveData liveData, AppExecutors appExecutors, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideDomTutorialViewModel(application, liveData, appExecutors, retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
