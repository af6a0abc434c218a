/*
 * Stores the given factory in the local fragment's viewModelFactory field, which observeViewModel
 * passes to ViewModelProviders.
 */
package com.gh.zcbox.view.material.local;

import com.gh.zcbox.common.di.ViewModelProviderFactory;

public final class MaterialLocalFragment_MembersInjector {
    public static void injectViewModelFactory(MaterialLocalFragment instance,
                                              ViewModelProviderFactory<MaterialLocalViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
