/*
 * Declares a Dagger AndroidInjector subcomponent for MaterialLocalFragment, whose abstract Builder
 * extends AndroidInjector.Builder to build an injector for that fragment.
 */
package com.gh.zcbox.di.provider;

import com.gh.zcbox.view.material.local.MaterialLocalFragment;

import dagger.android.AndroidInjector;

public abstract class MaterialLocalFragmentProvider_ContributeMaterialLocalFragment {

    public interface MaterialLocalFragmentSubcomponent extends AndroidInjector<MaterialLocalFragment> {

        abstract class Builder extends AndroidInjector.Builder<MaterialLocalFragment> {

        }
    }
}
