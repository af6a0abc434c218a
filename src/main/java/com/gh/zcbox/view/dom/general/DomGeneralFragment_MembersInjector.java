/*
 * Writes the factory straight into DomGeneralFragment's viewModelFactory field, which is reachable
 * from this package. This has to happen before the fragment's onCreate uses it.
 */
package com.gh.zcbox.view.dom.general;

import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;

public final class DomGeneralFragment_MembersInjector {
    public static void injectViewModelFactory(DomGeneralFragment instance,
                                              ViewModelProviderFactory<MaterialNetworkViewModel> factory) {
        instance.viewModelFactory = factory;
    }
}
