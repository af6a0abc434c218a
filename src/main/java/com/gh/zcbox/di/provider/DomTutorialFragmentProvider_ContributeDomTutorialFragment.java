/*
 * Declares a Dagger AndroidInjector subcomponent for DomTutorialFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build that fragment's injector.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.dom.tutorial.DomTutorialFragment;

import dagger.android.AndroidInjector;

public abstract class DomTutorialFragmentProvider_ContributeDomTutorialFragment {

    public interface DomTutorialFragmentSubcomponent extends AndroidInjector<DomTutorialFragment> {

        abstract class Builder extends AndroidInjector.Builder<DomTutorialFragment> {

        }
    }
}
