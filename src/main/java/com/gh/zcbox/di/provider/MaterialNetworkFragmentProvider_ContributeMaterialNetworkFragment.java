/*
 * Declares a Dagger AndroidInjector subcomponent for MaterialNetworkFragment, whose abstract
 * Builder extends AndroidInjector.Builder to build an injector for that fragment.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.material.network.MaterialNetworkFragment;

import dagger.android.AndroidInjector;

public abstract class MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment {

    public interface MaterialNetworkFragmentSubcomponent extends AndroidInjector<MaterialNetworkFragment> {

        abstract class Builder extends AndroidInjector.Builder<MaterialNetworkFragment> {

        }
    }
}
