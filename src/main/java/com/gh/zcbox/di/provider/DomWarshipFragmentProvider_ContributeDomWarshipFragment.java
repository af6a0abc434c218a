/*
 * Declares a Dagger AndroidInjector subcomponent for DomWarshipFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build that fragment's injector.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.dom.warship.DomWarshipFragment;

import dagger.android.AndroidInjector;

public abstract class DomWarshipFragmentProvider_ContributeDomWarshipFragment {

    public interface DomWarshipFragmentSubcomponent extends AndroidInjector<DomWarshipFragment> {

        abstract class Builder extends AndroidInjector.Builder<DomWarshipFragment> {

        }
    }
}
