/*
 * Declares a Dagger AndroidInjector subcomponent for DomGeneralFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build that fragment's injector.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.dom.general.DomGeneralFragment;

import dagger.android.AndroidInjector;

public abstract class DomGeneralFragmentProvider_ContributeDomGeneralFragment {

    public interface DomGeneralFragmentSubcomponent extends AndroidInjector<DomGeneralFragment> {

        abstract class Builder extends AndroidInjector.Builder<DomGeneralFragment> {

        }
    }
}
