/*
 * Declares a Dagger AndroidInjector subcomponent for ManagerFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build that fragment's injector.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.manager.ManagerFragment;

import dagger.android.AndroidInjector;

public abstract class ManagerFragmentProvider_ContributeManagerFragment {

    public interface ManagerFragmentSubcomponent extends AndroidInjector<ManagerFragment> {

        abstract class Builder extends AndroidInjector.Builder<ManagerFragment> {

        }
    }
}
