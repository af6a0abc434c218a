/*
 * Stores the given factory in the network fragment's viewModelFactory field, which initViewModel
 * passes to ViewModelProviders.
 */
package com.gh.zcbox.view.material.network;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

public final class MaterialNetworkFragment_MembersInjector {
    public static void injectViewModelFactory(MaterialNetworkFragment instance,
                                              ViewModelProviderFactory<MaterialNetworkViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
