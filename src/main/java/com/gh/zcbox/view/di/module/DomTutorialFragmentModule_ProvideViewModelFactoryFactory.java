/*
 * Produces the ViewModelProviderFactory for DomTutorialViewModel by asking modelProvider for a
 * model and handing it to DomTutorialFragmentModule.provideViewModelFactory. Both get and the
 * static proxy throw a NullPointerException if the module returns null, and create mirrors the
 * constructor.
 */
package com.gh.zcbox.view.di.module;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.dom.tutorial.DomTutorialViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomTutorialFragmentModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProviderFactory<DomTutorialViewModel>> {
    private final DomTutorialFragmentModule module;

    private final Provider<DomTutorialViewModel> modelProvider;

    public DomTutorialFragmentModule_ProvideViewModelFactoryFactory(DomTutorialFragmentModule module, Provider<DomTutorialViewModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public ViewModelProviderFactory<DomTutorialViewModel> get() {
        // A model is requested on every get, so two factories obtained from here wrap whatever
        // instances modelProvider returns, which need not be the same one.
        return Preconditions.checkNotNull(module.provideViewModelFactory(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DomTutorialFragmentModule_ProvideViewModelFactoryFactory create(DomTutorialFragmentModule module, Provider<DomTutorialViewModel> modelProvider) {
        return new DomTutorialFragmentModule_ProvideViewModelFactoryFactory(module, modelProvider);
    }

    public static ViewModelProviderFactory<DomTutorialViewModel> proxyProvideViewModelFactory(DomTutorialFragmentModule instance,
                                                                                             DomTutorialViewModel model) {
        return Preconditions.checkNotNull(instance.provideViewModelFactory(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
